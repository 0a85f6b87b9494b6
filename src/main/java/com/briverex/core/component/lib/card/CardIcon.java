/*
 * Renders a material icon inside an i element with an optional click callback, and on attach
 * applies the header layout matching its owning Card's size flags.
 */
package com.briverex.core.component.lib.card;

import app.page.UiComponent;
import com.briverex.core.component.lib.misc.Icon;
import future.Finishable;

public class CardIcon extends UiComponent {
	
	private final Icon icon;

	public CardIcon(Icon icon) {
		this(icon, null);
	}
	
	public CardIcon(Icon icon, Finishable onClick) {
		super(onClick);
		this.icon = icon;
	}
	
	@Override
	protected String getOpeningTag() {
		return "<i class=\"material-icons obvifen-click-feedback\" style='padding-left:5px;padding-right:5px'>" + icon.getCode();
	}
	
	@Override
	protected String getClosingTag() {
		return "</i>";
	}
	
	protected void applyCompactLayout() {
		useCardHeaderDefault();
	}
	
	protected void applyExpandedLayout() {
		useCardHeaderMixed2();
	}
	
	protected void applyDefaultLayout() {
		useCardHeaderMixed3();
	}
	
	@Override
	protected void attachToDom() {
		super.attachToDom();
		// Four parents up because CardInner routes icons into the header, which puts them in its
		// body: icon, body, header, inner container, card.
		Card card = (Card)getParent().getParent().getParent().getParent();
		if (card.isSmallLayout()) {
			applyCompactLayout();
		}
		else if (card.isMediumLayout()) {
			applyExpandedLayout();
		}
		else {
			applyDefaultLayout();
		}
	}

	

}
