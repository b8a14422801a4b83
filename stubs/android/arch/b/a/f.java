package android.arch.b.a;

import android.database.sqlite.SQLiteStatement;

// Stands in for SupportSQLiteStatement of android.arch.persistence.db, renamed android.arch.b.a.f by a
// shrinker: an android.database.sqlite statement.
public class f {
    public final SQLiteStatement statement;

    public f(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public void a(int index) {
        statement.bindNull(index);
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }
}
