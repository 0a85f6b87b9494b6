package app.ui;

/**
 * Picture operations on encoded image bytes (JPEG or PNG in, JPEG or PNG out).
 */
public interface ByteTransform {

	/** Shrinks the picture until its encoded bytes fit in maxBytes. */
	byte[] downscale(byte[] bytes, int maxBytes);

	/** The same as downscale, under the name some callers use. */
	default byte[] scaleDown(byte[] bytes, int maxBytes) {
		return downscale(bytes, maxBytes);
	}

	/** A PNG with transparent rounded corners; 100 percent makes the radius half the shorter side. */
	byte[] roundCorners(byte[] bytes, int radiusPercent);

	/** Scales the picture to width, keeping its aspect ratio; quality is the width it was rendered at. */
	byte[] resize(byte[] bytes, int quality, int width);

	byte[] rotateLeft(byte[] bytes);

	byte[] rotateRight(byte[] bytes);
}
