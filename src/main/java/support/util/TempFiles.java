/*
 * Creates temporary files in AppFacade's storage directory, optionally named with a content type's
 * suffix and filled with given bytes. An IOException becomes a RuntimeException.
 */
package support.util;

import com.briverex.core.framework.SupportedContentType;

import java.io.File;
import java.io.IOException;

import app.ui.AppFacade;

public abstract class TempFiles {
	public static File createTempFile() {
		return createTempFileWithSuffix(null);
	}

	private static File createTempFileWithSuffix(final String suffix) {
		try {
			// File.createTempFile adds random characters after the timestamp prefix and uses
			// ".tmp" when the suffix is null; a suffix of "pdf" becomes ".pdf".
			return File.createTempFile("tempfile_" + System.currentTimeMillis(), suffix == null ? null : "." + suffix, AppFacade.getStorageDir());
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static File writeTempFile(final byte[] bytes, final SupportedContentType contentType) {
		try {
			final File tempFile = createTempFileWithSuffix(contentType.getSuffix());
			app.io.FileUtil.writeBytes(tempFile, bytes);
			return tempFile;
		} catch (final IOException e) {
			throw new RuntimeException(e);
		}
	}
}
