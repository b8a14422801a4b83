package com.belrovel.service.viewmodel;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import com.belrovel.service.dao.HistoryDao;
import com.belrovel.service.database.HistoryDatabase;
import com.belrovel.service.model.History;

import java.util.List;

public final class HistoryViewModel2 {

    private HistoryDao dao;
    public LiveData<List<History>> allHistory;

    public HistoryViewModel2(Application application) {

        HistoryDatabase db = HistoryDatabase.getInstance(application);
        dao = db.historyDao();
        // Fetched once. Because it reruns on each tblHistory write, inserts show up without a
        // refresh.
        allHistory = dao.getAllHistory();

    }

    /**
     * Inserts the row on a background thread.
     */
    public final void insert(History History) {
        new InsertTask(dao).execute(History);
    }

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

}
