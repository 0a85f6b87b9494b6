/*
 * Icon or text button that starts an upload and forwards its progress to an UploadListener. In
 * server mode attachToDom injects a file input and initializes a script-side uploader, which
 * reports back through onEvent with "start" or "web-ready-<id>". Otherwise a click calls
 * startUpload directly. startUpload calls listener.start, then asks AppFacade for a camera picture
 * or a file. Each of the four callbacks passed along is re-entered through AppBridge.runInContext
 * before it reaches the listener.
 */
package app.picture;

import com.briverex.core.component.lib.misc.Icon;

import java.io.Serializable;

import app.ui.AppBridge;
import app.ui.AppFacade;

import button.IconButton;

public class UploadButton extends IconButton {

	private final String label;

	private final UploadListener listener;

	public UploadButton(Icon icon, UploadListener listener, String label) {
		super(icon, null);
		this.label = label;
		this.listener = listener;
	}

	public UploadButton(String text, UploadListener listener, String label) {
		super(text, null);
		this.label = label;
		this.listener = listener;
	}

	private void startUpload() {
		// Both branches call start before handing off, so the listener shows progress before any
		// callback can arrive.
		if (listener.isCamera()) {
			listener.start();
			UploadButton upload = this;
			AppFacade.takeCameraPicture(() -> {
				AppBridge.runInContext(() -> {					
					upload.listener.finish();
				});
			}, () -> {
				AppBridge.runInContext(() -> {					
					upload.listener.onError();
				});
			}, (Object keepAlive) -> {
				AppBridge.runInContext(() -> {					
					upload.listener.onUploaded((byte[]) keepAlive);
				});
			}, (Object keepAlive) -> {
				AppBridge.runInContext(() -> {					
					upload.listener.onWebUpload((byte[]) keepAlive);
				});
			});
		} else {
			listener.start();
			// label is passed only here, as the file-selection argument, and the camera branch
			// ignores it.
			AppFacade.selectFile(label, () -> {
				AppBridge.runInContext(() -> {					
					UploadButton.this.listener.finish();
				});
			}, () -> {
				AppBridge.runInContext(() -> {
					UploadButton.this.listener.onError();
				});
			}, (Object keepAlive) -> {
				AppBridge.runInContext(() -> {					
					UploadButton.this.listener.onUploaded((byte[]) keepAlive);
				});
			}, (Object keepAlive) -> {
				AppBridge.runInContext(() -> {					
					UploadButton.this.listener.onWebUpload((byte[]) keepAlive);
				});
			});
		}
	}

	@Override
	public void onEvent(String m) {
		if ("start".equals(m)) {
			startUpload();
		} else if (m != null && m.startsWith("web-ready-")) {
			// For example "web-ready-42" parses to 42, and the listener receives the stored bytes
			// for that id; a non-numeric suffix throws NumberFormatException.
			long x = Long.parseLong(m.substring("web-ready-".length()));
			listener.onUploaded(AppFacade.getBytesById(x));
		} else {
			// Any other message, including null, goes to the base button's handling.
			super.onEvent(m);
		}

	}

	@Override
	public void attachToDom() {
		super.attachToDom();
		if (AppFacade.isServerMode()) {
			// Server mode relies on the injected file input and the script uploader instead of a
			// click listener, so startUpload runs only when "start" arrives through onEvent.
			executeScript("" + getSelector() + ".append(\"<input type='file' name='file'>\");");
			executeScript("obvifen.web.initUpload('" + getElementId() + "');");
			addCssClass("obvifen-upload-button");
			addCssClass("clickable");
		} else {
			setClickListener(() -> {
				startUpload();
			});
		}
	}

	public static interface UploadListener extends Serializable {

		boolean isCamera();

		void start();

		void finish();

		void onUploaded(byte[] keepAlive);

		void onWebUpload(byte[] bytes);

		void onError();
	}

}
