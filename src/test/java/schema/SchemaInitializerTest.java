/*
 * Boots AppBridge on an AndroidPlatform, then checks that the persistency from AppFacade has a
 * table for every registered entity class and a column for every field of each. It then makes the
 * database look older, with a dropped table and a changed stored fingerprint, and runs
 * SchemaInitializer on a new store. Last, it opens the database file directly with SQLiteDatabase
 * to check the rebuilt table, an index and two foreign keys.
 */
package schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.briverex.android.AndroidPlatform;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.DatabaseSchemaFingerprint;

import java.lang.reflect.Field;

import mapping.EntityFields;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppBridge;
import app.ui.AppFacade;

/** The first AppFacade.getPersistency() builds the tables from the registry; a later start adds what is missing. */
@RunWith(RobolectricTestRunner.class)
public class SchemaInitializerTest {
    @Test
    public void firstUseCreatesEveryRegisteredTableAndALaterStartAddsWhatIsMissing() {
        AppBridge.init(new AndroidPlatform(RuntimeEnvironment.getApplication()));
        Persistency p = AppFacade.getPersistency();
        // The loop variable is Object, hence the raw Class casts below.
        for (Object entityClass : p.getSchema().getEntityClasses()) {
            String table = p.tableName((Class) entityClass);
            assertTrue(table, p.tableExists(table));
            for (Field field : EntityFields.getFields((Class) entityClass)) {
                // Column names are expected to match the Java field names that EntityFields
                // returns.
                assertTrue(table + "." + field.getName(), p.columnExists(table, field.getName()));
            }
        }

        // The next start finds an older schema: a table is missing and the stored fingerprint differs.
        p.executeSql("drop table letter");
        // Only the first fingerprint row is changed; the count check below expects initialize to
        // leave one row, not add a second.
        DatabaseSchemaFingerprint stored = (DatabaseSchemaFingerprint) p.findAll(DatabaseSchemaFingerprint.class, null).get(0);
        stored.fingerprint = "older";
        p.save(stored);
        // A store from a new AndroidPlatform plays the next start, and the initializer runs on it
        // directly.
        p = new AndroidPlatform(RuntimeEnvironment.getApplication()).getPersistencyStore();
        new SchemaInitializer(p).initialize();
        assertEquals(1, p.count(DatabaseSchemaFingerprint.class, null));
        stored = (DatabaseSchemaFingerprint) p.findAll(DatabaseSchemaFingerprint.class, null).get(0);
        // After initialize, the stored fingerprint is expected to equal the schema's own
        // description, no longer "older".
        assertEquals(p.getSchema().describeSchema(), stored.fingerprint);

        // Read-only and outside Persistency, so the checks see what SQLite itself holds.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("database").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Try-with-resources closes the five cursors before the finally block closes the database.
        try (Cursor letter = db.rawQuery("select * from letter", null);
                Cursor bytes = db.rawQuery("select * from bytes", null);
                Cursor index = db.rawQuery("select name from sqlite_master where type = 'index' and tbl_name = ?", new String[] {"bytes"});
                Cursor resumeKey = db.rawQuery("pragma foreign_key_list(resume)", null);
                Cursor elementKey = db.rawQuery("pragma foreign_key_list(resumeeducation)", null)) {
            // The dropped letter table is back, with its textBytesId column.
            assertTrue(letter.getColumnIndex("textBytesId") >= 0);
            assertTrue(bytes.getColumnIndex("data") >= 0);
            // The first index SQLite lists for bytes is expected to be bytes_guid.
            assertTrue(index.moveToFirst());
            assertEquals("bytes_guid", index.getString(0));
            // foreign_key_list gives the referenced table in "table" and the local column in
            // "from": resume.id refers to session, and resumeeducation.sessionId refers to resume.
            assertTrue(resumeKey.moveToFirst());
            assertEquals("session", resumeKey.getString(resumeKey.getColumnIndex("table")));
            assertEquals("id", resumeKey.getString(resumeKey.getColumnIndex("from")));
            assertTrue(elementKey.moveToFirst());
            assertEquals("resume", elementKey.getString(elementKey.getColumnIndex("table")));
            assertEquals("sessionId", elementKey.getString(elementKey.getColumnIndex("from")));
        } finally {
            db.close();
        }
    }
}
