/*
 * Persisted record pairing a unique guid with its creation time.
 */
package com.briverex.core.persistency.beans;

import annotations.Unique;

public class Bytes extends EntityBase {

	@Unique
	public String guid;
	
	public Long createTimestamp;

}
