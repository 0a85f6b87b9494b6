/*
 * Builds a screen's content and header when it is attached to the DOM, and rebuilds the app header
 * on detach. Subclasses supply content, header items and drawer items through three hooks.
 * buildMenu clears the header, adds the subclass items, then adds a menu button that fills the
 * drawer when its action runs.
 */
package app.document.view;

import app.drawer.DrawerMenu;
import app.header.HeaderBar;
import app.header.HeaderMenuButton;
import app.page.AppRoot;
import app.page.UiComponent;
import app.refresh.RefreshTask;

public abstract class DocumentScreenBase extends UiComponent {
	
	@Override
	public void detach() {
		super.detach();
		final HeaderBar header = AppRoot.currentAppRoot().getHeaderBar();
		// Skipped when the header is no longer attached.
		if (header.isAttached())
			header.buildHeader();
	}

	protected void buildMenu(HeaderBar header) {
		header.clearContainer();
		addHeaderItems(header);
		header.addChild(new HeaderMenuButton() {

			@Override
			protected void handleMenuAction(DrawerMenu drawerMenu) {
				addDrawerItems(drawerMenu);
			}

		});
	}

	protected void rebuildContent() {
		detachChildren();
		new RefreshTask().execute();
		addContent();
	}

	protected abstract void addContent();
	protected abstract void addHeaderItems(HeaderBar header);
	protected abstract void addDrawerItems(DrawerMenu drawerMenu);

	@Override
	public void attachToDom() {
		super.attachToDom();
		rebuildContent();
		final HeaderBar header = AppRoot.currentAppRoot().getHeaderBar();
		buildMenu(header);
	}

}
