/*
 * Renders the header bar. Icons and menu buttons added to it are routed into a HeaderContainer,
 * and other children go to the bar itself. On attach, buildHeader empties the bar, adds a
 * HeaderRow and then the container, sets the title from the app key and clears the container.
 * Titles are written by a script that finds '.title' under the bar's selector.
 */
package app.header;

import app.page.UiComponent;
import app.ui.AppBridge;
import content.CardModel;
import content.TextContent;
import html.HtmlEscaper;

public class HeaderBar extends UiComponent {
	private final HeaderContainer container = new HeaderContainer();

	@Override
	protected String getOpeningTag() {
		return "<div class='obvifen-header obvifen-header-color'>";
	}

	// Icons and menu buttons are placed in the container instead of the bar itself.
	@Override
	public UiComponent addChild(UiComponent child) {
		if ((child instanceof HeaderIcon) || (child instanceof HeaderMenuButton)) {
			return container.addChild(child);
		} else {
			return super.addChild(child);
		}
	}

	@Override
	public UiComponent addChildAt(UiComponent child, Integer index) {
		if ((child instanceof HeaderIcon) || (child instanceof HeaderMenuButton)) {
			return container.addChildAt(child, index);
		} else {
			return super.addChildAt(child, index);
		}
	}

	public void buildHeader() {
		detachChildren();
		addChild(new HeaderRow());
		addChild(container);
		setDefaultTitle();
		// This runs after the container is re-added, so icons left from an earlier build are
		// dropped.
		container.detachChildren();
		executeScript(getSelector() + ".find(\".title\").show();");
	}

	public void clearContainer() {
		container.detachChildren();
	}

	public void setTitle(CardModel cardModel) {
		// The card text is escaped with HtmlEscaper before it is spliced into the script's quoted
		// string.
		String text = HtmlEscaper.escape(cardModel.getText());
		executeScript(getSelector() + ".find('.title').text('" + text + "');");

	}

	public void setDefaultTitle() {
		setTitle(new TextContent(AppBridge.getAppKey()));
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		buildHeader();
	}

}
