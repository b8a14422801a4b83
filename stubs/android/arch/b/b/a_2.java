package android.arch.b.b;

import android.content.Context;

// Stands in for DatabaseConfiguration of android.arch.persistence.room, renamed android.arch.b.b.a_2
// by a shrinker: helper factory a, context b, file name c.
public class a_2 {
    public final android.arch.b.a.c.Factory a;
    public final Context b;
    public final String c;

    /**
     * Takes only these three; Room's configuration also carries migrations, callbacks and thread
     * settings.
     */
    public a_2(android.arch.b.a.c.Factory a, Context b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
