/*
 * Top overlay container. attachToDom adds the header bar, the fixed gray layers and the modals
 * once the layer itself is attached. showPopup stacks a gray layer and a popup and stretches the
 * layer to full height, and closeExistingPanel removes them again and sets the height back to
 * auto.
 */
package app.overlay;

import app.page.UiComponent;

import app.header.HeaderBar;

import java.util.LinkedList;

import app.modal.BaseModal;
import app.modal.ErrorModal;
import app.modal.LostConnectionModal;
import app.modal.ReconnectModal;

public class TopLayer extends UiComponent {
    private final HeaderBar headerBar = new HeaderBar();


    @Override
    protected String getOpeningTag() {
        return "<div class='obvifen-top-layer'>";
    }

    public HeaderBar getHeaderBar() {
        return headerBar;
    }

    public void closeExistingPanel() {
        // We shallow-copy the children to avoid concurrent modification exceptions
        for (UiComponent child : new LinkedList<UiComponent>(getChildren())) {
            // The header bar, both fixed gray layers, ReconnectModal and ErrorModal are kept.
            // Every other child is detached, including each gray layer and popup pair added by
            // showPopup.
            if (!(child instanceof HeaderBar) &&
                !(child instanceof JsGrayLayer) &&
                !(child instanceof ReconnectGrayLayer) &&
                !(child instanceof ReconnectModal) &&
                !(child instanceof ErrorModal)) child.detach();
        }
        setHeightAuto();
    }

    public void showPopup(UiComponent popup) {
        // The gray layer is added before the popup, and a BaseModal popup makes it ignore outside
        // clicks.
        this.addChild(new OverlayGrayLayer(popup instanceof BaseModal));
        this.addChild(popup);
        setCss("height", "100%");
    }

    @Override
    protected void attachToDom() {
        super.attachToDom();
        addChild(headerBar);
        addChild(new JsGrayLayer());
        addChild(new ErrorModal());
        addChild(new LostConnectionModal());
        addChild(new ReconnectModal());
        addChild(new ReconnectGrayLayer());
    }
}
