package com.briverex.core.persistency.beans;

/**
 * The one counter row behind mapping.IdGenerator: value is the last id handed out.
 */
public class Incrementor extends EntityBase {

	/**
	 * Holds the last id handed out, so the next is value + 1: 41 gives 42.
	 */
	public Long value;

}
