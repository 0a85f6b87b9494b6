/*
 * Tells the user a new release exists and offers a button that records an event and opens the
 * current app's store page. Each attach also records a view event.
 */
package com.briverex.core.component.application.card;

import button.ButtonContent;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.setting.SessionSetting;

import storage.SessionStorage;

import content.TextContent;

import app.ui.AppFacade;

public class UpdateAppCard extends Card {

    public UpdateAppCard() {
        super("card.update.title");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        // Every attach clears the stored current document id in session storage before anything is
        // drawn.
        new SessionStorage().setValue(SessionSetting.CURRENT_DOCUMENT_ID, null);
        addChild(new CardIcon(Icon.NEW_RELEASE));
        addText(new TextContent("card.update.text"));
        AppFacade.trackEvent("update_app_view");
        addChild(new ButtonContent("buttons.go.to.app.store", () -> {
                    AppFacade.trackEvent("update_app_ok");
                    AppFacade.openStorePage(AppFacade.getApp());
                })
        );
    }
    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
