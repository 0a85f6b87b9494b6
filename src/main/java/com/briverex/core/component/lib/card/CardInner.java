package com.briverex.core.component.lib.card;

import app.page.UiComponent;
import button.IconButton;
import layout.CardContainer;
import layout.CardRow;
import content.CardModel;

import java.util.List;

/**
 * A holder for the smaller inner stuff
 * 
 */
public class CardInner extends UiComponent {

	/**
	 * The header of the card
	 */
	private final CardHeader header;

	public CardInner(CardModel titleSource) {
		this.header = new CardHeader(titleSource);
	}

	@Override
	protected String getOpeningTag() {

		return "<div class='obvifen-card-inner'>";
	}

	@Override
	public UiComponent addChild(UiComponent child) {
		// Rows, the header and the button container are kept directly; everything else is
		// redirected.
		if (child instanceof CardRow || child instanceof CardHeader || child instanceof CardContainer) {
			return super.addChild(child);
		}
		// icon buttons go into the container
		if (child instanceof IconButton) {
			// The first IconButton creates the shared container; later ones reuse it.
			CardContainer container = findContainer();
			if (container == null) {
				container = new CardContainer();
				addChild(container);
			}
			return container.addChild(child);
		}
		// icons go into the header
		if (child instanceof CardIcon){
			// Requires the inner to sit in a Card whose header is already attached, otherwise
			// getHeader throws.
			return ((Card)getParent()).getHeader().addChild(child);
		}
		// anything else goes into the last row
		CardRow row = findLastRow();
		if (row == null){
			row = createRow();
		}
		return row.addChild(child);
	}

	/**
	 * The container below the rows, created on first use.
	 */
	public CardContainer getFooter() {
		CardContainer container = findContainer();
		if (container == null) {
			container = new CardContainer();
			addChild(container);
		}
		return container;
	}

	public CardContainer findContainer() {
		return (CardContainer) findDescendant(CardContainer.class);
	}

	public CardRow findLastRow() {
		CardRow res = null;
		for (UiComponent child : (List<UiComponent>) getChildren()){
			if (child instanceof CardRow){
				res = (CardRow)child;
			}
		}
		return res;
	}

	public CardRow createRow() {
		// The new row takes the card's visibility and collapsibility when it is created.
		Card card = (Card)getParent();
		CardRow row = new CardRow(card.isVisible(), card.isCollapsible());
		addChild(row);
		return row;
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		if (header != null) {
			addChild(header);
		}
	}

}
