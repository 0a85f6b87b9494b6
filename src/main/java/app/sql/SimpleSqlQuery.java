/*
 * Holds a SQL string with optional positional arguments and binds them to a SqlProgram when asked.
 * bindArguments walks the array in order, and bindValue picks one of the program's five bind calls
 * from each value's Java type.
 */
package app.sql;

public final class SimpleSqlQuery implements SqlQuery {
	private final String sql;
	private final Object[] bindArgs;
	
	/**
	 * Float and Double go to bindDouble; Long, Integer, Short and Byte widen to bindLong; Boolean
	 * becomes 1 or 0 through bindLong; any other type, such as a Date, throws
	 * IllegalArgumentException.
	 */
	private static void bindValue(final SqlProgram program, final int index, final Object value){
		if (value == null)
			program.bindNull(index);
		else if (value instanceof byte[])
			program.bindBlob(index, (byte[]) value);
		else if (value instanceof Float)
			program.bindDouble(index, (Float) value);
		else if (value instanceof Double)
			program.bindDouble(index, (Double) value);
		else if (value instanceof Long)
			program.bindLong(index, (Long) value);
		else if (value instanceof Integer)
			program.bindLong(index, (Integer) value);
		else if (value instanceof Short)
			program.bindLong(index, (Short) value);
		else if (value instanceof Byte)
			program.bindLong(index, (Byte) value);
		else if (value instanceof String)
			program.bindString(index, (String) value);
		else if (value instanceof Boolean)
			program.bindLong(index, (Boolean) value ? 1 : 0);
		else
			throw new IllegalArgumentException("Cannot bind " + value + " at index " + index + " Supported types: null, byte[], float, double, long, int, short, byte, string");
	}
	
	/**
	 * A null array binds nothing; element i goes to bind index i + 1, so the args {"a", 5} bind
	 * "a" at 1 and 5L at 2.
	 */
	public static void bindArguments(final SqlProgram program, final Object[] bindArgs){
		if (bindArgs != null)
			// SQL bind indices are 1-based
			for (int length = bindArgs.length, i = 0, argIndex = 1; i < length; i++, argIndex++){
				final Object value = bindArgs[i];
				bindValue(program, argIndex, value);
			}
	}
	
	public SimpleSqlQuery(final String sql){
		this(sql, null);
	}
	
	public SimpleSqlQuery(final String sql, final Object[] bindArgs){
		this.sql = sql;
		this.bindArgs = bindArgs;
	}
	
	@Override
	public void bindTo(final SqlProgram program){
		bindArguments(program, bindArgs);
	}

	@Override
	public String getSql(){
		return sql;
	}
}
