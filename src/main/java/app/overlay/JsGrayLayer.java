/*
 * Gray overlay div, hidden at first, that registers obvifen.onGrayLayerClick as its click handler
 * in page script when it is attached.
 */
package app.overlay;

import app.page.UiComponent;

public class JsGrayLayer extends UiComponent {
    @Override
    protected String getOpeningTag() {
        return "<div class='obvifen-gray-layer obvifen-gray-layer-for-javascript' style='display:none;'>";
    }

    @Override
    protected void attachToDom() {
        super.attachToDom();
        // The script is sent after super.attachToDom(), so the element that getSelector() names is
        // attached first.
        executeScript("obvifen.onClick(" + getSelector() + ", obvifen.onGrayLayerClick);");
    }
}
