package app.pdf;

import app.icon.ImageComponent;
import app.page.UiComponent;

/**
 * Adds page border and gradient overlay layers to a component holding an ImageComponent.
 */
public class PageEffects {

	public UiComponent applyPageEffects(UiComponent image) {
		((ImageComponent) image.findDescendant(ImageComponent.class)).setCss("border-radius", "0px");

		image.addChild(new UiComponent()) //
				.addCssClass("obvifen-page-effect-3-borders");

		// Returns the gradient layer, so a click listener set on it catches clicks over the page.
		return image.addChild(new UiComponent()) //
				.addCssClass("obvifen-page-effect-gradient");
	}

}
