package android.arch.b.b;

import android.database.Cursor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

// Stands in for InvalidationTracker of android.arch.persistence.room, renamed android.arch.b.b.d by a
// shrinker: temp triggers log each write to an observed table in room_table_modification_log; after a
// transaction the rows logged since the last look tell the observers of those tables.
public class d {
    // Table ids by lowercased table name
    public final Map<String, Integer> a = new HashMap<>();
    // The newest log version read
    public long c;
    public boolean e;
    // Trims the log
    public android.arch.b.a.f f;
    public final ObservedTables g;
    public final Observers h = new Observers();
    private final f database;
    private final String[] tableNames;
    // The newest log version of each table
    private final long[] versions;

    public d(f database, String... tableNames) {
        this.database = database;
        this.tableNames = tableNames;
        for (int id = 0; id < tableNames.length; id++) {
            a.put(tableNames[id].toLowerCase(Locale.US), id);
        }
        g = new ObservedTables(tableNames.length);
        versions = new long[tableNames.length];
    }

    // A table observed for the first time gets its triggers now, or on the first open
    public void a() {
        if (e) {
            a(database.a);
        }
    }

    /**
     * Only adds triggers; Room's tracker also drops the triggers of tables that no longer have an
     * observer.
     */
    public synchronized void a(android.arch.b.a.b_2 db) {
        for (int id = 0; id < tableNames.length; id++) {
            if (!g.isObserved(id)) {
                continue;
            }
            for (String event : new String[] {"INSERT", "UPDATE", "DELETE"}) {
                db.c("CREATE TEMP TRIGGER IF NOT EXISTS `room_table_modification_trigger_" + tableNames[id] + "_" + event
                        + "` AFTER " + event + " ON `" + tableNames[id]
                        + "` BEGIN INSERT INTO room_table_modification_log(table_id) VALUES(" + id + "); END");
            }
        }
    }

    /**
     * Runs on the calling thread, inside e() of the database; Room's tracker runs this check on a
     * background disk-I/O executor.
     */
    public void refresh() {
        long[] changed;
        synchronized (this) {
            if (!e) {
                return;
            }
            boolean any = false;
            Cursor cursor = database.a.db.rawQuery("SELECT version, table_id FROM room_table_modification_log WHERE version > ?",
                    new String[] {Long.toString(c)});
            try {
                while (cursor.moveToNext()) {
                    long version = cursor.getLong(0);
                    int id = cursor.getInt(1);
                    versions[id] = Math.max(versions[id], version);
                    c = Math.max(c, version);
                    any = true;
                }
            } finally {
                cursor.close();
            }
            if (!any) {
                return;
            }
            f.statement.executeUpdateDelete();
            changed = versions.clone();
        }
        List<c> wrappers;
        synchronized (h) {
            wrappers = new ArrayList<>(h.values());
        }
        for (c wrapper : wrappers) {
            wrapper.check(changed);
        }
    }

    // An observer of the tables a
    public abstract static class b_2 {
        public final String[] a;

        public b_2(String... tables) {
            a = tables;
        }

        public abstract void a(Set<String> tables);
    }

    // Holds its observer weakly, and leaves the tracker once the observer is gone
    public static class d_2 extends b_2 {
        private final d tracker;
        private final WeakReference<b_2> delegate;

        public d_2(d tracker, b_2 delegate) {
            super(delegate.a);
            this.tracker = tracker;
            this.delegate = new WeakReference<>(delegate);
        }

        @Override
        public void a(Set<String> tables) {
            b_2 observer = delegate.get();
            if (observer == null) {
                synchronized (tracker.h) {
                    // Drops only the map entry and leaves the table counts and triggers in place;
                    // Room's weak observer calls removeObserver, which also stops tracking tables
                    // left without observers.
                    tracker.h.remove(this);
                }
            } else {
                observer.a(tables);
            }
        }
    }

    // An observer with the versions of its tables that it has seen
    public static class c {
        private final b_2 observer;
        private final int[] tableIds;
        private final String[] tableNames;
        private final long[] versions;

        public c(b_2 observer, int[] tableIds, String[] tableNames, long[] versions) {
            this.observer = observer;
            this.tableIds = tableIds;
            this.tableNames = tableNames;
            this.versions = versions;
        }

        synchronized void check(long[] tableVersions) {
            Set<String> tables = new HashSet<>();
            for (int index = 0; index < tableIds.length; index++) {
                if (tableVersions[tableIds[index]] > versions[index]) {
                    versions[index] = tableVersions[tableIds[index]];
                    tables.add(tableNames[index]);
                }
            }
            if (!tables.isEmpty()) {
                observer.a(tables);
            }
        }
    }

    public static class ObservedTables {
        private final int[] counts;

        ObservedTables(int size) {
            counts = new int[size];
        }

        // Counts one more observer of each table; true when one of them had none
        public synchronized boolean a(int[] tableIds) {
            boolean added = false;
            for (int id : tableIds) {
                added |= counts[id]++ == 0;
            }
            return added;
        }

        synchronized boolean isObserved(int id) {
            return counts[id] > 0;
        }
    }

    public static class Observers extends HashMap<b_2, c> {
        // Puts the wrapper unless the observer has one, and gives back the one it had
        public c a(b_2 observer, c wrapper) {
            return putIfAbsent(observer, wrapper);
        }
    }
}
