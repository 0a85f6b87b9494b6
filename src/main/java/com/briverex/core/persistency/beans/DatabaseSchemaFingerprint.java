package com.briverex.core.persistency.beans;

/**
 * The schema description (schema.Schema.describeSchema) the tables were last built for, kept by
 * schema.SchemaInitializer in one row.
 */
public class DatabaseSchemaFingerprint extends EntityBase {

	public String fingerprint;

}
