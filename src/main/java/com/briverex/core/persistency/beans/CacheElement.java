/*
 * Persisted cache entry with a unique key, an expiry time and a reference to stored bytes, looked
 * up through the persistency facade's filtered search.
 */
package com.briverex.core.persistency.beans;

import app.ui.AppFacade;

import filter.FieldFilter;
import filter.BoundFilter;
import query.Filter;
import filter.AndFilter;

import java.util.List;

import storage.BytesRef;
import annotations.Unique;

public class CacheElement extends EntityBase {
	
	@Unique
	public String key;
	
	public Long validUntil;
	
	@BytesRef
	public Long bytesId;
	
	public static CacheElement getCacheElement(String key) {
		// Combines an exact key match with a bound on validUntil taken at the current millisecond;
		// the first row found wins, and no match yields null.
		List<CacheElement> cacheElements = AppFacade.getPersistency().findAll(CacheElement.class, new AndFilter(new Filter[] {new FieldFilter("key", key),
				new BoundFilter("validUntil", System.currentTimeMillis())}));
		if (cacheElements.size() > 0) {
			return cacheElements.get(0);
		}
		return null;
	}
}
