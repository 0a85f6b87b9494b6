/*
 * Gray overlay for reconnecting, hidden at first; TopLayer adds it once and keeps it when it
 * closes panels.
 */
package app.overlay;

import app.page.UiComponent;

public class ReconnectGrayLayer extends UiComponent {
    @Override
    protected String getOpeningTag() {
        return "<div class='obvifen-gray-layer obvifen-gray-layer-for-reconnect' style='display:none;'>";
    }
}
