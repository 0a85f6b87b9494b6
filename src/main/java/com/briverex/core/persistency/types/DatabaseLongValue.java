package com.briverex.core.persistency.types;

/**
 * A value type stored in the database as one long. Implementations need a public no-arg
 * constructor, because loading creates the instance and then sets the long.
 */
public interface DatabaseLongValue {

    /** the value as stored in the database */
    long getDatabaseLongValue();

    /** sets the value as stored in the database */
    void setDatabaseLongValue(long value);
}
