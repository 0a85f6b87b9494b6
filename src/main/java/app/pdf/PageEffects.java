package app.pdf;

import app.icon.Icon2;
import app.page.UiComponent;

/**
 * Adds page border and gradient overlay layers to a component holding an Icon2.
 */
public class PageEffects {

	public UiComponent applyPageEffects(UiComponent image) {
		((Icon2) image.findDescendant(Icon2.class)).setCss("border-radius", "0px");

		image.addChild(new UiComponent()) //
				.addCssClass("obvifen-page-effect-3-borders");

		// Returns the gradient layer, so a click listener set on it catches clicks over the page.
		return image.addChild(new UiComponent()) //
				.addCssClass("obvifen-page-effect-gradient");
	}

}
