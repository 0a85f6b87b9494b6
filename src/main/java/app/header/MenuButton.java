/*
 * Header button whose action depends on the page. On the home page, as judged by the
 * ApplicationController, a click opens a NavigationDrawer popup. Elsewhere it refreshes the
 * current page from AppFacade state. updateMenuIcon sets the glyph by the same test.
 */
package app.header;

import com.briverex.core.framework.ApplicationController;

import app.obvifen.drawer.NavigationDrawer;

import app.page.AppRoot;
import app.page.PageModel;
import app.page.UiComponent;
import app.ui.AppFacade;

public class MenuButton extends UiComponent {

	/**
	 * Reads the page the PageHost shows; no dialog is closed here.
	 */
	private boolean isOnHomePage() {
		AppRoot appRoot = AppRoot.currentAppRoot();
		PageModel currentPage = appRoot.getPageHost().getPage();
		// A null page counts as not home, so in that case a click refreshes instead of opening the
		// drawer.
		return (currentPage != null) && ((ApplicationController.getApplicationController()).isHome(currentPage));
	}

	@Override
	protected String getOpeningTag() {
		return "<div style=\"margin-left:16px; margin-top:16px\"><i id='menu-button' class='material-icons obvifen-header-color obvifen-click-feedback'>";
	}

	@Override
	protected String getClosingTag() {
		return "</i></div>";
	}

	public void updateMenuIcon() {
		if (isOnHomePage()) {
			executeScript("$(\"#menu-button\").html(\"&#xE5D2;\");");
		} else {
			executeScript("$(\"#menu-button\").html(\"&#xE5C4;\");");
		}
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		setAutomationId("menu-button");
		final MenuButton menuButton = this;
		// The home check runs at click time rather than when the listener is set, so it follows
		// page changes made after attach.
		setClickListener(() -> {
			if (menuButton.isOnHomePage()) {
				AppRoot.currentAppRoot().getTopLayer().showPopup(new NavigationDrawer());
			} else {
				AppFacade.getState().page.refresh();
			}

		});

	}

}
