package schema;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Bytes;
import com.briverex.core.persistency.beans.DatabaseSchemaFingerprint;
import com.briverex.core.persistency.helper.ColumnType;
import com.briverex.core.persistency.types.DatabaseLongValue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import annotations.Index;
import annotations.Unique;

import mapping.EntityFields;

import storage.ParentRef;

/**
 * Creates and upgrades the tables of the registered classes (Persistency.getSchema): a table per
 * class, parents first, a column per field, an index per @Index or @Unique field. It only adds:
 * existing tables and columns are kept. Runs once, from AppFacade.getPersistency, so it uses only
 * the given Persistency.
 */
public class SchemaInitializer {

    private final Persistency persistency;

    /**
     * Classes handled in this run, so a parent reached through several children or a class listed
     * twice is done once.
     */
    private final Set<Class> created = new HashSet<Class>();

    public SchemaInitializer(Persistency persistency) {
        this.persistency = persistency;
    }

    public void initialize() {
        Schema schema = persistency.getSchema();

        // The registry's description of every class and field; when it equals the one stored by
        // the last run, every table and column is already there.
        String fingerprint = schema.describeSchema();
        DatabaseSchemaFingerprint stored = null;
        // On a new database this table does not exist yet; the loop below creates it like any
        // registered class.
        if (persistency.tableExists(persistency.tableName(DatabaseSchemaFingerprint.class))) {
            List rows = persistency.findAll(DatabaseSchemaFingerprint.class, null);
            if (!rows.isEmpty()) {
                stored = (DatabaseSchemaFingerprint) rows.get(0);
                if (fingerprint.equals(stored.fingerprint)) {
                    return;
                }
            }
        }

        for (Object entityClass : schema.getEntityClasses()) {
            createTable((Class) entityClass);
        }

        // Stored only after every table is done, so a run that fails midway starts again next
        // time.
        if (stored == null) {
            stored = new DatabaseSchemaFingerprint();
            stored.fingerprint = fingerprint;
            persistency.persist(stored);
        } else {
            stored.fingerprint = fingerprint;
            persistency.save(stored);
        }
    }

    private void createTable(Class entityClass) {
        // Marked before recursing into the parent, so a ParentRef cycle ends instead of recursing
        // forever.
        if (!created.add(entityClass)) {
            return;
        }

        // Foreign keys are on, so the parent's table must exist before a child references it.
        ParentRef parentRef = (ParentRef) entityClass.getAnnotation(ParentRef.class);
        String parentTable = null;
        if (parentRef != null) {
            createTable(parentRef.parentClass());
            parentTable = persistency.tableName(parentRef.parentClass());
        }

        String table = persistency.tableName(entityClass);
        // An existing table is never recreated; below, missing columns are added, none are dropped
        // or retyped.
        if (!persistency.tableExists(table)) {
            // A child whose parentReference is "id" shares its parent's id, so the id is the key.
            boolean sharesId = parentRef != null && "id".equals(parentRef.parentReference());
            persistency.createTable(table, sharesId ? parentTable : null);
        }

        for (Field field : EntityFields.getFields(entityClass)) {
            String column = field.getName();
            // The id column comes with createTable.
            if ("id".equals(column) || persistency.columnExists(table, column)) {
                continue;
            }
            boolean isParentReference = parentRef != null && column.equals(parentRef.parentReference());
            persistency.addColumn(table, column, columnType(field.getType()), isParentReference ? parentTable : null);

            // The index comes with its column: addIndex fails for an index that exists.
            if (field.getAnnotation(Index.class) != null || field.getAnnotation(Unique.class) != null) {
                // Table "t" with column "name" gives the index "t_name".
                persistency.addIndex(table + "_" + column, table, column);
            }
        }

        // Persistency.saveBytes and loadBytes keep the content in this column; the bean has no
        // field for it.
        if (entityClass == Bytes.class && !persistency.columnExists(table, "data")) {
            persistency.addColumn(table, "data", ColumnType.BLOB, null);
        }
    }

    /**
     * As EntityBase.createMap writes each type: Long, boolean (1 or null), enum ids and
     * DatabaseLongValue as numbers; String and List (a JSON array) as text.
     */
    private ColumnType columnType(Class type) {
        // Every other type, including int and Integer, becomes TEXT.
        if (Long.class.equals(type) || boolean.class.equals(type) || type.isEnum()
                || DatabaseLongValue.class.isAssignableFrom(type)) {
            return ColumnType.LONG;
        }
        return ColumnType.TEXT;
    }
}
