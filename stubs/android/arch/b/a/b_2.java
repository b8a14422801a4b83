package android.arch.b.a;

import android.arch.b.b.i;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

// Stands in for SupportSQLiteDatabase of android.arch.persistence.db, renamed android.arch.b.a.b_2 by
// a shrinker: an android.database.sqlite database.
public class b_2 {
    public final SQLiteDatabase db;

    public b_2(SQLiteDatabase db) {
        this.db = db;
    }

    public void a() {
        db.beginTransaction();
    }

    public void b() {
        db.endTransaction();
    }

    public void c() {
        db.setTransactionSuccessful();
    }

    public void c(String sql) {
        db.execSQL(sql);
    }

    public f a(String sql) {
        return new f(db.compileStatement(sql));
    }

    public Cursor a(i query) {
        // Binds no arguments, unlike the library's query, which binds the query's own.
        return db.rawQuery(query.sql, null);
    }
}
