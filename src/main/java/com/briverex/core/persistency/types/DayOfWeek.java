/*
 * The seven weekdays, Monday first, so ordinal 0 is Monday.
 */
package com.briverex.core.persistency.types;

public enum DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY
}
