/*
 * Clickable drawer row with a material icon and an escaped title. A click closes any open panel
 * before running the caller's action.
 */
package drawer;

import app.page.AppRoot;
import app.page.UiComponent;
import com.briverex.core.component.lib.misc.Icon;
import future.Finishable;
import html.HtmlEscaper;
import content.CardModel;
import content.TextContent;

public class DrawerItem extends UiComponent{
	private final CardModel title;
	private final Icon             icon;

	public DrawerItem(final String titleKey,
									  final Icon icon,
									  final Finishable onClickFinishable) {
		// A string key is wrapped in TextContent, so both constructors share one rendering path.
		this(new TextContent(titleKey), icon, onClickFinishable);
	}

	public DrawerItem(final CardModel title,
									  final Icon icon,
									  final Finishable onClickFinishable) {
		super(() -> {
			AppRoot.currentAppRoot().getTopLayer().closeExistingPanel();
			onClickFinishable.finish();
		});
		this.title = title;
		this.icon = icon;
	}

	@Override
	protected String getOpeningTag() {
		// icon.getCode() is inserted as is, while the title text is HTML-escaped.
		return "<div class=\"obvifen-navigation clickable\">" +
						"<i class=\"material-icons obvifen-navigation-icon\">" +
						icon.getCode() +
						"</i>" +
						"<span class='obvifen-navigation-text'>" +
						HtmlEscaper.escape(title.getText()) +
						"</span>";
	}
}
