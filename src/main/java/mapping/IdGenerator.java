package mapping;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.beans.Incrementor;

import java.util.List;

/**
 * Hands out entity ids from one counter row (Incrementor), shared by all tables. Persistency calls
 * it inside persist, which holds the task lock, so two callers never get the same id.
 */
public class IdGenerator {

    public static long generateId(Persistency persistency) {
        List counters = persistency.findAll(Incrementor.class, null);

        Incrementor incrementor;
        if (counters.isEmpty()) {
            // The counter row gets its id here, so persisting it does not ask for an id again.
            incrementor = new Incrementor();
            incrementor.id = 1L;
            incrementor.value = 0L;
            persistency.persist(incrementor);
        } else {
            incrementor = (Incrementor) counters.get(0);
        }

        // The value after the increment is handed out, so the first call returns 1 and the row
        // keeps the last id given.
        incrementor.value = incrementor.value + 1;
        // Saved before returning, so the next call continues from this value.
        persistency.save(incrementor);
        return incrementor.value;
    }
}
