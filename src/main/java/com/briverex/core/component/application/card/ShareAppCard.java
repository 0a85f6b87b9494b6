/*
 * Lets the user share the app and, outside the web, rate it. The share button tracks an event and
 * passes a store link to the platform share action: the Android store link on Android, the Apple
 * store link in the current language on every other platform, web included.
 */
package com.briverex.core.component.application.card;

import button.IconButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;

import content.TextContent;

import app.ui.AppFacade;

public class ShareAppCard extends Card {
    public ShareAppCard() {
        super("card.share.title");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        addText(new TextContent("card.share.text"));
        addChild(new IconButton("card.share.button", ()-> {
            AppFacade.trackEvent("share_app");
            String shareLink = AppFacade.getOs()== OS.ANDROID?AppFacade.getApp().getGooglePlayLink("share"): AppFacade.getApp().getAppleAppStoreLink(AppFacade.getLanguage().code,"share");
            AppFacade.shareText(shareLink);
        }));
        if (AppFacade.getOs()!=OS.WEB) {
            addChild(new IconButton("card.rate.title", () -> {
                AppFacade.trackEvent("rate");
                AppFacade.openStorePage(AppFacade.getApp());
            }));
        }
        addChild(new CardIcon(Icon.SHARE));
    }
}
