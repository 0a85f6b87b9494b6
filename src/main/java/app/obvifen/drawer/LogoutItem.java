/*
 * Renders a clickable drawer row with the localized logout text and the session's display name.
 * When attached, it adds an icon for the sign-in provider and a click handler that builds a logout
 * confirmation dialog.
 */
package app.obvifen.drawer;

import app.page.AppRoot;
import app.page.UiComponent;
import app.icon.ImageComponent;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import html.HtmlEscaper;
import content.TextContent;

public class LogoutItem extends UiComponent{

	@Override
	protected String getOpeningTag() {
		// The display name is passed as a format argument to the "logout" text, and the text is
		// HTML-escaped before it goes into the markup.
		return "<div class=\"obvifen-navigation clickable\">" +
						"<span class='obvifen-navigation-text'>" +
						HtmlEscaper.escape(
										new TextContent(
														"logout",
														new Object[]{ApplicationController.getApplicationController().getFirebaseAuthSession().displayName }).getText()) +
						"</span>";
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		FirebaseAuthSession firebaseAuthSession = ApplicationController.getApplicationController().getFirebaseAuthSession();
		ImageComponent icon = null;
		// Only Apple, Facebook and Google get an icon. Any other provider leaves icon null, so no
		// image is added.
		switch (firebaseAuthSession.firebaseAuthProvider){
			case APPLE: icon = ImageComponent.ofPath("images/apple.png");
				break;
			case FACEBOOK: icon = ImageComponent.ofPath("images/facebook.png");
				break;
			case GOOGLE: icon = ImageComponent.ofPath("images/google.png");
				break;
		}
		if(icon != null) {
			addChild(icon);
			icon.addCssClass("obvifen-navigation-icon");
		}
		LogoutItem self = this;
		setClickListener(() -> {
			// Closes any open panel first, the same way DrawerItem clicks do. The dialog uses the
			// "logout.areyousure" key, and its onAnswer does the sign-out.
			AppRoot.currentAppRoot().getTopLayer().closeExistingPanel();
			LogoutConfirmDialog dialog = new LogoutConfirmDialog(self, "logout.areyousure");
		});
	}
}
