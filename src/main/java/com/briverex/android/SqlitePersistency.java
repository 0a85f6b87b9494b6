/*
 * Stores the app's entities and byte arrays in one on-device SQLite database, implementing the
 * Persistency base class. The constructor opens the database once, and every method then shares
 * that handle. Entities are written as rows through toContentValues and read back by running raw
 * SQL and passing each row to loadEntity through CursorRow. The schema is built step by step with
 * createTable, addColumn and addIndex, with tableExists and columnExists to check it first.
 * runTask wraps a Transaction in a database transaction.
 */
package com.briverex.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.helper.ColumnType;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import transaction.Transaction;

import util.AppLog;

import mapping.CursorReader;

public class SqlitePersistency extends Persistency {
    private final android.database.sqlite.SQLiteDatabase database;

    public SqlitePersistency(Context context) {
        // Version 1 with empty onCreate and onUpgrade: the schema is built afterwards through
        // createTable, addColumn and addIndex, not by the helper.
        SQLiteOpenHelper openHelper = new SQLiteOpenHelper(context,"database", null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                // Turns on foreign key checks, so the "on delete cascade" clauses written by
                // createTable and addColumn take effect.
                db.setForeignKeyConstraintsEnabled(true);
                db.setLocale(Locale.US);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
        // Opens or creates the file, calling onConfigure first; failure here leaves the object
        // unbuilt.
        this.database = openHelper.getWritableDatabase();
    }
    /**
     * Only Long and String values are copied, and null becomes an explicit NULL, so an update
     * clears that column. Any other type is dropped, so the column is left alone on update. For
     * example {name:"a", count:null, flag:true} gives name='a', count=NULL, and no flag.
     */
    private ContentValues toContentValues(EntityBase entity) {
        try {
            ContentValues result = new ContentValues();
            Map<String,Object> map = entity.createMap();
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (value != null) {
                    if (value instanceof Long) result.put(key,(Long)value);
                    else if (value instanceof String) result.put(key, (String) value);
                    // all other types will be ignored
                } else {
                    result.putNull(key);
                }
            }
            return result;
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        }
    }
    @Override
    protected byte[] readBytes(long id) {
        Cursor cursor = database.query("Bytes", null, "id = ?", new String[]{"" + id}, null, null, null);
        try {
            // No row with that id yields null rather than an empty array.
            if (!cursor.moveToFirst()) return null;
            return cursor.getBlob(cursor.getColumnIndex("data"));
        } finally {
            cursor.close();
        }
    }
    @Override
    protected void runSql(String sql) {
        database.execSQL(sql);
    }
    @Override
    protected void saveEntity(EntityBase entity) {
        // The table is the class's simple name, and the row is matched by id; when no row has that
        // id nothing is written and nothing is inserted.
        database.update(entity.getClass().getSimpleName(), toContentValues(entity), "id = ?", new String[]{entity.id + ""});
    }
    @Override
    protected long insertBytes(byte[] data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("data", data);
        contentValues.put("createTimestamp", System.currentTimeMillis());
        // Returns the new row id, which readBytes later takes, or -1 when the insert fails.
        return database.insert("Bytes", null, contentValues);
    }
    @Override
    protected List queryEntities(Class theClass, String query) {
        // Runs the query as given, with no bound arguments. The cursor is closed once all rows are
        // read, so loadEntity must finish with its CursorRow before returning.
        Cursor cursor = database.rawQuery(query, null);
        try {
            List result = new LinkedList();
            if (cursor.moveToFirst()) {
                do {
                    result.add(loadEntity(theClass, new CursorRow(cursor)));
                } while (cursor.moveToNext());
            }
            return result;
        } finally {
            cursor.close();
        }
    }
    /**
     * Reads columns of the cursor's current row by name, so it moves as the queryEntities loop
     * advances the cursor.
     */
    private final class CursorRow implements CursorReader {
        private final Cursor cursor;
        private CursorRow(Cursor cursor) {
            this.cursor = cursor;
        }
        @Override
        public boolean isNull(String name) {
            int index = cursor.getColumnIndex(name);
            return cursor.isNull(index);
        }
        @Override
        public Long getLong(String name) {
            int index = cursor.getColumnIndex(name);
            // The boxed value is never null here, so callers use isNull to tell a NULL column
            // apart.
            return cursor.getLong(index);
        }
        @Override
        public Object getString(String name) {
            int index = cursor.getColumnIndex(name);
            return cursor.getString(index);
        }
    }

    @Override
    public boolean tableExists(String tableName) {
        // Both sides are lowercased, so "Users" finds a table created as "users".
        Cursor cursor = database.rawQuery("select tbl_name from sqlite_master where lower(tbl_name) = ?", new String[]{tableName.toLowerCase(Locale.US)});
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public void addColumn(String table, String column, ColumnType columnType, String referencedTable) {
        String type;
        // BLOB maps to blob, LONG to integer, and every other type to text.
        if (columnType == ColumnType.BLOB) type = "blob";
        else if (columnType == ColumnType.LONG) type = "integer";
        else type = "text";
        String sql = "alter table " + table + " add column " + column + " " + type;
        if (referencedTable != null) sql += " references " + referencedTable + " (id) on delete cascade";
        try {
            database.execSQL(sql);
        } catch (SQLiteException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean columnExists(String table, String column) {
        // LIMIT 0 returns no rows, but the cursor still carries the column names, which is all
        // getColumnIndex needs.
        Cursor cursor = database.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        try {
            return (cursor.getColumnIndex(column) != -1);
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void insertEntity(EntityBase entity) {
        ContentValues values = toContentValues(entity);
        database.insert(tableName(entity.getClass()), null, values);
    }

    @Override
    public void addIndex(String name, String table, String columns) {
        // addIndex("idx", "Item", "a, b") runs "create index idx on Item (a, b)"; an index name
        // already in use makes execSQL throw.
        String sql = "create index " + name + " on " + table + " (" + columns + ")";
        database.execSQL(sql);
    }

    @Override
    public void createTable(String table, String referencedTable) {
        // Creates a table with only an id primary key, optionally
        // referencing another table's id.
        String sql = "create table " + table + " (" + "id integer not null primary key";
        // createTable("Child", "Parent") gives "create table Child (id integer not null primary
        // key references Parent (id) on delete cascade)".
        if (referencedTable != null) sql += " references " + referencedTable + " (id) on delete cascade)";
        else sql += ")";
        database.execSQL(sql);
    }

    @Override
    protected void runTask(Transaction task) {
        try {
            // setTransactionSuccessful is reached only when run returns. endTransaction in finally
            // then commits; after a runtime exception it rolls back, and the exception is logged
            // and rethrown.
            database.beginTransaction();
            task.run();
            database.setTransactionSuccessful();
        } catch (RuntimeException e) {
            AppLog.logException(e);
            throw e;
        } finally {
            database.endTransaction();
        }
    }
}
