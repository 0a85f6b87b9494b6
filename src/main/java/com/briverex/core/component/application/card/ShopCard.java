/*
 * Shows an app's shop description: the header is a translated title that takes the app's
 * translated name as its argument, and the body is the website-format HTML that ShopText builds
 * for that app.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.App;
import com.briverex.core.util.ShopText;

import element.HtmlWrapper;

import content.TextContent;

public class ShopCard extends Card {

    private final App app;

    public ShopCard(App app) {
        super(new TextContent("card.shop.title", new TextContent("application." + app.getCode())));
        this.app = app;
    }

    @Override
    protected void attachToDom() {
        super.attachToDom();
        String html = new ShopText(app, ShopText.Type.WEBSITE, ShopText.Format.HTML).build();
        addChild(new HtmlWrapper("<div>" + html, "</div>"));
    }
}
