/*
 * Renders a card as a div whose responsive column classes follow getColumnCount, and routes
 * children so that only the CardInner sits directly under the card while everything else goes into
 * that inner container. The inner container is built in the constructor but added as a child only
 * in attachToDom; header lookups, row creation and title updates all reach through it afterwards.
 * Subclasses adjust width, collapsibility, visibility and the small or medium header layout by
 * overriding the hook methods.
 */
package com.briverex.core.component.lib.card;

import app.page.UiComponent;
import layout.CardRow;
import content.CardModel;
import content.TextContent;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public abstract class Card extends UiComponent implements Serializable {

	private static final List FULL_COLUMN_CLASSES = Arrays.asList(new String[]{ "col-xs-12", "col-sm-12", "col-md-12" });
	private static final List QUARTER_COLUMN_CLASSES = Arrays.asList(new String[]{ "col-xs-12", "col-sm-6", "col-md-4" });
	private static final List HALF_COLUMN_CLASSES = Arrays.asList(new String[]{ "col-xs-12", "col-sm-6", "col-md-6" });
	private static final List TWO_THIRDS_COLUMN_CLASSES = Arrays.asList(new String[]{ "col-xs-12", "col-sm-12", "col-md-8" });
	
	/**
	 * The inner container of the card
	 */
	private final CardInner inner;


	public Card(String title){
		this(new TextContent(title));
	}
	
	public Card(CardModel titleSource){
		this.inner = new CardInner(titleSource);
	}
	
	/**
	 * The number of columns out of 12 that the default
	 * widget size will be.
	 */
	public int getColumnCount(){
		return 4;
	}
	
	/**
	 * Only 4, 6, 8 and 12 are mapped; any other count, e.g. 3, throws, so a subclass overriding
	 * getColumnCount must return one of these.
	 */
	private List getColumnClasses(int columnCount){
		if (columnCount == 12){
			return FULL_COLUMN_CLASSES;
		}
		if (columnCount == 4){
			return QUARTER_COLUMN_CLASSES;
		}
		if (columnCount == 6){
			return HALF_COLUMN_CLASSES;
		}
		if (columnCount == 8){
			return TWO_THIRDS_COLUMN_CLASSES;
		}
		throw new RuntimeException();
	}
	
	@Override
	protected String getOpeningTag(){
		// Yields e.g. "<div class='obvifen-card col-xs-12 col-sm-6 col-md-4'>" for the default count
		// of 4.
		List columnClasses = getColumnClasses(getColumnCount());
		
		StringBuilder sb = new StringBuilder();
		sb.append("<div class='obvifen-card");
		for (String c : (List<String>) columnClasses) {
			sb.append(" ");
			sb.append(c);
		}
		sb.append("'>");
		return sb.toString();
	}
	
	@Override
	public UiComponent addChild(UiComponent child) {
		// The inner container must be a direct child, otherwise it would be passed to its own
		// addChild.
		if (child instanceof CardInner){
			return super.addChild(child);
		}
		return inner.addChild(child);
	}

	protected CardHeader getHeader(){
		// The header is found by searching descendants, so this throws until the inner container
		// has attached its header, and setHeaderTitle fails before then.
		CardHeader header = (CardHeader)findDescendant(CardHeader.class);
		if (header == null) {
			throw new RuntimeException("no header");
		}
		return header;
	}
	
	public CardInner getInner(){
		return inner;
	}

	public UiComponent addText(CardModel text){
		return addModelCard(text);
	}


	@Override
	protected void attachToDom() {
		super.attachToDom();
		// Inner is added only once the card itself is attached; until then children routed through
		// addChild collect in inner without inner being under the card.
		addChild(inner);
	}

	public boolean isCollapsible(){
		return false;
	}
	
	public boolean isVisible(){
		return true;
	}
	
	protected boolean isSmallLayout() {
		return false;
	}

	protected boolean isMediumLayout() {
		return false;
	}

	protected CardRow createBorderStyle() {
		// The border row is added to the inner container through createRow, so findLastRow then
		// returns it and later plain children land in it.
		CardRow border = inner.createRow();
		border.setCss("border-top","1px solid rgba(0,0,0,.1)");
		return border;
	}

	/**
	 * Updates the title shown in the header
	 * 
	 * @param title
	 */
	public void setHeaderTitle(String title) {
		getHeader().setTitle(title);
	}

}
