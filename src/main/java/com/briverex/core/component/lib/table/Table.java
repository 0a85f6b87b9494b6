package com.briverex.core.component.lib.table;

import app.page.UiComponent;
import content.CardModel;
import widget.ModelCard;
import ui.table.TableBody;
import ui.table.TableHeaderCell;

import java.util.HashMap;
import java.util.Map;

/**
 * A fixed-layout table; rows are routed into one body, and a colgroup sets the column widths.
 */
public class Table extends UiComponent {

	public enum ColumnVisibility {
		SMALL,
		MEDIUM,
		LARGE;
	}

	/**
	 * Key: column position starting from 0, Value: the visibility of that column
	 */
	protected final Map<Integer,ColumnVisibility> columnVisibilities = new HashMap<Integer,ColumnVisibility>();
	private final TableBody body = new TableBody();
	/**
	 * Width of each column
	 */
	protected final String[] columnWidths;
	/**
	 * cellPadding is used by cells as padding and cellHeight as their height, not as widths.
	 */
	protected Integer cellPadding, cellHeight;

	/**
	 * One width string per column; the count of widths is the column count.
	 */
	public Table(String ... widths) {
		this.columnWidths = widths;
	}

	@Override
	protected String getOpeningTag() {
		return "<table class='table' style='table-layout: fixed; margin-bottom:0px'>";
	}

	@Override
	protected String getClosingTag() {
		return "</table>";
	}

	@Override
	public UiComponent addChildAt(UiComponent child, Integer index) {
		// Only the column group and body are direct children; such adds return null.
		if (child instanceof ColumnGroup || child instanceof TableBody) {
			super.addChildAt(child, index);
			return null;
		}
		return body.addChildAt(child, index);
	}

	@Override
	public TableCell addChild(UiComponent child) {
		if (child instanceof ColumnGroup || child instanceof TableBody) {
			super.addChild(child);
			return null;
		}
		return body.addChild(child);
	}

	public TableCell addTextRow(CardModel cardSource) {
		return addChild(new ModelCard(cardSource));
	}

	public TableHeaderCell findRowBodyFor(CardModel cardSource){
		return findRowBody(new ModelCard(cardSource));
	}

	public TableHeaderCell findRowBody(UiComponent child) {
		// This adds a header cell to the body rather than searching for one.
		return body.addHeaderCell(child);
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		// The column group is added before the body so that it renders first.
		addChild(new ColumnGroup());
		addChild(body);
	}

	
	/**
	 * The total number of columns of this table
	 */
	public int getColumnCount(){
		return columnWidths.length;
	}
	
	

}
