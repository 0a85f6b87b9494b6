/*
 * Singleton kotlinx serializer for strings. It writes and reads through the encoder's and
 * decoder's string methods and is described by a primitive STRING descriptor named kotlin.String.
 */
package app.serialization;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class StringSerializer implements KSerializer {
	public static final StringSerializer INSTANCE = new StringSerializer();
	private StringSerializer() {
	}

	private static final SerialDescriptor DESCRIPTOR
					= new PrimitiveDescriptor("kotlin.String", PrimitiveKind.STRING.INSTANCE);

	@Override
	public SerialDescriptor getDescriptor() {
		return DESCRIPTOR;
	}

	/**
	 * Untyped entry point from KSerializer. A non-String value fails the cast, and null passes the
	 * cast but is rejected by the typed overload's not-null check.
	 */
	@Override
	public void serialize(Encoder encoder, Object value) {
		serialize(encoder, (String) value);
	}

	@Override
	public String deserialize(Decoder decoder) {
		Intrinsics.checkNotNullParameter(decoder, "decoder");
		return decoder.decodeString();
	}

	public void serialize(Encoder encoder, String value) {
		Intrinsics.checkNotNullParameter(encoder, "encoder");
		Intrinsics.checkNotNullParameter(value, "value");
		encoder.encodeString(value);
	}
}
