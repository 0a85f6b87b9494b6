/*
 * Produces the opening markup for a full-screen spinner: a flex column div with class
 * obvifen-fullscreen that holds a horizontally centered 65×65 spinner.gif.
 */
package app.ui.widgets;

import app.page.UiComponent;
import app.ui.AppFacade;

public class FullscreenSpinnerComponent extends UiComponent {

    @Override
    protected String getOpeningTag() {
        String text = "" +
                "<div style=\"" +
                "flex-direction: column;" +
                "justify-content: center;" +
                "display: flex;" +
                "\"" +
                " class=\"obvifen-fullscreen\">";

        text += "<img " +
                "style=\"" +
                "margin-left: auto; " +
                "margin-right: auto;" +
                "\" " +
                "src=\"/images/spinner.gif?" + AppFacade.getVersion() + "\" " +
                " width=\"65\" height=\"65\">";

        return text;
    }
}
