/*
 * Reads a classpath resource into bytes, resolved relative to this class's package unless the name
 * starts with a slash; an IOException becomes a RuntimeException.
 */
package support.util;

import app.io.StreamUtil;

import java.io.IOException;
import java.io.InputStream;

public class ResourceReader {
	public byte[] readResource(final String resourceFile) {
		final InputStream content = ResourceReader.class.getResourceAsStream(resourceFile);
		try {
			return StreamUtil.toByteArray(content);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} finally {
			StreamUtil.closeQuietly(content);
		}
	}
}
