/*
 * Renders a centered spinner: the opening tag is a flex column box, and on attach a spinner image
 * capped at size 65 is added with auto left and right margins.
 */
package app.icon;

import app.page.UiComponent;

public class Spinner extends UiComponent {

    @Override
    protected String getOpeningTag() {
        return "<div style='"
                + "flex-direction: column;"
                + "justify-content: center;"
                + "display: flex;"
                + "'>";
    }

    @Override
    protected void attachToDom() {
        super.attachToDom();

        UiComponent spinnerIcon = ImageComponent.ofPath("images/spinner.gif");
        addChild(spinnerIcon);
        spinnerIcon.setMaxSize(65);
        spinnerIcon.setCss("margin-left", "auto");
        spinnerIcon.setCss("margin-right", "auto");
    }
}
