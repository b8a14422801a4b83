package android.arch.b.b;

import android.database.Cursor;

// Stands in for RoomOpenHelper of android.arch.persistence.room, renamed android.arch.b.b.h by a
// shrinker: creates the schema on the first open, checks the stored identity hash on every open.
public class h extends android.arch.b.a.c.Callback {
    private final a_2 delegate;
    private final String identityHash;
    private final String legacyHash;

    public h(android.arch.b.b.a_2 configuration, a_2 delegate, String identityHash, String legacyHash) {
        // The app has a single schema version
        super(1);
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(android.arch.b.a.b_2 db) {
        delegate.b(db);
        delegate.a();
    }

    // There are no migrations: the schema found must still be the expected one
    @Override
    public void onUpgrade(android.arch.b.a.b_2 db, int oldVersion, int newVersion) {
        // Only validates; with no migration path Room's helper recreates the tables if destructive
        // fallback is allowed, and throws otherwise.
        delegate.d(db);
    }

    @Override
    public void onOpen(android.arch.b.a.b_2 db) {
        String stored = null;
        Cursor cursor = db.db.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = ?", new String[] {"42"});
        try {
            if (cursor.moveToFirst()) {
                stored = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        if (!identityHash.equals(stored) && !legacyHash.equals(stored)) {
            throw new IllegalStateException("The database's identity hash " + stored + " is not this schema's");
        }
        delegate.c(db);
    }

    // a() after create, a(db) drop, b(db) create, c(db) opened, d(db) validate
    public abstract static class a_2 {
        public abstract void a();

        public abstract void a(android.arch.b.a.b_2 db);

        public abstract void b(android.arch.b.a.b_2 db);

        public abstract void c(android.arch.b.a.b_2 db);

        public abstract void d(android.arch.b.a.b_2 db);
    }
}
