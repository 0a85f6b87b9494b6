package app.obvifen.drawer;

import app.modal.ConfirmDialog;
import app.ui.AppBridge;
import app.ui.AppFacade;
import auth.FirebaseAuthProvider2;

class LogoutConfirmDialog extends ConfirmDialog {
	final LogoutItem logoutItem;

	LogoutConfirmDialog(final LogoutItem self,      final String msgKey,      final Object... args) {
			super(msgKey, args);
			this.logoutItem = self;
		}

	@Override
	public void onAnswer(boolean answer) {
		// Nothing happens on cancel. On confirm it signs out, logs out, then shows home, in that
		// order.
		if(answer){
			FirebaseAuthProvider2 firebaseAuthProvider = new FirebaseAuthProvider2();
			firebaseAuthProvider.signOut();
			AppFacade.logout();
			AppBridge.showHome();
		}
	}
}
