package android.arch.b.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Stands in for SupportSQLiteOpenHelper of android.arch.persistence.db, renamed android.arch.b.a.c by a
// shrinker, with its framework implementation: a SQLiteOpenHelper over the configured file that hands
// its events on to the configured callback.
public class c {
    private final SQLiteOpenHelper helper;
    private android.arch.b.a.b_2 database;

    public c(final b_2 configuration) {
        final Callback callback = configuration.c;
        // Only create, upgrade and open reach the callback in this stub. The framework helper of
        // android.arch.persistence.db also passes onConfigure and onDowngrade to its callback, so
        // a downgrade here gets SQLiteOpenHelper's default behaviour.
        helper = new SQLiteOpenHelper(configuration.a, configuration.b, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    // The writable database, opened on first use
    public android.arch.b.a.b_2 a() {
        return wrap(helper.getWritableDatabase());
    }

    private synchronized android.arch.b.a.b_2 wrap(SQLiteDatabase db) {
        if (database == null || database.db != db) {
            database = new android.arch.b.a.b_2(db);
        }
        return database;
    }

    public abstract static class Callback {
        public final int version;

        protected Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(android.arch.b.a.b_2 db);

        public abstract void onUpgrade(android.arch.b.a.b_2 db, int oldVersion, int newVersion);

        public abstract void onOpen(android.arch.b.a.b_2 db);
    }

    public interface Factory {
        c a(b_2 configuration);
    }

    // The helper's configuration: context a, file name b, callback c
    public static class b_2 {
        public final Context a;
        public final String b;
        public final Callback c;

        public b_2(Context a, String b, Callback c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }

        public static class a_2 {
            public Context a;
            public String b;
            public Callback c;

            public a_2(Context context) {
                a = context;
            }
        }
    }
}
