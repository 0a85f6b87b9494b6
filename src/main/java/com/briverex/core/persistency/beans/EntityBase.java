/*
 * Base for persisted entities that holds the Long id used for identity and converts an entity's
 * fields into a name-to-value map for storage. Each value is converted by its declared field type:
 * enums become numeric ids, lists of strings or enums become JSON array text, and primitive
 * booleans become 1 or null. Equality and hashing use only the id, so an entity with a null id
 * equals nothing but itself.
 */
package com.briverex.core.persistency.beans;

import com.briverex.core.persistency.types.DatabaseLongValue;

import enums.EnumIds;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.util.GenericFields;

import org.json.simple.JSONArray;

import mapping.EntityFields;

/**
 * Base class for all database entities. Consists of an 'id' field that is used
 * as primary key.
 */
public abstract class EntityBase implements Serializable {

	/**
	 * Reads each field listed by EntityFields through reflection and stores null values as null
	 * under the field name; a list whose element type is neither String nor Enum throws.
	 */
	public Map<String, Object> createMap() {
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			Collection<Field> fields = EntityFields.getFields(getClass());
			for (Field f : fields) {
				Object value = f.get(this);

				if (value != null) {
					// The check uses the declared field type, so a DatabaseLongValue field is
					// stored as its Long form.
					if (DatabaseLongValue.class.isAssignableFrom(f.getType())) {
						DatabaseLongValue dblv = (DatabaseLongValue) value;
						value = dblv.getDatabaseLongValue();
					} else if (f.getType().isEnum()) {
						value = EnumIds.toId((Enum) value);
					} else if (value instanceof List) {
						if (GenericFields.isGenericArgAssignable(f, String.class)) {
							List<String> l = (List<String>) value;
							JSONArray array = new JSONArray();
							array.addAll(l);
							// For example, a list holding "a" and "b" is stored as the text
							// ["a","b"].
							value = array.toJSONString();
						} else if (GenericFields.isGenericArgAssignable(f, Enum.class)) {
							List<Enum> l = (List<Enum>) value;
							JSONArray array = new JSONArray();
							for (Enum e : l) {
								array.add(EnumIds.toId(e));
							}
							value = array.toJSONString();
						} else {
							throw new RuntimeException("not supported");
						}
					} else if (boolean.class.equals(f.getType())) {
						if ((Boolean) value) {
							value = 1l;
						} else {
							value = null;
						}
					}

				}
				map.put(f.getName(), value);
			}
			return map;
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntityBase other = (EntityBase) obj;
		// With a null id, two distinct instances are unequal even when both ids are null.
		if (id == null) {
			return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	public Long id;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

}
