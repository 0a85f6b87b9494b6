package app.obvifen.drawer;

import app.page.UiComponent;
import drawer.DrawerContent;

public abstract class DrawerBase extends UiComponent {
	protected abstract String getDrawerSide();

	@Override
	protected String getOpeningTag() {
		return "<div class='obvifen-drawer " + getDrawerSide() + "'>";
	}

	@Override
	public UiComponent addChild(UiComponent component) {
		//always add drawerContent as DrawerBase is responsible for it (see below)
		//otherwise add to content, if a component inside the content was given to be added
		if(!(component instanceof DrawerContent))return getOrCreateContent().addChild(component);
		else return super.addChild(component);
	}

	/**
	 * Looks for existing content first, so a drawer holds only one DrawerContent.
	 */
	protected DrawerContent getOrCreateContent() {
		DrawerContent content = (DrawerContent) findDescendant(DrawerContent.class);
		if (content == null) {
			content = new DrawerContent();
			// addChild sends a DrawerContent to super, so this call does not recurse.
			this.addChild(content);
		}
		return content;
	};
}
