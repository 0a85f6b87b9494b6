/*
 * A compiled SQL program that takes positional parameter values; SimpleSqlQuery calls these with
 * 1-based indices.
 */
package app.sql;

import java.io.Closeable;

public interface SqlProgram extends Closeable {
	public void bindDouble(int index, double value);
	public void bindLong(int index, long value);
	public void bindBlob(int index, byte[] value);
	public void bindNull(int index);
	public void bindString(int index, String value);
}
