/*
 * A message dialog that returns to the home page when it is closed.
 */
package app.ui;

import app.modal.MessageDialog;

class OutOfMemoryJob extends MessageDialog {

	OutOfMemoryJob(String key) {
		super(key);
	}

	@Override
	public void close() {
		AppBridge.showHome();
	}
}
