/*
 * Promotes the current app on the platform the user is not on: on web it points to the app stores,
 * inside a native app it points to the website. attachToDom runs addContent, which sets the icon,
 * app image and text, and then addStoreBadges, which adds the links, so a subclass can replace
 * addContent while the links still follow.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.velvinor.VelviNorLink;

import element.HtmlWrapper;

import app.page.UiComponent;

import content.TextContent;

import app.ui.AppBridge;
import app.ui.AppFacade;

import links.UrlBuilder;

public class PromoteAppCrossPlatformCard extends Card {
    public PromoteAppCrossPlatformCard(String headerTitle) {
        super(headerTitle);
    }

    /**
     * Defaults to the web title; addContent swaps it for the in-app title when not on web.
     */
    public PromoteAppCrossPlatformCard() {
        this("card.promote.title.ON_WEB");
    }

    private void addStoreBadges() {
        App app = AppFacade.getApp();
        UiComponent appStoresButtonsContainer = new UiComponent();
        addChild(appStoresButtonsContainer);
        appStoresButtonsContainer.addChild(new HtmlWrapper("<span><br/>", "</span>"));
        // On web each badge is added only when the app returns a link for it, so an app with
        // neither link gets only the line break.
        if (AppFacade.getOs() == OS.WEB) {
            String googlePlayLink = app.getGooglePlayLink("website");
            if (googlePlayLink != null) {
                // The app version is appended as a query string to the badge image path, so the
                // image URL changes with each version.
                appStoresButtonsContainer.addChild(new HtmlWrapper("<a href=\"" + googlePlayLink + "\"><img style=\"border:0px;width:162px;height:48px;\" alt=\"Get it on Google Play\"  src=\"/images/badge-app-store-google-play.png?" + AppFacade.getVersion() + "\">", "</a>"))
                            .setCss("margin-right", "3px");
            }
            String appleAppStoreLink = app.getAppleAppStoreLink(AppFacade.getLanguage().code, "website");
            if (appleAppStoreLink != null) {
                appStoresButtonsContainer.addChild(new HtmlWrapper("<a href=\"" + appleAppStoreLink + "\"><img style=\"border:0px;width:162px;height:48px;\" alt=\"Get it on iTunes\" src=\"/images/badge-app-store-apple.png?" + AppFacade.getVersion() + "\">", "</a>"));
            }
        } else {

            // Native platforms get this app's home page in the current language as a full URL,
            // shown as underlined text that opens the URL when tapped.
            String url = "https://studio.example" + UrlBuilder.getPath(app, VelviNorLink.HOME, AppFacade.getLanguage().code);
            UiComponent link = new HtmlWrapper("<span style='font-size:10pt; color:blue; text-decoration:underline;'>" + url, "</span>");
            link.setClickListener(() -> AppFacade.openUrl(url));
            appStoresButtonsContainer.addChild(link);
        }
    }

    /**
     * Protected so subclasses can replace the body; an override also drops the in-app title change
     * made here.
     */
    protected void addContent() {
        if (AppFacade.getOs() != OS.WEB) {
            setHeaderTitle(AppBridge.translate("card.promote.title.IN_APP"));
        }
        if (AppFacade.getOs() == OS.WEB) {
            addChild(new CardIcon(Icon.APP_STORE));
        } else {
            addChild(new CardIcon(Icon.BROWSER));

        }
        UiComponent icon = AppFacade.getApp().getIcon();
        addChild(icon);
        icon.setWidth(120);
        icon.setCss("float", "right");
        icon.setCss("padding", "5px");
        addChild(new HtmlWrapper("<span><br/>", "</span>"));
        if (AppFacade.getOs() == OS.WEB) {
            addText(new TextContent("card.promote.text.ON_WEB"));
        } else {
            addText(new TextContent("card.promote.text.IN_APP"));
        }
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        addContent();
        addStoreBadges();
    }
}
