/*
 * Turns stored or raw image bytes into iText images, substituting a bundled broken-image
 * placeholder whenever fetching or decoding throws. The placeholder bytes are read once, in the
 * static initializer, and if they cannot be read the class fails to initialize. Only a failure to
 * decode the placeholder itself escapes, as an unchecked exception.
 */
package app.pdf2;

import java.io.IOException;
import java.io.InputStream;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Image;

import app.ui.AppFacade;

public abstract class ImageLoader {

	private static final byte[] brokenImageBytes;
	static {
		InputStream brokenImageStream = ImageLoader.class.getResourceAsStream("/core/images/broken-image.png");
		try {
			brokenImageBytes = app.io.StreamUtil.toByteArray(brokenImageStream);
		} catch (final IOException e) {
			throw new RuntimeException(e);
		} finally {
			app.io.StreamUtil.closeQuietly(brokenImageStream);
		}
	}

	public static Image loadImage(Long imageId) {
		try {
			// This catch only sees fetch failures, because decodeImage already handles its own
			// decode errors.
			return decodeImage(AppFacade.getBytesById(imageId));
		} catch (Exception e) {
			try {
				return Image.getInstance(brokenImageBytes);
			} catch (BadElementException | IOException e1) {
				throw new RuntimeException(e1);
			}
		}
	}

	public static Image decodeImage(byte[] data) {
		try {
			return Image.getInstance(data);
		} catch (Exception e) {
			try {
				return Image.getInstance(brokenImageBytes);
			} catch (BadElementException | IOException e1) {
				throw new RuntimeException(e1);
			}
		}
	}
}
