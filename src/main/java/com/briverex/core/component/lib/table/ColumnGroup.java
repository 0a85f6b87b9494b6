/*
 * Builds a colgroup whose col elements take their widths from the ancestor Table and get hidden
 * classes per screen size from its visibility map.
 */
package com.briverex.core.component.lib.table;

import app.page.UiComponent;

public class ColumnGroup extends UiComponent {

	@Override
	protected String getOpeningTag() {
		Table table = (Table)findAncestor(Table.class);
		StringBuilder sb = new StringBuilder();
		sb.append("<colgroup>");
		// Starts at -1 because it is incremented before the lookup, making the first column index
		// 0.
		int i = -1;
		for (String width : table.columnWidths) {
			sb.append("<col style=\"width:");
			sb.append(width);
			sb.append("\" class=\"");
			i++;
			Table.ColumnVisibility visibility = table.columnVisibilities.get(i);
			if (visibility != null) {
				switch(visibility) {
				// LARGE adds hidden-md and falls through, so the column gets hidden-md, hidden-sm
				// and hidden-xs.
				case LARGE:
					sb.append(" hidden-md");
					//Fall through to hide the smaller sizes too.
				case MEDIUM:
					sb.append(" hidden-sm");
					sb.append(" hidden-xs");
					break;
				case SMALL:
					sb.append(" hidden-xs");
					break;
				}
			}
			sb.append("\">");
		}
		return sb.toString();
	}

	@Override
	protected String getClosingTag() {
		return "</colgroup>";
	}
}
