/*
 * Implements the history operations as SQL against tblHistory. The constructor builds statement
 * objects that each pair an SQL string with a method that binds a History's fields to numbered
 * parameters. insert and delete run their statement between database.d() and database.e(), and
 * reach database.f() only on success. getAllHistory returns observable data whose compute method
 * registers a table observer the first time it runs. Each compute then re-reads every row into
 * History objects, and finalize returns the shared query object to the pool.
 */
package com.belrovel.service.dao;

import android.arch.b.b.c;
import android.arch.b.b.d;
import android.arch.b.b.f;
import android.arch.b.b.i;
import android.arch.lifecycle.LiveData;
import android.database.Cursor;

import com.belrovel.service.model.History;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  final f database;

  private final c insertionAdapter;

  private final android.arch.b.b.b_2 deletionAdapter;

  private final android.arch.b.b.b_2 updateAdapter;

  public HistoryDao_Impl(f database) {
    this.database = database;
    this.insertionAdapter = new c(database) {
      @Override
      public final String a() {
        // nullif turns a historyId of 0 into NULL, so a History built with the two-argument
        // constructor (id left at 0) gets the next AUTOINCREMENT miId. Any non-zero id is inserted
        // as given, and OR ABORT makes a clash with an existing miId fail the statement.
        return "INSERT OR ABORT INTO `tblHistory`(`miId`,`stUrl`,`stDate`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public final void a(android.arch.b.a.f stmt, Object item) {
        History value = (History) item;
        stmt.a(1, value.historyId);
        // url and date are nullable TEXT columns, so a null field goes through the one-argument
        // call for its position instead of being passed as a value. historyId is a primitive int
        // and needs no such branch.
        if (value.url == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.url);
        }
        if (value.date == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.date);
        }
      }
    };
    this.deletionAdapter = new android.arch.b.b.b_2(database) {
      @Override
      public final String a() {
        // Rows are matched by miId alone, so the url and date of the passed History are ignored,
        // and an id with no matching row deletes nothing.
        return "DELETE FROM `tblHistory` WHERE `miId` = ?";
      }

      @Override
      public final void a(android.arch.b.a.f stmt, Object item) {
        stmt.a(1, ((History) item).historyId);
      }
    };
    this.updateAdapter = new android.arch.b.b.b_2(database) {
      @Override
      public final String a() {
        return "UPDATE OR ABORT `tblHistory` SET `miId` = ?,`stUrl` = ?,`stDate` = ? WHERE `miId` = ?";
      }

      @Override
      public final void a(android.arch.b.a.f stmt, Object item) {
        History value = (History) item;
        stmt.a(1, value.historyId);
        if (value.url == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.url);
        }
        if (value.date == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.date);
        }
        // The same id fills the WHERE parameter, so the row keeps its miId while url and date are
        // overwritten.
        stmt.a(4, value.historyId);
      }
    };
  }

  @Override
  public LiveData<List<History>> getAllHistory() {
    // Column 1 of SELECT * is miId, so the list comes back highest id first: ids 1, 2, 3 are
    // returned as 3, 2, 1.
    final i _statement = i.a("SELECT * FROM tblHistory ORDER BY 1 DESC ");
    return new android.arch.lifecycle.b_2() {
      private d.b_2 observer;

      @Override
      public final Object a() {
        // The observer is created and registered only on the first compute. Later recomputes reuse
        // it and go straight to the query.
        if (observer == null) {
          final android.arch.lifecycle.b_2 liveData = this;
          observer = new d.b_2("tblHistory") {
            @Override
            public final void a(Set<String> tables) {
              android.arch.a.a.c executor = android.arch.a.a.a_2.a();
              Runnable invalidate = liveData.f;
              // When executor.c() is true the recompute runnable runs at once on the calling
              // thread; otherwise it is handed to executor.b to run later.
              if (executor.c()) {
                invalidate.run();
              } else {
                executor.b(invalidate);
              }
            }
          };
          // Register a weak observer on the tracked tables so the data is recomputed on change
          final d tracker = database.c;
          final d.b_2 weakObserver = new d.d_2(tracker, observer);
          final String[] tableNames = weakObserver.a;
          final int[] tableIds = new int[tableNames.length];
          final int size = tableNames.length;
          final long[] versions = new long[tableNames.length];
          for (int index = 0; index < size; index++) {
            // Names are lowercased with Locale.US, so the lookup does not depend on the device
            // locale. A name the tracker does not know aborts registration. tableIds and versions
            // line up index by index with tableNames.
            Integer tableId = tracker.a.get(tableNames[index].toLowerCase(Locale.US));
            if (tableId == null) {
              throw new IllegalArgumentException("There is no table with name " + tableNames[index]);
            }
            tableIds[index] = tableId;
            versions[index] = tracker.c;
          }
          final d.c wrapper = new d.c(weakObserver, tableIds, tableNames, versions);
          d.c currentWrapper;
          synchronized (tracker.h) {
            currentWrapper = tracker.h.a(weakObserver, wrapper);
          }
          // tracker.a() is called only when no wrapper was already stored for this observer and
          // tracker.g.a(tableIds) returns true.
          if (currentWrapper == null && tracker.g.a(tableIds)) {
            tracker.a();
          }
        }
        database.c();
        final Cursor _cursor = database.b.a().a(_statement);
        try {
          // getColumnIndexOrThrow fails with IllegalArgumentException when a column is missing,
          // instead of returning -1 and reading the wrong column.
          final int _cursorIndexOfHistoryId = _cursor.getColumnIndexOrThrow("miId");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("stUrl");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("stDate");
          // The list is presized to the row count, so an empty table yields an empty list, never
          // null.
          final List<History> _result = new ArrayList<History>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final History _item;
            _item = new History();
            _item.historyId = _cursor.getInt(_cursorIndexOfHistoryId);
            _item.url = _cursor.getString(_cursorIndexOfUrl);
            _item.date = _cursor.getString(_cursorIndexOfDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when building a row throws.
          _cursor.close();
        }
      }

      @Override
      protected final void finalize() {
        // Return the query to the shared pool and trim the pool once it grows too large
        synchronized (i.g) {
          i.g.put(_statement.e, _statement);
          // Trimming removes size minus 10 entries, starting from the highest keys. For example,
          // 16 pooled queries drop 6 and leave the 10 with the smallest keys.
          if (i.g.size() > 15) {
            int toRemove = i.g.size() - 10;
            final Iterator<Integer> iterator = i.g.descendingKeySet().iterator();
            while (toRemove-- > 0) {
              iterator.next();
              iterator.remove();
            }
          }
        }
      }
    }.b;
  }

  @Override
  public void insert(History history) {
    database.d();
    try {
      insertionAdapter.a(history);
      // database.f() is reached only if the adapter call returns normally, while database.e() in
      // finally runs in every case, so a failed insert skips f().
      database.f();
    } finally {
      database.e();
    }
  }
  
  @Override
  public void delete(History history) {
    database.d();
    try {
      deletionAdapter.a(history);
      // As in insert, a failing delete skips database.f() but still reaches database.e().
      database.f();
    } finally {
      database.e();
    }
  }
}
