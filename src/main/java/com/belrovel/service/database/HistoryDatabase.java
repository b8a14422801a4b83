/*
 * Provides one process-wide database over the file historydb.db, created lazily with
 * double-checked locking. The volatile field lets callers skip the lock once it is set, and the
 * inner null check stops two racing threads from building two instances.
 */
package com.belrovel.service.database;

import android.arch.b.b.f;
import android.content.Context;

import com.belrovel.service.dao.HistoryDao;

public abstract class HistoryDatabase extends f {
    private static volatile HistoryDatabase instance;
    public abstract HistoryDao historyDao();
    public static HistoryDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (HistoryDatabase.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // instance does not hold on to a short-lived context.
                    Context applicationContext = context.getApplicationContext();

                    final String DATABASE_NAME = "historydb.db";
                    if (DATABASE_NAME.trim().length() == 0) {
                        throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    }
                    instance = new f.a_2<>(applicationContext, HistoryDatabase.class, DATABASE_NAME).a();
                }
            }
        }
        return instance;
    }
}
