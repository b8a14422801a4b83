package android.arch.b.b;

import android.database.sqlite.SQLiteStatement;

// Stands in for EntityDeletionOrUpdateAdapter of android.arch.persistence.room, renamed
// android.arch.b.b.b_2 by a shrinker: compiles its DELETE or UPDATE a() once, binds an item and runs it.
public abstract class b_2 {
    private final f database;
    private android.arch.b.a.f statement;

    public b_2(f database) {
        this.database = database;
    }

    public abstract String a();

    public abstract void a(android.arch.b.a.f stmt, Object item);

    /**
     * Returns nothing; Room's handle returns the number of rows changed.
     */
    public final synchronized void a(Object item) {
        database.c();
        if (statement == null) {
            statement = database.b.a().a(a());
        }
        a(statement, item);
        run(statement.statement);
    }

    void run(SQLiteStatement statement) {
        statement.executeUpdateDelete();
    }
}
