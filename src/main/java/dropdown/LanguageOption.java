/*
 * Renders one HTML radio option labelled with an escaped translation; a click checks it by script,
 * then calls the given Finishable.
 */
package dropdown;

import app.page.UiComponent;

import app.ui.AppBridge;

import future.Finishable;

import html.HtmlEscaper;

public class LanguageOption extends UiComponent {

    private final String label;
    private final boolean checked;

    public LanguageOption(String key, boolean checked, Finishable onSelect) {
        setClickListener(() -> {
            checkRadio();
            onSelect.finish();
        });
        // Escaping makes markup characters in a translation show as text in the generated HTML.
        this.label = HtmlEscaper.escape(AppBridge.translate(key));
        this.checked = checked;
    }

    private UiComponent findParent() {
        return (UiComponent) findAncestor(RadioParent.class);
    }

    @Override
    protected String getOpeningTag() {
        StringBuilder html = new StringBuilder();
        html.append("<div class=\"radio\">");
        html.append("<label><input name=\"radio");
        // The input name includes the parent's element id, so radios under one dropdown exclude
        // each other while other dropdowns keep their own selection.
        html.append(findParent().getElementId());
        html.append("\" type=\"radio\" ");
        if(checked) {
            html.append("checked");
        }
        html.append("/>").append(label).append("</label>");
        return html.toString();
    }

    public void checkRadio() {
        // The script selects the input inside this component's element and sets its checked
        // property.
        this.executeScript(getSelector() + ".find(\"input\").prop(\"checked\", true);");
    }

}
