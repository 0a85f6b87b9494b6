/*
 * Table cell rendered between th tags, the opening tag styled to hide overflow and cut text off
 * with an ellipsis.
 */
package ui.table;

import app.page.UiComponent;

public class TableHeaderCell extends com.briverex.core.component.lib.table.TableCell {
	public TableHeaderCell(final UiComponent cell) {
		super(cell);
	}

	@Override
	protected String getOpeningTag() {
		return "<th style='text-overflow: ellipsis;overflow: hidden;'>";
	}

	@Override
	protected String getClosingTag() {
		return "</th>";
	}
}
