/*
 * Base for a dropdown widget that renders a hidden input and a toggle button, keeping its items in
 * a DropdownMenu child created on first use. addItem fills the menu. selectItem looks up an item's
 * label and pushes both the label and the id to the page by script. A client event carrying an id
 * becomes a setValue call. After attaching or detaching, the widget asks any enclosing TableCell
 * to update its overflow.
 */
package ui.dropdown;

import app.page.UiComponent;
import com.briverex.core.component.lib.table.TableCell;
import content.CardModel;
import java.util.List;
import html.HtmlEscaper;

public abstract class DropdownComponent extends UiComponent {
    /**
     * This flag is read only when items are created, so enableEvents must be called before addItem
     * for it to affect them.
     */
    private boolean fireEvents;

    /**
     * Scans the menu's children for an item whose id matches, casting every child to DropdownItem.
     * An unknown id throws RuntimeException.
     */
    private String findLabel(long value) {
        for (UiComponent comp : (List<UiComponent>) getMenu().getChildren()) {
            DropdownItem item = (DropdownItem) comp;
            if (value == item.getId()) {
                return item.getLabel();
            }
        }
        throw new RuntimeException();
    }

    private DropdownMenu getMenu() {
        DropdownMenu menu = (DropdownMenu) findDescendant(DropdownMenu.class);
        if (menu == null) {
            // the menu is created lazily when first needed
            menu = new DropdownMenu();
            addChild(menu);
        }
        return menu;
    }

    @Override
    protected String getOpeningTag() {
        return "<div class=\"dropdown\"><input type='hidden' class=\"update-before-sync\" component-id=\"" + getElementId() + "\">" + "<button class='btn btn-default dropdown-toggle' type='button' data-toggle='dropdown'></button>";
    }

    @Override
    public void detach() {
        // The cell is looked up before super.detach() runs and is updated after it.
        TableCell cell = (TableCell) findAncestor(TableCell.class);
        super.detach();
        if (cell != null) {
            cell.updateOverflow();
        }
    }

    @Override
    public final void onEvent(String value) {
        // Null or empty values are ignored. A non-numeric value makes parseLong throw
        // NumberFormatException.
        if (value != null && value.length() > 0) {
            setValue(Long.parseLong(value));
        }
    }

    protected abstract void setValue(long value);

    public void addItem(long id, CardModel cardModel) {
        getMenu().addChild(new DropdownItem(id, cardModel, fireEvents));
    }

    public void enableEvents() {
        fireEvents = true;
    }

    @Override
    protected void attachToDom() {
        super.attachToDom();
        TableCell cell = (TableCell) findAncestor(TableCell.class);
        if (cell != null) {
            cell.updateOverflow();
        }
    }

    protected void onItemSelected(long value) {

    }

    public void selectItem(long key) {
        String label = findLabel(key);
        executeScript(getSelector() + ".find('button').html(\"<span class='selectedItem'>" + HtmlEscaper.escapeHtml(label) + "</span> <span class='caret'></span>\");");
        executeScript("$(\"input[component-id='" + getElementId() + "']\").val(" + key + ");");
    }

    public void selectItemByKey(String key) {
        onItemSelected(Long.parseLong(key));
    }
}
