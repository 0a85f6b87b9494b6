/*
 * Renders an unordered list with the dropdown-menu class; DropdownComponent places its items
 * inside it.
 */
package ui.dropdown;

import app.page.UiComponent;

public class DropdownMenu extends UiComponent {
    @Override
    protected String getOpeningTag() {
        return "<ul class=\"dropdown-menu\">";
    }

    @Override
    protected String getClosingTag() {
        return "</ul>";
    }

}
