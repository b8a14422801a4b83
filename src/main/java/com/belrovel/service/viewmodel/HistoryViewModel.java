/*
 * Gives the UI the stored scan history as LiveData and hands inserts and deletes to one-shot
 * AsyncTasks, because the store throws IllegalStateException for writes made on the main thread.
 * Both tasks use the DAO taken from the database singleton in the constructor.
 */
package com.belrovel.service.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import com.belrovel.service.dao.HistoryDao;
import com.belrovel.service.database.HistoryDatabase;
import com.belrovel.service.model.History;

import java.util.List;

public final class HistoryViewModel extends AndroidViewModel {

    private HistoryDao dao;
    public LiveData<List<History>> history;

    public HistoryViewModel(Application application) {
        super(application);

        HistoryDatabase db = HistoryDatabase.getInstance(application);
        dao = db.historyDao();
        // Fetched once. Because it reruns on each tblHistory write, inserts show up without a
        // refresh.
        history = dao.getAllHistory();

    }

    /**
     * Inserts the row on a background thread.
     */
    public final void insert(History history) {
        // A new task is made on each call because an AsyncTask runs only once; execute() returns
        // at once, so the row may not be stored yet when this method returns.
        new InsertTask(dao).execute(history);
    }

    /**
     * Deletes the row on a background thread.
     */
    public final void delete(History history) {
        new DeleteTask(dao).execute(history);
    }

    /**
     * Static, so a task keeps a reference only to the DAO and none to the view model.
     */
    static final class InsertTask extends AsyncTask<History, Void, Void> {
        private HistoryDao dao;

        InsertTask(HistoryDao dao) {
            this.dao = dao;
        }

        @Override
        protected final Void doInBackground(History... historyRows) {
            // Only the first row is inserted. Extra rows are ignored, and a call with no rows
            // throws ArrayIndexOutOfBoundsException.
            dao.insert(historyRows[0]);
            return null;
        }
    }

    static final class DeleteTask extends AsyncTask<History, Void, Void> {
        private HistoryDao dao;

        DeleteTask(HistoryDao dao) {
            this.dao = dao;
        }

        @Override
        protected final Void doInBackground(History... historyRows) {
            // As in InsertTask, only the first row is deleted.
            dao.delete(historyRows[0]);
            return null;
        }
    }

}
