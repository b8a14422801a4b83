/*
 * Supplies the schema and open-time behaviour for tblHistory. b(configuration) wraps several
 * callbacks in an open callback. They drop the table, create it along with room_master_table,
 * store the opened database in field a, set up change tracking, and check the on-disk schema
 * against the expected one. initInvalidationTracker does the tracking set-up, and a second call to
 * it only logs and returns. historyDao() lazily creates the single HistoryDao_Impl tied to this
 * instance.
 */
package com.belrovel.service.database;

import android.arch.b.b.d;
import android.arch.b.b.h;
import android.content.Context;
import android.util.Log;

import com.belrovel.service.dao.HistoryDao;
import com.belrovel.service.dao.HistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public class HistoryDatabase_Impl extends HistoryDatabase {
  private volatile HistoryDao _historyDao;

  // Creates the modification log table and triggers the invalidation tracker relies on
  static void initInvalidationTracker(HistoryDatabase_Impl database, android.arch.b.a.b_2 _db) {
    final d tracker = database.c;
    synchronized (tracker) {
      // The check and the later setting of tracker.e both happen under the tracker's lock, so
      // concurrent opens cannot both create the log table.
      if (tracker.e) {
        Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
        return;
      }
      _db.a();
      try {
        // These settings keep temporary tables such as the log in memory and allow triggers to
        // fire from changes made by other triggers.
        _db.c("PRAGMA temp_store = MEMORY;");
        _db.c("PRAGMA recursive_triggers='ON';");
        _db.c("CREATE TEMP TABLE room_table_modification_log(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
        // _db.c() is reached only when all three statements succeed, while _db.b() in finally runs
        // either way.
        _db.c();
      } finally {
        _db.b();
      }
      tracker.a(_db);
      // The DELETE keeps only the highest version per table_id. With rows (1, t0), (2, t0), (3,
      // t1), only version 1 is deleted.
      tracker.f = _db.a("DELETE FROM room_table_modification_log WHERE version NOT IN( SELECT MAX(version) FROM room_table_modification_log GROUP BY table_id)");
      // The flag is set last, so if any earlier step throws, tracker.e stays false and a later
      // call repeats the set-up.
      tracker.e = true;
    }
  }

  @Override
  public android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
    final h _openCallback = new h(configuration, new h.a_2() {
      @Override
      public void a() {
        if (HistoryDatabase_Impl.this.e_3 != null) {
          for (int _i = 0, _size = HistoryDatabase_Impl.this.e_3.size(); _i < _size; _i++) {
            HistoryDatabase_Impl.this.e_3.get(_i);
          }
        }
      }

      @Override
      public void a(android.arch.b.a.b_2 _db) {
        _db.c("DROP TABLE IF EXISTS `tblHistory`");
      }

      @Override
      public void b(android.arch.b.a.b_2 _db) {
        // The insert's nullif(?, 0) relies on AUTOINCREMENT here to assign ids. IF NOT EXISTS lets
        // this run on a file that already has the table.
        _db.c("CREATE TABLE IF NOT EXISTS `tblHistory` (`miId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stUrl` TEXT, `stDate` TEXT)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on id 42 keeps a single row in room_master_table however many times
        // this runs.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6b27b29124552b2cff0774ed70419fc0\")");
      }

      @Override
      public void c(android.arch.b.a.b_2 _db) {
        HistoryDatabase_Impl.this.a = _db;
        HistoryDatabase_Impl.initInvalidationTracker(HistoryDatabase_Impl.this, _db);
        if (HistoryDatabase_Impl.this.e_3 != null) {
          for (int _i = 0, _size = HistoryDatabase_Impl.this.e_3.size(); _i < _size; _i++) {
            HistoryDatabase_Impl.this.e_3.get(_i);
          }
        }
      }

      @Override
      public void d(android.arch.b.a.b_2 _db) {
        // The expected shape of tblHistory is three columns with no foreign keys or indices,
        // matching the CREATE statement in b(_db).
        final HashMap<String, android.arch.b.b.a.a_2.a_3> _columnsTblHistory = new HashMap<String, android.arch.b.b.a.a_2.a_3>(3);
        _columnsTblHistory.put("miId", new android.arch.b.b.a.a_2.a_3("miId", "INTEGER", true, 1));
        _columnsTblHistory.put("stUrl", new android.arch.b.b.a.a_2.a_3("stUrl", "TEXT", false, 0));
        _columnsTblHistory.put("stDate", new android.arch.b.b.a.a_2.a_3("stDate", "TEXT", false, 0));
        final HashSet<android.arch.b.b.a.a_2.b_2> _foreignKeysTblHistory = new HashSet<android.arch.b.b.a.a_2.b_2>(0);
        final HashSet<android.arch.b.b.a.a_2.d> _indicesTblHistory = new HashSet<android.arch.b.b.a.a_2.d>(0);
        final android.arch.b.b.a.a_2 _infoTblHistory = new android.arch.b.b.a.a_2("tblHistory", _columnsTblHistory, _foreignKeysTblHistory, _indicesTblHistory);
        // The actual columns, foreign keys and indexes of the same table are read back from the
        // open database.
        final Map<String, android.arch.b.b.a.a_2.a_3> columns = android.arch.b.b.a.a_2.b(_db, "tblHistory");
        Set<android.arch.b.b.a.a_2.b_2> foreignKeys = android.arch.b.b.a.a_2.a(_db, "tblHistory");
        Set<android.arch.b.b.a.a_2.d> indexes = android.arch.b.b.a.a_2.c(_db, "tblHistory");
        final android.arch.b.b.a.a_2 _existingTblHistory = new android.arch.b.b.a.a_2("tblHistory", columns, foreignKeys, indexes);
        // Any difference, such as a missing stDate column, fails the open with both descriptions
        // in the message.
        if (!_infoTblHistory.equals(_existingTblHistory)) {
          throw new IllegalStateException("Migration didn't properly handle tblHistory(com.belrovel.service.model.History).\n"
                  + " Expected:\n" + _infoTblHistory + "\n"
                  + " Found:\n" + _existingTblHistory);
        }
      }
    }, "6b27b29124552b2cff0774ed70419fc0", "4d21211ede0a6a1536512ca6a7abf818");
    final Context _context = configuration.b;
    final android.arch.b.a.c.b_2.a_2 _sqliteConfigBuilder = new android.arch.b.a.c.b_2.a_2(_context);
    // The builder receives configuration.c and the open callback, and configuration.a.a turns the
    // finished settings into the helper this method returns.
    _sqliteConfigBuilder.b = configuration.c;
    _sqliteConfigBuilder.c = _openCallback;
    if (_sqliteConfigBuilder.c == null) {
      throw new IllegalArgumentException("Must set a callback to create the configuration.");
    }
    if (_sqliteConfigBuilder.a == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final android.arch.b.a.c.b_2 _sqliteConfig = new android.arch.b.a.c.b_2(_sqliteConfigBuilder.a, _sqliteConfigBuilder.b, _sqliteConfigBuilder.c);
    final android.arch.b.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public d a() {
    // The tracker is built with tblHistory as its only table, which is the name the observer in
    // HistoryDao_Impl looks up when registering.
    return new d(this, "tblHistory");
  }

  @Override
  public HistoryDao historyDao() {
    // After the first call the lock is skipped, and the inner check stops two threads from each
    // creating a HistoryDao_Impl.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
