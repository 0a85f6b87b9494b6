/*
 * One shared zero-length KSerializer array for callers needing an empty one.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

public abstract class Serializers {

	public static final KSerializer[] emptySerializers = new KSerializer[0];
}
