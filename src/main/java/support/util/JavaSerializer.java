/*
 * Turns objects into bytes and back with standard Java object streams, and wraps every failure in
 * a RuntimeException.
 */
package support.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class JavaSerializer {
	/**
	 * Expects bytes written by an ObjectOutputStream, such as those from serialize; corrupt data
	 * or an unknown class surfaces as a RuntimeException.
	 */
	public Object deserialize(final byte[] bytes) {
		try {
			final ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			final ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} catch (final ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public byte[] serialize(final Object object) {
		try {
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			final ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// Closing flushes the stream's buffer, so toByteArray sees all the written data.
			oos.close();
			return baos.toByteArray();
		} catch (final Throwable t) {
			throw new RuntimeException(t);
		}
	}
}
