/*
 * Answers whether a listener can upload; the shown method returns false for every argument without
 * consulting the listener.
 */
package app.picture;

public abstract class UploadHelper {

	public static boolean canUpload(UploadButton.UploadListener listener) {
		return false;
	}
}
