/*
 * Extends the attach step: the base attach runs first, then a script is sent with this component's
 * selector.
 */
package app.icon;

import app.page.UiComponent;

/**
 * Makes this component zoomable.
 */
public abstract class IconContainer extends UiComponent {

    @Override
    protected void attachToDom() {
        super.attachToDom();

        executeScript("obvifen.makeZoomable(" + getSelector() + ");");
    }
}
