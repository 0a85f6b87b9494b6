/*
 * Pairs SQL text with the logic that binds its arguments to a program.
 */
package app.sql;

public interface SqlQuery {
	public void bindTo(SqlProgram program);
	public String getSql();
}
