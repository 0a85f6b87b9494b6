/*
 * Abstract header icon that, when clicked, opens a new DrawerMenu as a popup on the current root's
 * top layer and then hands it to the subclass through handleMenuAction.
 */
package app.header;

import com.briverex.core.component.lib.misc.Icon;

import app.drawer.DrawerMenu;

import app.page.AppRoot;
import app.page.UiComponent;

public abstract class HeaderMenuButton extends UiComponent {

	protected HeaderMenuButton() {
		final HeaderMenuButton headerMenuButton = this;
		setClickListener(() -> {
			final DrawerMenu menuAction = new DrawerMenu();
			AppRoot.currentAppRoot().getTopLayer().showPopup(menuAction);
			// The menu is already shown when the subclass is called, so the subclass fills a popup
			// that is already open.
			headerMenuButton.handleMenuAction(menuAction);
		});
	}

	@Override
	protected String getOpeningTag() {
		return "<i class=\"material-icons obvifen-click-feedback obvifen-header-color\" style='margin-left:10px;margin-right:10px;margin-top:5px;vertical-align: top;'>"
				+ Icon.SMALL_MENU.getCode();
	}

	protected abstract void handleMenuAction(DrawerMenu menuAction);

	@Override
	protected String getClosingTag() {
		return "</i>";
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		setAutomationId("header-menu-button");
	}

}
