/*
 * SQL persistence base. It builds statement text from entity classes, filter trees and sort or
 * paging options, and leaves execution to subclasses through abstract hooks. buildSelect assembles
 * SELECTs, calling buildCondition to render the filter recursively. loadEntity maps a result row
 * back onto a new bean by declared field type. Most public operations wrap a hook in a Callable
 * passed to Tasks.call (reads, count, bytes) or a Runnable passed to Tasks.run (save, persist,
 * executeSql, submitTask). The lazily loaded Schema supplies entity classes and the reference
 * links that deleteReferencing walks.
 */
package com.briverex.core.persistency;

import app.ui.AppFacade;
import app.ui.Tasks;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.helper.ColumnType;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.persistency.types.DatabaseLongValue;

import enums.EnumIds;

import filter.AndFilter;
import filter.BoundFilter;
import filter.FieldFilter;
import query.Filter;
import filter.NullFilter;
import filter.OrFilter;
import filter.PictureQuery;
import filter.RangeFilter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.simple.JSONArray;

import mapping.CursorReader;
import mapping.EntityFields;
import mapping.IdGenerator;
import mapping.ReferenceInfo;

import org.json.simple.parser.JSONParser;

import schema.Schema;

import sort.FieldSort;
import sort.SortSpec;

import org.json.simple.parser.ParseException;

import transaction.Transaction;

import support.util.GenericFields;
import support.util.ReflectionUtil;

public abstract class Persistency {

    /**
     * Created and loaded on the first getSchema call, then reused.
     */
    private Schema schema;

    /**
     * buildCondition puts string values straight between single quotes. Any value holding a single
     * or double quote is therefore refused here with a RuntimeException.
     */
    private void validateNoQuotes(String value) {
        if (value.contains("'")) {
            throw new RuntimeException("not supported");
        }
        if (value.contains("\"")) {
            throw new RuntimeException("not supported");
        }
    }

    /**
     * Comma-joined field names in EntityFields order, used as the default select list. loadEntity
     * reads the same names back from each row.
     */
    private String columnNames(Class entityClass) {
        StringBuilder builder = new StringBuilder();
        {
            boolean first = true;
            for (Field field : EntityFields.getFields(entityClass)) {
                if (first) {
                    first = false;
                } else {
                    builder.append(",");
                }
                builder.append(field.getName());
            }

        }
        return builder.toString();
    }

    /**
     * Target bean for count(). The "count(1) as count" expression aliases the result to this
     * field's name so the row maps onto it.
     */
    public static class CountResult implements Serializable {

        public Long count;

    }

    /**
     * Builds the select list for advanced queries. Each map entry becomes "value as key", then the
     * optional expression is appended. E.g. {total: "sum(x)"} with "count(1) as count" gives
     * "sum(x) as total,count(1) as count". Entry order follows the map's iteration order.
     */
    private String selectColumns(Map columns, String expression) {

        StringBuilder builder = new StringBuilder();

        List<String> columnList = new LinkedList<String>();

        if (columns != null) {

            for (Object entryObj : columns.entrySet()) {

                Map.Entry entry = (Map.Entry)entryObj;
                String name = (String)entry.getValue();
                columnList.add(name + " as " + entry.getKey());

            }

        }

        if (expression != null) {
            columnList.add(expression);
        }

        {
            boolean first = true;
            for (String column : columnList) {
                if (first) {
                    first = false;
                } else {
                    builder.append(",");
                }

                builder.append(column);

            }

        }

        return builder.toString();
    }

    /**
     * Assembles a complete SELECT. With neither columns nor expression, it selects every entity
     * field and ends the ordering with id ASC. pageStart is only allowed together with pageSize.
     */
    private String buildSelect(Class entityClass, Map columns, String expression, Filter filter, SortSpec order, Integer pageSize, Integer pageStart) {

        StringBuilder builder = new StringBuilder(40);
        builder.append("SELECT ");

        if (expression == null && columns == null) {
            builder.append(columnNames(entityClass));
        } else {

            builder.append(selectColumns(columns, expression));
        }
        // The table is the lowercased simple class name from tableName.
        builder.append(" FROM ").append(tableName(entityClass));

        if (filter != null) {
            builder.append(" WHERE ").append(buildCondition(filter));
        }

        // Every alias whose source equals its own name is a plain column and is grouped. E.g.
        // {kind: "kind", total: "sum(x)"} adds " GROUP BY kind".
        if (columns != null && !columns.keySet().isEmpty()) {

            boolean first = true;
            for (Object entryObj : columns.entrySet()) {

                Map.Entry entry = (Map.Entry)entryObj;
                if (((String)entry.getKey()).equals(entry.getValue())) {
                    if (first) {
                        first = false;
                        builder.append(" GROUP BY ");
                    } else {
                        builder.append(", ");
                    }

                    builder.append(entry.getKey());

                }
            }

        }

        // Plain entity queries with no sort are ordered by id so results and pages come back in a
        // fixed order. Aggregate or column queries get no ORDER BY.
        if (order == null) {
            // Columns has to be null, otherwise it is an advanced query
            if (columns == null && expression == null) {
                builder.append(" ORDER BY id ASC");
            }
        } else if (order instanceof FieldSort) {

            FieldSort sf = (FieldSort)order;

            builder.append(" ORDER BY ").append(sf.column);
            if (sf.order == Order.ASCENDING) {
                builder.append(" ASC");
            } else {
                builder.append(" DESC");
            }

            // id ASC breaks ties between rows with equal sort values, keeping paging stable.
            if (columns == null && expression == null) {
                // Columns has to be null, otherwise it is an advanced query
                builder.append(", id ASC");
            }

        } else {
            // FieldSort is the only SortSpec handled. Any other kind throws.
            throw new RuntimeException("not supported");
        }

        if (pageSize != null) {
            builder.append(" LIMIT ").append(pageSize);
        }
        // E.g. pageSize 20 and pageStart 40 append " LIMIT 20 OFFSET 40". A pageStart without
        // pageSize throws.
        if (pageStart != null) {
            if (pageSize == null) {
                throw new RuntimeException("offset not possible without limit");
            }
            builder.append(" OFFSET ").append(pageStart);
        }
        return builder.toString();
    }

    /**
     * Renders a filter tree as WHERE text. PictureQuery matches the id. NullFilter tests "is
     * null". FieldFilter tests equality, quoting strings and converting other values to a long.
     * RangeFilter gives an upper bound (< or <=) and BoundFilter a lower bound (> or >=).
     * AndFilter and OrFilter recurse over their children. Any other filter type throws.
     */
    private String buildCondition(Filter filter) {

        if (filter instanceof PictureQuery) {
            PictureQuery pictureQuery = (PictureQuery)filter;
            return " id = " + pictureQuery.value + " ";
        } else if (filter instanceof NullFilter) {
            NullFilter nullFilter = (NullFilter)filter;
            return " " + nullFilter.column + " is null ";
        } else if (filter instanceof FieldFilter) {
            FieldFilter field = (FieldFilter)filter;

            final Object value = field.value;

            long longValue;

            // A null FieldFilter value becomes "column is null".
            if (value == null) {

                if (filter instanceof FieldFilter) {
                    return " " + field.column + " is null ";
                } else {
                    return " " + field.column + " is not null ";
                }

            } else if (value instanceof String) {

                // String values are checked for quotes, then compared inside single quotes, e.g. "
                // name = 'abc' ".
                validateNoQuotes((String)value);

                if (filter instanceof FieldFilter) {
                    return " " + field.column + " = '" + value + "' ";
                } else {
                    return " " + field.column + " != '" + value + "' ";
                }

            }

            // Non-string values are reduced to a long: a Long as it is, a DatabaseLongValue
            // through getDatabaseLongValue, an enum through EnumIds.toId, and true as 1.
            if (value instanceof Long) {
                longValue = ((Long)value).longValue();
            } else if (DatabaseLongValue.class.isAssignableFrom(value.getClass())) {
                longValue = ((DatabaseLongValue)value).getDatabaseLongValue();
            } else if (value.getClass().isEnum()) {
                longValue = EnumIds.toId((Enum)value);
            } else if (boolean.class.equals(value.getClass())) {
                if ((Boolean)value) {
                    longValue = 1;
                } else {

                    if (filter instanceof FieldFilter) {
                        return " " + field.column + " is null ";
                    } else {
                        return " " + field.column + " is not null ";
                    }
                }

            } else if (Boolean.class.equals(value.getClass())) {
                // false is matched as "is null", the same convention loadEntity uses when it sets
                // a boolean field to true only for a non-null column.
                if ((Boolean)value) {
                    longValue = 1;
                } else {
                    if (filter instanceof FieldFilter) {
                        return " " + field.column + " is null ";
                    } else {
                        return " " + field.column + " is not null ";
                    }
                }
            } else {
                // Any other value type, such as Integer or Double, throws with the class in the
                // message.
                throw new RuntimeException("not supported " + value.getClass());
            }

            if (filter instanceof FieldFilter) {
                return " " + field.column + " = " + longValue + " ";
            } else {
                return " " + field.column + " != " + longValue + " ";
            }

        } else if (filter instanceof RangeFilter) {

            RangeFilter field = (RangeFilter)filter;

            final Object value = field.value;

            long longValue;

            // Range values accept Long, DatabaseLongValue and enums only. Strings and booleans
            // reach the throw.
            if (value instanceof Long) {
                longValue = ((Long)value).longValue();
            } else if (DatabaseLongValue.class.isAssignableFrom(value.getClass())) {
                longValue = ((DatabaseLongValue)value).getDatabaseLongValue();
            } else if (value.getClass().isEnum()) {
                longValue = EnumIds.toId((Enum)value);
            } else {
                throw new RuntimeException("not supported " + value.getClass());
            }

            // E.g. column createTimestamp, value 1000, not inclusive gives " createTimestamp <
            // 1000 ".
            if (field.inclusive) {
                return " " + field.column + " <= " + longValue + " ";
            } else {
                return " " + field.column + " < " + longValue + " ";
            }

        } else if (filter instanceof BoundFilter) {

            BoundFilter field = (BoundFilter)filter;

            final Object value = field.value;

            long longValue;

            if (value instanceof Long) {
                longValue = ((Long)value).longValue();
            } else if (DatabaseLongValue.class.isAssignableFrom(value.getClass())) {
                longValue = ((DatabaseLongValue)value).getDatabaseLongValue();
            } else if (value.getClass().isEnum()) {
                longValue = EnumIds.toId((Enum)value);
            } else {
                throw new RuntimeException("not supported " + value.getClass());
            }

            // E.g. column id, value 5, inclusive gives " id >= 5 ".
            if (field.inclusive) {
                return " " + field.column + " >= " + longValue + " ";
            } else {
                return " " + field.column + " > " + longValue + " ";
            }

        } else if (filter instanceof AndFilter) {

            AndFilter andFilter = (AndFilter)filter;

            // An empty AND is always true ("1 = 1"). A single child is rendered without extra
            // parentheses.
            if (andFilter.filters.size() == 0) {
                return " 1 = 1 ";
            }

            if (andFilter.filters.size() == 1) {
                return buildCondition(andFilter.filters.get(0));
            }

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < andFilter.filters.size(); i++) {
                if (i != 0) {
                    builder.append(" AND ");
                }
                // Each child is wrapped in parentheses so nested OR conditions keep their grouping
                // under AND.
                builder.append(" (");
                builder.append(buildCondition(andFilter.filters.get(i)));
                builder.append(" )");
            }
            return builder.toString();

        } else if (filter instanceof OrFilter) {

            OrFilter orFilter = (OrFilter)filter;

            // An empty OR is always false ("1 = 0"), so the query matches no rows.
            if (orFilter.filters.size() == 0) {
                return " 1 = 0 ";
            }

            if (orFilter.filters.size() == 1) {
                return buildCondition(orFilter.filters.get(0));
            }

            StringBuilder builder = new StringBuilder();
            // Same joining as AND, with each child in parentheses and separated by " OR ".
            for (int i = 0; i < orFilter.filters.size(); i++) {
                if (i != 0) {
                    builder.append(" OR ");
                }
                builder.append(" (");
                builder.append(buildCondition(orFilter.filters.get(i)));
                builder.append(" )");
            }
            return builder.toString();

        } else {
            throw new RuntimeException("not supported");
        }

    }

    /**
     * The first call creates the Schema and loads it. Later calls return the same instance.
     */
    public final Schema getSchema() {

        if (schema == null) {
            schema = new Schema();
            schema.load();
        }
        return schema;
    }

    public final String tableName(Class entityClass) {
        // E.g. SessionMessage maps to sessionmessage. Locale.US keeps the lowercasing the same
        // whatever the device's default locale is.
        return entityClass.getSimpleName().toLowerCase(Locale.US);
    }

    /**
     * Creates the bean with its no-argument constructor and fills each EntityFields field whose
     * column is non-null, converting by declared type. Null columns leave the constructor's
     * default value. Reflection and JSON parse failures are rethrown wrapped in RuntimeException.
     */
    protected Object loadEntity(Class entityClass, CursorReader resultSet) {

        try {
            Object bean = entityClass.getDeclaredConstructor().newInstance();

            List<Field> fields = EntityFields.getFields(entityClass);

            for (Field field : fields) {
                if (!resultSet.isNull(field.getName())) {
                    Object value = null;
                    String typeSimpleName = field.getType().getSimpleName();

                    if (DatabaseLongValue.class.isAssignableFrom(field.getType())) {
                        // A DatabaseLongValue field gets a fresh instance from its no-argument
                        // constructor, loaded with the stored long.
                        value = field.getType().getDeclaredConstructor().newInstance();

                        ((DatabaseLongValue)value).setDatabaseLongValue(resultSet.getLong(field.getName()));
                    } else if (field.getType().isEnum()) {

                        long longValue = resultSet.getLong(field.getName());
                        // Enum fields are stored as ids and mapped back through EnumIds.fromId for
                        // the field's enum class.
                        value = EnumIds.fromId(field.getType(), longValue);

                    } else if ("Long".equals(typeSimpleName)) {
                        value = resultSet.getLong(field.getName());
                    } else if ("String".equals(typeSimpleName)) {
                        value = resultSet.getString(field.getName());
                    } else if ("boolean".equals(typeSimpleName)) {
                        // A boolean field is true whenever its column is non-null. A null column
                        // leaves it false.
                        value = true;
                    } else if (List.class.isAssignableFrom(field.getType())) {

                        // List fields are stored as a JSON array string. String lists are copied
                        // as parsed. Enum lists hold ids, which json-simple parses as Long; they
                        // are converted using the list's declared element type. E.g. "[1,2]"
                        // becomes the enums with ids 1 and 2.
                        JSONArray arr = (JSONArray)new JSONParser().parse((String)resultSet.getString(field.getName()));

                        List list = new LinkedList();

                        if (GenericFields.isGenericArgAssignable(field, String.class)) {
                            list.addAll(arr);
                        } else if (GenericFields.isGenericArgAssignable(field, Enum.class)) {

                            ParameterizedType stringListType = (ParameterizedType)field.getGenericType();
                            Class<?> enumClass = (Class<?>)stringListType.getActualTypeArguments()[0];

                            for (Object enumId : arr) {
                                list.add(EnumIds.fromId((Class<Enum>)enumClass, ((Long)enumId).longValue()));
                            }

                        } else {
                            throw new RuntimeException("not supported");
                        }

                        value = list;
                    } else {
                        // Any other declared field type fails, naming the type.
                        throw new RuntimeException("don't know " + typeSimpleName);
                    }

                    ReflectionUtil.setFieldValue(bean, field.getName(), value);
                }
            }

            return bean;
        } catch (InstantiationException | IllegalAccessException | SecurityException | IllegalArgumentException | ParseException | NoSuchMethodException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Selects one entity by id through a PictureQuery condition. Returns null when no row matches
     * and throws if more than one does.
     */
    public final EntityBase findById(final Class targetClass, final Long id) {

        return (EntityBase)Tasks.call(new Callable<EntityBase>() {

            @Override
            public EntityBase call() {

                String sql = buildSelect(targetClass, null, null, new PictureQuery(id), null, null, null);

                List entities = queryEntities(targetClass, sql);

                if (entities.isEmpty()) {
                    return null;
                } else if (entities.size() == 1) {
                    return (EntityBase)entities.get(0);
                } else {
                    throw new RuntimeException("more than 1 result");
                }
            }
        });

    }

    protected abstract byte[] readBytes(long id);

    /**
     * Public wrapper that runs readBytes through Tasks.call.
     */
    public final byte[] loadBytes(final long id) {
        return (byte[])Tasks.call(new Callable<byte[]>() {

            @Override
            public byte[] call() {
                return readBytes(id);
            }
        });
    }

    protected abstract long insertBytes(byte[] bytes);

    /**
     * Runs insertBytes through Tasks.call and returns the long it produced, unboxed from the Long
     * result.
     */
    public final long saveBytes(final byte[] bytes) {

        return (Long)Tasks.call(new Callable<Long>() {

            @Override
            public Long call() {
                return insertBytes(bytes);
            }
        });
    }

    /**
     * Runs the given Transaction through runTask, handed to Tasks.run.
     */
    public final void submitTask(final Transaction command) {

        Tasks.run(new Runnable() {

            @Override
            public void run() {
                runTask(command);
            }
        });
    }

    protected abstract void runTask(Transaction command);

    protected abstract List queryEntities(Class targetClass, String sqlSelect);

    /**
     * findLimited, findAllOrdered and findAll all funnel into findPage, with the arguments they
     * lack passed as null. E.g. findAll(X, f) selects every field of X matching f, ordered by id
     * ASC, with no limit.
     */
    public final List findLimited(final Class targetClass, final Filter filter, final SortSpec orderBy, final Integer pageSize) {
        return findPage(targetClass, filter, orderBy, pageSize, null);
    }

    public final List findAllOrdered(final Class targetClass, final Filter filter, final SortSpec orderBy) {
        return findLimited(targetClass, filter, orderBy, null);
    }

    /**
     * Builds the SELECT inside the Callable and lets queryEntities run it and map the rows for
     * targetClass.
     */
    public final List findPage(final Class targetClass, final Filter filter, final SortSpec orderBy, final Integer pageSize, final Integer pageStart) {

        return (List)Tasks.call(new Callable<List>() {

            @Override
            public List call() {

                String sqlSelect = buildSelect(targetClass, null, null, filter, orderBy, pageSize, pageStart);

                return queryEntities(targetClass, sqlSelect);

            }
        });
    }

    public final List findAll(Class targetClass, Filter filter) {
        return findLimited(targetClass, filter, null, null);
    }

    public abstract boolean columnExists(String table, String column);

    /**
     * A non-null referencedTable makes the column a foreign key to that table's id, deleted with it.
     */
    public abstract void addColumn(String table, String column, ColumnType type, String referencedTable);

    public abstract void addIndex(String name, String table, String columns);

    /**
     * Creates the table with only its id primary key; a non-null referencedTable makes the id a
     * foreign key to that table's id, deleted with it.
     */
    public abstract void createTable(String table, String referencedTable);

    /**
     * Deletes the row by id through executeSql. Only on Android or iOS, and only for App.RESUME or
     * App.RESUME_LITE, does it then call deleteReferencing. That calls delete for each child, so
     * the removal recurses down the schema's reference chain.
     */
    public final void delete(EntityBase entity) {

        String sql = "DELETE FROM " + tableName(entity.getClass()) + " WHERE id=" + entity.id;
        executeSql(sql);

        if (AppFacade.getOs() == OS.ANDROID || AppFacade.getOs() == OS.IOS) {
            if (AppFacade.getApp() == App.RESUME || AppFacade.getApp() == App.RESUME_LITE) {

                deleteReferencing(entity.getClass(), entity.id);
            }

        }

    }

    public final void deleteAll(final Class targetClass) {
        deleteWhere(targetClass, null);
    }

    /**
     * With a null filter the statement has no WHERE and removes every row of the table; deleteAll
     * relies on this.
     */
    public final void deleteWhere(final Class targetClass, Filter filter) {

        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM ").append(tableName(targetClass));
        if (filter != null) {
            sql.append(" WHERE ").append(buildCondition(filter));
        }
        executeSql(sql.toString());
    }

    /**
     * For each reference the schema lists for referencedClass, loads the child rows whose
     * parentReference column equals id and deletes them one at a time.
     */
    public final void deleteReferencing(Class referencedClass, Long id) {

        List<ReferenceInfo> referencingInfos = getSchema().getReferences(referencedClass);

        for (ReferenceInfo info : referencingInfos) {

            List<? extends EntityBase> entitiesToDelete = findAll(info.childClass, new FieldFilter(info.parentReference, id));

            for (EntityBase entityToDelete : entitiesToDelete) {
                delete(entityToDelete);
            }
        }

    }

    public abstract boolean tableExists(String tableName);

    protected abstract void saveEntity(EntityBase entity);

    /**
     * Updates through the saveEntity hook run by Tasks.run. Unlike persist, it never assigns an
     * id.
     */
    public final void save(final EntityBase entity) {

        Tasks.run(new Runnable() {

            @Override
            public void run() {
                saveEntity(entity);
            }
        });
    }

    /**
     * Runs an aggregate or column query against tableClass's table but maps the rows onto
     * beanClass. The aliases in fields and expression become the column names read for beanClass.
     * No offset is passed.
     */
    public List selectInto(Class tableClass, Class beanClass, Map fields, String expression, Filter filter, SortSpec orderBy, Integer pageSize) {

        // Parameters are copied into final locals so the anonymous Callable can capture them.
        final Class entityClass = tableClass;
        final Map thisFields = fields;
        final String thisExpression = expression;
        final Filter thisFilter = filter;
        final SortSpec thisOrder = orderBy;
        final Integer thisLimit = pageSize;
        final Class beanClassCloned = beanClass;

        return (List)Tasks.call(new Callable() {

            @Override
            public List call() {
                String sqlSelect = buildSelect(entityClass, thisFields, thisExpression, thisFilter, thisOrder, thisLimit, null);

                return queryEntities(beanClassCloned, sqlSelect);

            }
        });

    }

    public final int count(Class targetClass, Filter filter) {

        // With no columns map there is no GROUP BY and no ORDER BY, so the aggregate returns
        // exactly one row. E.g. "SELECT count(1) as count FROM bytes LIMIT 1", and element 0 holds
        // the total.
        String expr = "count(1) as count";
        List<CountResult> results = selectInto(targetClass, CountResult.class, null, expr, filter, null, 1);
        return results.get(0).count.intValue();
    }

    protected abstract void insertEntity(EntityBase entity);

    /**
     * persist calls this only for an entity whose id is still null.
     */
    protected long nextId() {
        return IdGenerator.generateId(this);
    }

    public final void persist(final EntityBase entity) {

        Tasks.run(new Runnable() {

            @Override
            public void run() {

                // A preset id is kept. Only a null id is replaced with nextId() before
                // insertEntity runs.
                if (entity.id == null) {
                    entity.id = nextId();
                }

                insertEntity(entity);
            }
        });

    }

    protected abstract void runSql(String sql);

    /**
     * Public entry for raw SQL, used by delete, deleteWhere and the bytes cleanup. It hands runSql
     * to Tasks.run.
     */
    public final void executeSql(final String sql) {

        Tasks.run(new Runnable() {

            @Override
            public void run() {

                runSql(sql);

            }
        });
    }

}
