/*
 * Builds the contact card: when attached it records a view event, shows an email icon, lists five
 * translated contact lines followed by the contact address, and adds a button whose handler passes
 * that address to the facade's email call. For the resume app running on Android or iOS it also
 * puts a bold notice in the body and a footer button that opens the resume subscription
 * explanation card.
 */
package com.briverex.core.component.application.card;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;

import element.HtmlWrapper;

import app.page.AppRoot;

import content.TextContent;

import app.ui.AppBridge;
import app.ui.AppFacade;

import html.HtmlEscaper;

public class ContactCard extends Card {

    public ContactCard() {
        super("card.contact.title");
    }
    
    /**
     * Passes the contact address to AppFacade.sendEmail; the button below is the only caller.
     */
    private void openEmail (){
        AppFacade.sendEmail("contact@studio.example");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        AppFacade.trackEvent("contact_view");
        addChild(new CardIcon(Icon.EMAIL));
        // Both conditions must hold: the app must be the resume app and the platform must be
        // Android or iOS; on web, or in any other app, the notice and footer button are not added.
        if (AppFacade.getApp().isResumeApp() && (AppFacade.getOs()==OS.ANDROID||AppFacade.getOs()==OS.IOS)) {
            addText(new TextContent("entity.resume.subscription.read.this")).setDisplayBlock().setBold();
            getInner().getFooter().addChild(new ButtonContent("card.read.title", () -> AppRoot.showComponent(new ResumeSubscriptionExplanationCard())));
            getInner().getFooter().setCss("border-top", "1px solid rgba(0,0,0,.1)");
            createBorderStyle();
        }
        // Each translation is escaped before it is joined into the markup below, so a character
        // such as < or & in a translated line shows as text instead of being read as HTML.
        String line1 = HtmlEscaper.escape(AppBridge.translate("card.contact.line1"));
        String line2 = HtmlEscaper.escape(AppBridge.translate("card.contact.line2"));
        String line3 = HtmlEscaper.escape(AppBridge.translate("card.contact.line3"));
        String line4 = HtmlEscaper.escape(AppBridge.translate("card.contact.line4"));
        String line5 = HtmlEscaper.escape(AppBridge.translate("card.contact.line5"));
        addChild(new HtmlWrapper
                ("<div style='margin: 24px 0 16px;'>"
                        + line1
                        + "<br/>" + line2
                        + "<br/>" + line3
                        + "<br/>" + line4
                        + "<br/>" + line5
                        + "<br/>contact@studio.example","</div>"));
        addChild(new IconButton("card.contact.button.2",this::openEmail));
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
