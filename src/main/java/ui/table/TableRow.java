/*
 * Models a tr whose children are table cells. addChild and addHeaderCell wrap a component in a
 * TableCell or a TableHeaderCell and append it through appendCell. isFull compares the summed
 * colspans with the column count of the enclosing Table.
 */
package ui.table;

import app.page.UiComponent;
import com.briverex.core.component.lib.table.Table;

import java.util.List;

public class TableRow extends UiComponent {
    public TableRow() {
        // nothing to do
    }

    @Override
    protected String getOpeningTag() {
        return "<tr>";
    }

    @Override
    protected String getClosingTag() {
        return "</tr>";
    }

    @Override
    public com.briverex.core.component.lib.table.TableCell addChild(final UiComponent cell) {
        return appendCell(new com.briverex.core.component.lib.table.TableCell(cell));
    }

    public TableHeaderCell addHeaderCell(final UiComponent cell) {
        return (TableHeaderCell) appendCell(new TableHeaderCell(cell));
    }

    protected com.briverex.core.component.lib.table.TableCell appendCell(final com.briverex.core.component.lib.table.TableCell cell) {
        // Calls the superclass directly, because going through this class's addChild would wrap
        // the cell again and recurse without end.
        super.addChild(cell);
        return cell;
    }

    public int totalSpan() {
        int sum = 0;
        for (final UiComponent cell : (List<UiComponent>) getChildren()) {
            sum += ((com.briverex.core.component.lib.table.TableCell) cell).getColspan();
        }
        return sum;
    }

    protected Table getTable() {
        return (Table) findAncestor(Table.class);
    }

    public boolean isFull() {
        // Colspans of 1, 2 and 1 in a 4-column table sum to 4, so the row is full; any larger sum
        // also counts as full.
        return totalSpan() >= getTable().getColumnCount();
    }
}
