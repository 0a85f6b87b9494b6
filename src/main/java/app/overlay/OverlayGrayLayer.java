/*
 * Gray overlay that TopLayer.showPopup adds just before each popup; clicking it closes the current
 * AppRoot's open panel.
 */
package app.overlay;

import app.page.UiComponent;
import app.page.AppRoot;

public class OverlayGrayLayer extends UiComponent {

    public OverlayGrayLayer(boolean preventOutsideClick) {
        // showPopup passes true for BaseModal popups, so a click outside a modal leaves it open.
        if (!preventOutsideClick) {
            setClickListener(() -> {
                AppRoot.currentAppRoot().getTopLayer().closeExistingPanel();
            });
        }
    }

    @Override
    protected String getOpeningTag() {
        return "<div class='obvifen-gray-layer'>";
    }
}
