/*
 * One entry of a dropdown, rendered as a list item whose link text is the escaped card text. On
 * attach it registers a client click handler that writes its id into the owning dropdown's hidden
 * input and shows its label. When events are enabled, the handler also sends its id back as an
 * event, and onEvent then passes that id to the dropdown's selectItemByKey.
 */
package ui.dropdown;

import app.page.UiComponent;
import content.CardModel;
import html.HtmlEscaper;

public class DropdownItem extends UiComponent {
    private final long itemId;
    private final String label;
    private final boolean fireEvents;

    public DropdownItem(long itemId, CardModel cardModel, boolean fireEvents) {
        this.itemId = itemId;
        // The label is copied from the card once, at construction time.
        label = cardModel.getText();
        this.fireEvents = fireEvents;
    }

    @Override
    protected String getOpeningTag() {
        return "<li><a href=\"javascript:void(0);\">" + HtmlEscaper.escapeHtml(label) + "</a>";
    }

    @Override
    protected String getClosingTag() {
        return "</li>";
    }

    @Override
    public void onEvent(String value) {
        // This assumes a DropdownComponent ancestor exists, although DropdownComponent itself
        // treats a null result from findAncestor as possible.
        DropdownComponent dropdown = (DropdownComponent) findAncestor(DropdownComponent.class);
        dropdown.selectItemByKey(value);
    }

    public long getId() {
        return itemId;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        DropdownComponent dropdown = (DropdownComponent) findAncestor(DropdownComponent.class);
        StringBuilder script = new StringBuilder();
        script.append("obvifen.onClick(" + getSelector() + ".find('a'), function() {");
        script.append("$(\"input[component-id='");
        script.append(dropdown.getElementId());
        script.append("']\").val(");
        script.append(itemId);
        script.append(");");
        script.append("$(\"input[component-id='");
        script.append(dropdown.getElementId());
        script.append("']\").parent().find('.selectedItem').text('");
        // The label goes through escapeJs here because it sits inside a single-quoted script
        // string, unlike the HTML escaping used in the opening tag.
        script.append(HtmlEscaper.escapeJs(label));
        script.append("');");
        if (fireEvents) {
            script.append("obvifen.handleEvent('");
            script.append(getElementId());
            script.append("', '");
            script.append(itemId);
            script.append("');");
        }
        script.append("});");
        executeScript(script.toString());
    }
}
