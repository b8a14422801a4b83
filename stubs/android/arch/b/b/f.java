package android.arch.b.b;

import android.content.Context;

import java.util.List;

// Stands in for RoomDatabase of android.arch.persistence.room, renamed android.arch.b.b.f by a shrinker.
public abstract class f {
    // The open database, set by the open callback
    public volatile android.arch.b.a.b_2 a;
    public android.arch.b.a.c b;
    public final d c;
    // Callbacks on create and open; the builder adds none
    public List<Object> e_3;

    public f() {
        c = a();
    }

    public abstract android.arch.b.a.c b(android.arch.b.b.a_2 configuration);

    public abstract d a();

    // A query on the main thread would block the screen
    public void c() {
        // Always checks; Room's database skips this check when its builder allowed main-thread
        // queries.
        if (android.arch.a.a.a_2.a().c()) {
            throw new IllegalStateException("Cannot access database on the main thread");
        }
    }

    public void d() {
        c();
        android.arch.b.a.b_2 database = b.a();
        this.c.a(database);
        database.a();
    }

    public void e() {
        android.arch.b.a.b_2 database = b.a();
        database.b();
        if (!database.db.inTransaction()) {
            this.c.refresh();
        }
    }

    public void f() {
        b.a().c();
    }

    public static class a_2<T extends f> {
        private final Context context;
        private final Class<T> klass;
        private final String name;

        public a_2(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        // Builds the generated subclass, named after the abstract class, on the SQLite file
        public T a() {
            T database;
            try {
                // For a nested class, getName joins the names with $, while Room's builder
                // replaces each dot after the package with _.
                database = klass.cast(Class.forName(klass.getName() + "_Impl").getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find the implementation of " + klass.getName(), e);
            }
            database.b = database.b(new android.arch.b.b.a_2(android.arch.b.a.c::new, context, name));
            return database;
        }
    }
}
