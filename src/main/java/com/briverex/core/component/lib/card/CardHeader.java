/*
 * Renders the card header as a div holding an HTML-escaped title span, and routes every child
 * except its CardBody into that body. On attach it adds the body, climbs two parents to the owning
 * Card, and picks one of three layouts from the card's small and medium flags, applying the
 * matching method to every CardIcon below it. setTitle changes the shown text in the page through
 * a script instead of re-rendering.
 */
package com.briverex.core.component.lib.card;

import app.page.UiComponent;
import layout.CardBody;
import content.CardModel;
import html.HtmlEscaper;

import java.util.List;

/**
 * The header of a card
 * 
 */
public class CardHeader extends UiComponent {

	/**
	 * The body inside the header
	 */
	private final CardBody body;


	
	/**
	 * The source of the title.
	 */
	private final CardModel titleSource;
	

	public CardHeader(CardModel titleSource) {
		this.titleSource = titleSource;
		this.body = new CardBody();
	}
	
	@Override
	protected String getOpeningTag() {
		
		return 	"<div class=\"obvifen-card-header\">" + 
				"<span class='obvifen-card-header-title'>" + HtmlEscaper.escapeHtml(titleSource.getText()) + "</span>";
	}
	
	@Override
	public UiComponent addChild(UiComponent child) {
		if (child instanceof CardBody){
			return super.addChild(child);
		}
		return body.addChild(child);
	}
	
	protected void applyCompactLayout() {
		useCardHeaderDefault();
		
		for (CardIcon icon : (List<CardIcon>) findAllDescendants(CardIcon.class)){
			icon.applyCompactLayout();
		}
	}
	
	protected void applyExpandedLayout() {
		useCardHeaderMixed2();
		
		for (CardIcon icon : (List<CardIcon>) findAllDescendants(CardIcon.class)){
			icon.applyExpandedLayout();
		}
	}
	
	protected void applyDefaultLayout() {
		useCardHeaderMixed3();
		
		for (CardIcon icon : (List<CardIcon>) findAllDescendants(CardIcon.class)){
			icon.applyDefaultLayout();
		}
	}

	/**
	 * Update the text without re-rendering the whole title
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		String escapedTitle = HtmlEscaper.escapeJs(title);
		// JS escaping is used because the title is placed inside a single-quoted script string,
		// and the span is found by class within this header's selector.
		String js = getSelector() + ".find('.obvifen-card-header-title').text('" + escapedTitle + "');";
		executeScript(js);
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		addChild(body);
		// Assumes the header sits in a CardInner that sits in a Card; any other nesting makes this
		// cast fail.
		Card card = (Card)getParent().getParent();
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
