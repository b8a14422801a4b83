package android.arch.b.b;

import java.util.Map;
import java.util.TreeMap;

// Stands in for RoomSQLiteQuery of android.arch.persistence.room, renamed android.arch.b.b.i by a
// shrinker: a query's SQL; the queries given back to the pool g, keyed by their capacity e, are reused.
public class i {
    public static final TreeMap<Integer, i> g = new TreeMap<>();
    public final int e;
    public String sql;

    private i(int capacity) {
        e = capacity;
    }

    public static i a(String sql) {
        i query;
        synchronized (g) {
            // Room's acquire looks for a pooled query that fits its argument count; this takes any
            // pooled query.
            Map.Entry<Integer, i> free = g.ceilingEntry(0);
            query = free == null ? new i(0) : g.remove(free.getKey());
        }
        query.sql = sql;
        return query;
    }
}
