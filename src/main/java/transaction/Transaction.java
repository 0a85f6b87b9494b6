package transaction;

/**
 * Work that Persistency runs inside one database transaction.
 */
public interface Transaction {

    /**
     * Declares no checked exception, so failures leave as unchecked exceptions.
     */
    void run();
}
