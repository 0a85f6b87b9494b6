/*
 * Advertises another app: the header key and the payoff text key are both built from that app's
 * code, the app's icon is floated right at 120 pixels wide, and a single action follows whose kind
 * depends on the platform. For an app with code "x" the header key is "application.x" and the
 * payoff key is "shop.x.payoff".
 */
package com.briverex.core.component.application.card;

import button.ButtonContent;
import button.LinkButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.velvinor.VelviNorLink;

import element.HtmlWrapper;

import app.page.UiComponent;

import content.TextContent;

import app.ui.AppFacade;

import links.UrlBuilder;

public class OtherAppCard extends Card {

    /**
     * The app being promoted, fixed at construction; its code and icon feed the keys, the image,
     * the tracked event name and the link below.
     */
    private final App app;

    public OtherAppCard(App app) {
        super("application." + app.getCode());
        this.app = app;
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        // The icon is added before the text and floated right, so the text that follows wraps
        // around it on the left.
        UiComponent icon = this.app.getIcon();
        addChild(icon);
        icon.setWidth(120);
        icon.setCss("float", "right");
        icon.setCss("padding", "5px");
        addChild(new HtmlWrapper("<span><br/>", "</span>"));
        addText(new TextContent("shop." + this.app.getCode() + ".payoff"));
        UiComponent appStoresButtonsContainer = new UiComponent();
        addChild(appStoresButtonsContainer);
        appStoresButtonsContainer.addChild(new HtmlWrapper("<span><br/>", "</span>"));
        // On web the button links to that app's home page in the current language; on native
        // platforms the tap is tracked as "promote_<code>" and the app is handed to openStorePage.
        if (AppFacade.getOs() == OS.WEB) {
            addChild(new LinkButton("buttons.start", UrlBuilder.getPath(this.app, VelviNorLink.HOME, AppFacade.getLanguage().code)));
        } else {
            addChild(new ButtonContent("buttons.go.to.app.store", () -> {
                AppFacade.trackEvent("promote_" + this.app.getCode());
                AppFacade.openStorePage(this.app);
            }));

        }
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
