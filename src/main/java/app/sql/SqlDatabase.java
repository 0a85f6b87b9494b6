/*
 * Declares the database operations the app relies on: transactions, compiling statements, running
 * SQL with or without bound arguments, and opening cursors from raw strings or SqlQuery objects,
 * optionally cancellable.
 */
package app.sql;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
	public List getTables();
	public void beginTransaction();
	public void endTransaction();
	public boolean isOpen();
	public boolean inTransaction();
	public String getPath();
	public SqlStatement compileStatement(String sql);
	public void executeSql(String sql);
	public void executeSqlWithArgs(String sql, Object[] bindArgs);
	public Cursor rawQueryString(String sql);
	public Cursor query(SqlQuery query, CancellationSignal cancellationSignal);
	public Cursor rawQuery(SqlQuery query);
	public void setTransactionSuccessful();
}
