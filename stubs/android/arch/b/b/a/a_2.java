package android.arch.b.b.a;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Stands in for TableInfo of android.arch.persistence.room, renamed android.arch.b.b.a.a_2 by a
// shrinker: a table's shape as read from SQLite, to compare with the expected one.
public record a_2(String name, Map<String, a_3> columns, Set<b_2> foreignKeys, Set<d> indices) {

    public record a_3(String name, String type, boolean notNull, int primaryKeyPosition) {
    }

    public record b_2(String referenceTable, String onDelete, String onUpdate, List<String> columnNames,
                      List<String> referenceColumnNames) {
    }

    public record d(String name, boolean unique, List<String> columns) {
    }

    public static Map<String, a_3> b(android.arch.b.a.b_2 db, String table) {
        Map<String, a_3> columns = new HashMap<>();
        Cursor cursor = db.db.rawQuery("SELECT name, type, \"notnull\", pk FROM pragma_table_info(?)", new String[] {table});
        try {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(0),
                        new a_3(cursor.getString(0), cursor.getString(1), cursor.getInt(2) != 0, cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    public static Set<b_2> a(android.arch.b.a.b_2 db, String table) {
        Map<Integer, b_2> keys = new HashMap<>();
        Cursor cursor = db.db.rawQuery("SELECT id, \"table\", on_delete, on_update, \"from\", \"to\""
                + " FROM pragma_foreign_key_list(?) ORDER BY id, seq", new String[] {table});
        try {
            while (cursor.moveToNext()) {
                b_2 key = keys.computeIfAbsent(cursor.getInt(0), id -> new b_2(cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), new ArrayList<>(), new ArrayList<>()));
                key.columnNames().add(cursor.getString(4));
                key.referenceColumnNames().add(cursor.getString(5));
            }
        } finally {
            cursor.close();
        }
        return new HashSet<>(keys.values());
    }

    // The indices made with CREATE INDEX, each with its columns in order
    public static Set<d> c(android.arch.b.a.b_2 db, String table) {
        Set<d> indices = new HashSet<>();
        Cursor cursor = db.db.rawQuery("SELECT name, \"unique\" FROM pragma_index_list(?) WHERE origin = ?",
                new String[] {table, "c"});
        try {
            while (cursor.moveToNext()) {
                List<String> columns = new ArrayList<>();
                Cursor info = db.db.rawQuery("SELECT name FROM pragma_index_info(?) ORDER BY seqno",
                        new String[] {cursor.getString(0)});
                try {
                    while (info.moveToNext()) {
                        columns.add(info.getString(0));
                    }
                } finally {
                    info.close();
                }
                indices.add(new d(cursor.getString(0), cursor.getInt(1) != 0, columns));
            }
        } finally {
            cursor.close();
        }
        return indices;
    }
}
