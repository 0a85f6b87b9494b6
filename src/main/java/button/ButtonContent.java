package button;

import com.briverex.core.component.lib.misc.Icon;

import future.Finishable;

/** The main action of a card or dialog: an IconButton in the primary style. */
public class ButtonContent extends IconButton {

	public ButtonContent(String key, Finishable listener) {
		super(key, listener);
	}

	public ButtonContent(Icon icon, Finishable listener) {
		super(icon, listener);
	}

	/**
	 * Overrides only the style. Label, icon and listener handling come from IconButton.
	 */
	@Override
	protected String getStyleClass() {
		return "btn btn-primary";
	}
}
