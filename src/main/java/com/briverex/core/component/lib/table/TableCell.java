/*
 * Renders a td cell that, on attach, applies the owning Table's visibility classes for its column,
 * its padding and height, then moves its pending content in as a child. updateOverflow switches
 * clipping depending on whether a dropdown is inside.
 */
package com.briverex.core.component.lib.table;

import app.page.UiComponent;
import ui.dropdown.DropdownComponent;
import ui.table.TableRow;

/**
 * A table cell. Its content is added on attach and then cleared.
 * 
 */
public class TableCell extends UiComponent {


	/**
	 * The content of this cell.
	 */
	private UiComponent content;
	private int colspan = 1;
	
	public TableCell(UiComponent content) {
		this.content = content;
	}

	@Override
	protected String getOpeningTag() {
		return "<td class='obvifen-table-cell'>";
	}

	@Override
	protected String getClosingTag() {
		return "</td>";
	}

	public void updateOverflow() {
		// Does nothing before attach, since the dropdown search needs the cell's children in
		// place.
		if (!isAttached()){
			return;
		}
		DropdownComponent drop = (DropdownComponent) findDescendant(DropdownComponent.class);
		if (drop != null) {
			// Overflow is left visible when a dropdown is inside so its menu is not clipped by the
			// cell.
			setCss("overflow","visible");
		} else {
			setCss("overflow","hidden");
		}
	}

	public int getColspan() {
		return colspan;
	}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		
		Table table = (Table)findAncestor(Table.class);
		TableRow row = (TableRow)findAncestor(TableRow.class);
		// Cells spanning several columns get no visibility classes.
		if (colspan == 1){
			// The row's total span minus one is taken as this cell's column, e.g. a span of 3
			// gives column 2.
			int index = row.totalSpan() - 1;
			Table.ColumnVisibility visibility = table.columnVisibilities.get(index);
			if (visibility != null) {
				switch (visibility) {
				case LARGE:
					addCssClass("hidden-md");
					//Fall through to hide the smaller sizes too.
				case MEDIUM:
					addCssClass("hidden-sm");
					addCssClass("hidden-xs");
					break;
				case SMALL:
					addCssClass("hidden-xs");
					break;
				}
			}
		}
		
		
		Integer cellPadding = table.cellPadding;
		if (cellPadding != null) {
			setCss("padding", String.valueOf(cellPadding));
		}
		Integer cellHeight = table.cellHeight;
		if (cellHeight != null) {
			setHeight(cellHeight);
		}
		if (content != null){
			addChild(content);
			// Cleared after adding so that attaching again does not add the content a second time.
			content = null;
		}
	}
}
