/*
 * Shows a data-loss warning under the "important" title, keeping the parent's store links but
 * replacing its body, so no icon, app image or in-app title change is added.
 */
package com.briverex.core.component.application.card;

import content.TextContent;

public class WebDataLossWarningCard extends PromoteAppCrossPlatformCard {

    public WebDataLossWarningCard() {
        super("important");
    }

    @Override
    protected void addContent() {
        addText(new TextContent("web.data.loss"));
    }

    @Override
    protected boolean isSmallLayout() {
        return true;
    }
}
