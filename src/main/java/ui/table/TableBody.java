/*
 * Models a tbody that holds TableRows. Other components become cells of the current row, and a new
 * row starts once the last row's column spans fill the table.
 */
package ui.table;

import app.page.UiComponent;

import java.util.List;

public class TableBody extends UiComponent {
	@Override
	protected String getOpeningTag() {
		return "<tbody>";
	}

	@Override
	protected String getClosingTag() {
		return "</tbody>";
	}

	@Override
	public UiComponent addChildAt(final UiComponent row, final Integer index) {
		// Non-row components are rejected here, and the method returns null even when the row is
		// added.
		if (!(row instanceof TableRow))
			throw new RuntimeException("not supported");
		super.addChildAt(row, index);
		return null;
	}

	@Override
	public com.briverex.core.component.lib.table.TableCell addChild(final UiComponent cell) {
		if (cell instanceof TableRow) {
			super.addChild(cell);
			return null;
		}
		return currentRow().addChild(cell);
	}

	/**
	 * Adds a cell specifically designed to hold a table header.
	 */
	public TableHeaderCell addHeaderCell(final UiComponent cell) {
		return currentRow().addHeaderCell(cell);
	}

	public TableRow lastRow() {
		final List rows = rows();
		return (TableRow) rows.get(rows.size() - 1);
	}

	public List rows() {
		return getChildren();
	}

	/**
	 * In a 3-column table, three colspan-1 cells fill the first row, so the fourth call appends a
	 * new row and returns it.
	 */
	public TableRow currentRow() {
		if (rows().size() == 0) {
			addChild(new TableRow());
		}
		else {
			if (lastRow().isFull()) {
				addChild(new TableRow());
			}
		}
		return lastRow();
	}
}
