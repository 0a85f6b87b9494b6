/*
 * Lets the user attach, replace, rotate, download or delete a single picture, tracked as
 * pictureId, the id returned by AppFacade.hashBytes. attachToDom builds the upload panel, spinner
 * and buttons, and it must run before refresh, which dereferences those buttons. refresh shows a
 * thumbnail and shows or hides the buttons depending on whether the id still has stored bytes.
 * Each new picture is scaled down and test-decoded before its id is taken, and changes are
 * reported through onChange. The inner listener swaps the panel for the spinner while a transfer
 * runs.
 */
package app.picture;

import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.beans.Bytes;

import app.page.UiComponent;

import app.icon.ImageComponent;
import app.icon.Spinner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import support.util.TempFiles;

import app.modal.MessageDialog;

import com.lowagie.text.Image;

import app.ui.AppFacade;

import future.ResultSink;

import button.IconButton;
import filter.PictureQuery;
import app.io.FileUtil;

public class PictureEditor extends UiComponent {

	private final UiComponent uploadPanel = new UiComponent();

	private final boolean readOnly;

	private final Spinner progressBar = new Spinner();

	private IconButton deleteButton, rotateLeftButton, rotateRightButton, downloadButton;

	private final ResultSink onUpload, onChange;

	Long pictureId;

	public PictureEditor(Long pictureId, boolean readOnly, ResultSink onChange, ResultSink onUpload) {
		this.pictureId = pictureId;
		this.readOnly = readOnly;
		this.onChange = onChange;
		this.onUpload = onUpload;
	}

	// Decodes the image through reflection so that invalid pictures are rejected
	private void validatePicture(byte[] imageBytes) throws Throwable {
		try {
			Image.class.getMethod("getInstance", byte[].class).invoke(null, imageBytes);
			AppFacade.log("valid picture");
		} catch (NoSuchMethodException e) {
			// check not possible, accept the picture
		} catch (IllegalAccessException e) {
			// check not possible, accept the picture
		} catch (InvocationTargetException e) {
			// getInstance errors reach here wrapped; rethrowing the target gives callers the real
			// decode error, and they treat any Throwable as an upload failure.
			throw e.getTargetException();
		}
	}

	final void refresh(boolean fireChange) {
		// Clearing the panel first keeps repeated refreshes from stacking thumbnails.
		uploadPanel.detachChildren();
		if (pictureId != null) {
			// forget the id when its bytes are no longer stored
			if (AppFacade.getPersistency().count(Bytes.class, new PictureQuery(pictureId))==0) {
				pictureId = null;
			}
		}
		if (pictureId != null) {
			// In read-only mode deleteButton is never created and stays null, so it must only be
			// touched behind this check.
			if (!readOnly) {
				deleteButton.show();
			}
			rotateLeftButton.show();
			rotateRightButton.show();
			downloadButton.show();
			ImageComponent icon = new ImageComponent(pictureId);
			uploadPanel.addChild(icon);
			icon.setMaxSize(100);
		} else {
			if (!readOnly) {
				deleteButton.hide();
			}
			rotateLeftButton.hide();
			rotateRightButton.hide();
			downloadButton.hide();
		}
		// attachToDom passes false, so the first render does not report a change, while user
		// actions pass true.
		if (fireChange) {
			onChange.setResult(pictureId);
		}
	}

	@Override
	public void detach() {
		super.detach();
	}

	@Override
	public void attachToDom() {
		super.attachToDom();
		addChild(uploadPanel);
		addChild(progressBar);
		progressBar.hide();

		UiComponent buttonsPanel = new UiComponent();
		addChild(buttonsPanel);
		// The camera button appears only off the web platform and only in debug mode.
		if (AppFacade.getOs() != OS.WEB && AppFacade.isDebug()) {
			buttonsPanel.addChild(new UploadButton(Icon.CAMERA, new PictureUploadListener(true), null));
		}
		// The MIME filter travels as UploadButton's label, which is what it hands to selectFile.
		buttonsPanel.addChild(new UploadButton(Icon.UPLOAD, new PictureUploadListener(false), "image/*"));
		if (!readOnly) {
			buttonsPanel.addChild(deleteButton = new IconButton(Icon.DELETE, () -> new DeleteConfirm(PictureEditor.this, "pictureUpload.delete.areyousure")));
		}
		buttonsPanel.addChild(rotateLeftButton = new IconButton(Icon.ROTATE_LEFT, () -> {
			// Rotation produces new bytes, and pictureId becomes the id of those bytes before
			// refresh reports it.
			pictureId = AppFacade.hashBytes(AppFacade.getPictureTransform().rotateLeft(AppFacade.getBytesById(pictureId)));
			refresh(true);
		}));
		buttonsPanel.addChild(rotateRightButton = new IconButton(Icon.ROTATE_RIGHT, () -> {
			pictureId = AppFacade.hashBytes(AppFacade.getPictureTransform().rotateRight(AppFacade.getBytesById(pictureId)));
			refresh(true);
		}));
		buttonsPanel.addChild(downloadButton = new IconButton(Icon.DOWNLOAD, () -> {
			try {
				File tmpFile = TempFiles.createTempFile();
				// The same 400 * 1000 scale-down limit used for uploads applies here, and the
				// result is always offered as image.png with type image/png.
				byte[] rotated = AppFacade.getPictureTransform().scaleDown(AppFacade.getBytesById(pictureId), 400 * 1000);
				FileUtil.writeBytes(tmpFile, rotated);
				AppFacade.saveFileAs(tmpFile, "image/png", "image.png");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}));
		// This comes last because refresh needs the buttons created above.
		refresh(false);
	}
	
	/**
	 * Bridges UploadButton callbacks to the editor. start hides the panel behind the spinner, and
	 * finish, onUploaded and onError restore it.
	 */
	private class PictureUploadListener implements UploadButton.UploadListener{

		public PictureUploadListener(boolean camera) {
			this.camera = camera;
		}
		
		private final boolean camera;



		@Override
		public boolean isCamera() {
			return camera;
		}

		@Override
		public void start() {
			uploadPanel.hide();
			progressBar.show();
		}

		@Override
		public void finish() {
			uploadPanel.show();
			progressBar.hide();
		}

		@Override
		public void onUploaded(byte[] bytes) {
			uploadPanel.show();
			progressBar.hide();

			// The steps run as scale, validate, then hash. Any Throwable along the way, including
			// a decode error from validatePicture, is tracked and routed to onError, which shows
			// the error dialog.
			try {
				byte[] pictureSmall;
				pictureSmall = AppFacade.getPictureTransform().scaleDown(bytes, 400 * 1000);
				validatePicture(pictureSmall);
				pictureId = AppFacade.hashBytes(pictureSmall);
				PictureEditor.this.refresh(true);
				AppFacade.trackEvent("upload_success_image");
			} catch (Throwable t) {
				AppFacade.trackEvent("upload_failed_image");
				onError();
			}

		}

		@Override
		public void onError() {
			uploadPanel.show();
			progressBar.hide();
			new MessageDialog("pictureUpload.upload.error");
		}

		@Override
		public void onWebUpload(byte[] keepAlive) {

			// Runs only when an onUpload sink was given. The new id goes to that sink rather than
			// to pictureId, with no refresh, and failures are reported instead of shown to the
			// user.
			if (onUpload != null) {
				try {
					byte[] pictureSmall = AppFacade.getPictureTransform().scaleDown(keepAlive, 400 * 1000);
					validatePicture(pictureSmall);
					Long x = AppFacade.hashBytes(pictureSmall);
					onUpload.setResult(x);
					AppFacade.trackEvent("upload_app_killed_success_image");
				} catch (Throwable t) {
					AppFacade.reportError(t);
					AppFacade.trackEvent("upload_app_killed_failed_image");
				}
			}
		}

	}
}
