/*
 * Deletes old bytes records that no BytesRef-annotated entity field still points to. doRun picks a
 * cutoff id from the newest Bytes row created before an age limit. createSql then builds a single
 * DELETE whose NOT IN subquery unions every BytesRef column of every schema entity, so only
 * unreferenced rows below the cutoff go. The total count is taken before and after so the log
 * shows how many rows were removed.
 */
package com.briverex.core.job.foreground;

import storage.BytesRef;

import app.ui.AppBridge;
import app.ui.AppFacade;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Bytes;
import com.briverex.core.persistency.order.Order;

import filter.RangeFilter;

import java.lang.reflect.Field;
import java.util.List;

import mapping.EntityFields;

import sort.FieldSort;

public class BytesRecordsCleanup extends ForegroundJob {

    /**
     * Age limit: twice the cleanup interval plus one day, computed in long because of 2L. E.g. a
     * 3,600,000 ms interval gives 7,200,000 + 86,400,000 = 93,600,000 ms.
     */
    private static final long BYTES_RECORDS_TIMEOUT_IN_MS = AppBridge.getCleanupIntervalMillis() * 2L + 1000 * 60 * 60 * 24;

    /**
     * Produces SQL such as "delete from bytes where id < 500 and id not in (select image from
     * Photo where image < 500 union select ...)", with one subquery per BytesRef field found.
     */
    private String createSql(Long timestamp) {
        final Persistency persistency = AppFacade.getPersistency();
        List<Class> entityClasses = persistency.getSchema().getEntityClasses();

        StringBuilder builder = new StringBuilder();
        builder.append("delete from bytes where id < ").append(timestamp);
        builder.append(" and id not in (");

        boolean first = true;

        for (Class entityClass : entityClasses) {
            List<Field> fields = EntityFields.getFields(entityClass);
            for (Field field : fields) {
                BytesRef annotation = field.getAnnotation(BytesRef.class);
                if (annotation != null) {

                    // The first subquery gets no " union " prefix; each later one is joined with
                    // it.
                    if (first) {
                        first = false;
                    } else {
                        builder.append(" union ");
                    }

                    builder.append("select ").append(field.getName());
                    builder.append(" from ").append(entityClass.getSimpleName());
                    // References at or above the cutoff are left out of the subquery because rows
                    // with those ids are outside the delete anyway.
                    builder.append(" where ").append(field.getName()).append(" < ").append(timestamp);
                    builder.append("\n");

                }
            }
        }

        builder.append(")");
        return builder.toString();
    }

    @Override
    public void doRun() {

        final Long timestamp = System.currentTimeMillis() - BYTES_RECORDS_TIMEOUT_IN_MS;

        final Persistency persistency = AppFacade.getPersistency();
        // Fetches at most one row: the Bytes record with the largest createTimestamp still under
        // the age limit. Its id becomes the cutoff.
        final List<Bytes> entities = persistency.findLimited(Bytes.class, new RangeFilter("createTimestamp", timestamp), new FieldSort("createTimestamp", Order.DESCENDING), 1);
        int countBefore = AppFacade.getPersistency().count(Bytes.class, null);

        if (entities.size() > 0) {

            // The delete compares ids, not timestamps, so this row's id is the value passed to
            // createSql.
            Long id = entities.get(0).id;

            AppFacade.log("Deleting not used bytes records with id < " + id);

            String sql = createSql(id);
            AppFacade.getPersistency().executeSql(sql);

            int countAfter = AppFacade.getPersistency().count(Bytes.class, null);
            AppFacade.log("BytesRecordsCleanup: cleaned " + (countBefore - countAfter) + " bytes records, " + countAfter + " bytes records left.");

        } else {

            AppFacade.log("BytesRecordsCleanup: No old enough bytes records found to consider for deletion, " + AppFacade.getPersistency().count(Bytes.class, null) + " bytes records found.");

        }
    }

}
