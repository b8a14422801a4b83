package android.arch.b.b;

import android.database.sqlite.SQLiteStatement;

// Stands in for EntityInsertionAdapter of android.arch.persistence.room, renamed android.arch.b.b.c by
// a shrinker: the same compiled statement as b_2, run as an INSERT.
public abstract class c extends b_2 {

    public c(f database) {
        super(database);
    }

    @Override
    void run(SQLiteStatement statement) {
        statement.executeInsert();
    }
}
