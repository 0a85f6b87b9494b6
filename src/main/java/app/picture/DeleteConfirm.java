/*
 * Confirmation dialog for deleting the editor's picture. Accepting clears pictureId and refreshes
 * the editor with a change notification; declining changes nothing.
 */
package app.picture;

import app.modal.ConfirmDialog;

class DeleteConfirm extends ConfirmDialog {

	final PictureEditor editor;

	DeleteConfirm(PictureEditor editor, String key, Object... args) {
		super(key, args);
		this.editor = editor;
	}

	@Override
	public void onAnswer(boolean accept) {
		if (accept) {
			editor.pictureId = null;
			editor.refresh(true);
		}
	}

}
