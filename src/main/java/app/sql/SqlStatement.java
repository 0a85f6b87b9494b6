/*
 * A bindable program that can also run as an insert or an update/delete.
 */
package app.sql;

public interface SqlStatement extends SqlProgram {
	public long executeInsert();
	public int executeUpdateDelete();
}
