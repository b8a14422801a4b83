/*
 * Robolectric tests of the history store through the view model, the DAO and the database
 * implementation class. Each test first clears the database and view model factory singletons, so
 * each test opens its own database for a fresh application. Lists are observed through LiveData
 * into rows, and TestSupport.await idles the main looper until the expected list arrives.
 */
package com.belrovel.service;

import static com.belrovel.service.TestSupport.await;
import static com.belrovel.service.TestSupport.inBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.b.b.a_2;
import android.arch.lifecycle.Observer;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.belrovel.service.dao.HistoryDao;
import com.belrovel.service.database.HistoryDatabase;
import com.belrovel.service.database.HistoryDatabase_Impl;
import com.belrovel.service.model.History;
import com.belrovel.service.viewmodel.HistoryViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicReference<List<History>> rows = new AtomicReference<>();

    @Before
    public void freshDatabase() throws Exception {
        TestSupport.resetDatabase();
    }

    @Test
    public void insertsShowNewestFirstAndDeleteUpdatesTheObservedList() throws Exception {
        HistoryViewModel model = new HistoryViewModel(app);
        // observeForever needs no lifecycle owner; each emission replaces the list held in rows.
        model.history.observeForever((Observer<List<History>>) rows::set);
        await(() -> rows.get() != null);
        model.insert(new History("http://a.example", "01-Dec-2026"));
        model.insert(new History("http://b.example", "02-Dec-2026"));
        await(() -> rows.get().size() == 2);
        assertEquals("http://b.example", rows.get().get(0).url);
        assertEquals("http://a.example", rows.get().get(1).url);

        // The row passed to delete is the one read back from the store, at index 0.
        model.delete(rows.get().get(0));
        await(() -> rows.get().size() == 1);
        assertEquals("http://a.example", rows.get().get(0).url);
    }

    @Test
    public void duplicateIdAbortsAndIdZeroTakesTheNextOne() throws Exception {
        HistoryDao dao = HistoryDatabase.getInstance(app).historyDao();
        History row = new History("http://a.example", "01-Dec-2026");
        // With id 7 stored first, the next id the store hands out is 8, which the last assertions
        // check.
        row.historyId = 7;
        // On the main thread the store throws before storing anything, so the background insert
        // below is the first to store id 7 and reports no error.
        assertThrows(IllegalStateException.class, () -> dao.insert(row));
        assertEquals(null, inBackground(() -> dao.insert(row)));
        // The same row again clashes with primary key 7, so SQLite aborts with a constraint error,
        // which inBackground returns instead of throwing.
        assertTrue(inBackground(() -> dao.insert(row)) instanceof SQLiteConstraintException);
        // A row built without setting historyId gets the next id, 8, one past the 7 stored above.
        assertEquals(null, inBackground(() -> dao.insert(new History("http://b.example", "02-Dec-2026"))));

        dao.getAllHistory().observeForever((Observer<List<History>>) rows::set);
        await(() -> rows.get() != null);
        assertEquals(2, rows.get().size());
        assertEquals(8, rows.get().get(0).historyId);
        assertEquals(7, rows.get().get(1).historyId);
    }

    @Test
    public void fileWithAnotherIdentityHashRefusesToOpen() throws Exception {
        // Builds the file by hand before any database instance exists: version 1, with a
        // room_master_table whose identity hash differs from the schema's.
        File file = app.getDatabasePath("historydb.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT INTO room_master_table VALUES(42, 'another')");
        db.setVersion(1);
        db.close();

        HistoryDao dao = HistoryDatabase.getInstance(app).historyDao();
        // The database opens on first use inside the background insert, and the mismatched hash
        // makes that fail with IllegalStateException.
        assertTrue(inBackground(() -> dao.insert(new History("x", "y"))) instanceof IllegalStateException);
    }

    @Test
    public void upgradeStepValidatesTheTableShape() {
        AtomicReference<android.arch.b.a.c.Callback> callback = new AtomicReference<>();
        // The factory lambda only keeps configuration.c, the open-helper callback, and returns
        // null, so no helper or file is made.
        new HistoryDatabase_Impl().b(new a_2(configuration -> {
            callback.set(configuration.c);
            return null;
        }, app, "x"));
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE tblHistory (miId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, stUrl TEXT, stDate TEXT)");
        // A table that matches the entity's shape passes the step from version 1 to 2 without an
        // error.
        callback.get().onUpgrade(new android.arch.b.a.b_2(db), 1, 2);

        // One extra column makes the shape differ, so the same step throws and names the column in
        // its message.
        db.execSQL("ALTER TABLE tblHistory ADD COLUMN extra TEXT");
        IllegalStateException error = assertThrows(IllegalStateException.class,
                () -> callback.get().onUpgrade(new android.arch.b.a.b_2(db), 1, 2));
        assertTrue(error.getMessage().contains("extra"));
    }
}
