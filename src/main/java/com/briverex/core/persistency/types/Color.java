package com.briverex.core.persistency.types;

import java.io.Serializable;

/**
 * An RGB colour, stored as the long 0xRRGGBB.
 */
public class Color implements Serializable, DatabaseLongValue {

    private long value;

    /**
     * Black.
     */
    public Color() {
        this.value = 0;
    }

    public Color(int red, int green, int blue) {
        // Each part must be 0..255, or it spills into the next channel. Example: 53, 180, 236
        // gives 0x35B4EC, shown as "35b4ec".
        this.value = (red << 16) | (green << 8) | blue;
    }

    public int getRed() {
        // The mask keeps one channel only, whatever higher bits the stored long carries.
        return (int) ((value >> 16) & 0xFF);
    }

    public int getGreen() {
        return (int) ((value >> 8) & 0xFF);
    }

    public int getBlue() {
        return (int) (value & 0xFF);
    }

    /**
     * Six lower-case hex digits without '#', e.g. "35b4ec".
     */
    public String getHexString() {
        return String.format("%02x%02x%02x", getRed(), getGreen(), getBlue());
    }

    /** the value as stored in the database */
    @Override
    public long getDatabaseLongValue() {
        return this.value;
    }

    /** sets the value as stored in the database */
    @Override
    public void setDatabaseLongValue(long value) { this.value = value; }
}
