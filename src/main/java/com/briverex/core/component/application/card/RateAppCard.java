/*
 * Asks the user to rate the app; markEligibleForRating only sets a session flag for later use. The
 * card records a view event and offers two choices, both of which turn off the show-rate-me flag
 * and detach the card: going to the store also opens the store page, hiding also saves the
 * session.
 */
package com.briverex.core.component.application.card;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.setting.SessionSetting;

import storage.SessionStorage;

import content.TextContent;

import app.ui.AppFacade;

public class RateAppCard extends Card {

    public RateAppCard() {
        super("card.rate.title");
    }

    public static void markEligibleForRating() {
        new SessionStorage().setBoolean(SessionSetting.IS_ELIGIBLE_FOR_RATE_QUESTION, true);
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        // The session is read once at attach time; the hide button saves this same object when
        // pressed.
        Session session = AppFacade.getSession();
        addChild(new CardIcon(Icon.SHARE));
        addText(new TextContent("card.rate.text"));
        AppFacade.trackEvent("rate_view");

        addChild(new ButtonContent("buttons.go.to.app.store", () -> {
            detach();
            new SessionStorage().setBoolean(SessionSetting.SHOW_RATE_ME, false);
            AppFacade.trackEvent("rate_yes");
            // Passes the current app to openStorePage, the same call the update and share cards use for
            // "go to app store".
            AppFacade.openStorePage(AppFacade.getApp());
        }));
        // Unlike the store button, this one saves the session and detaches the card only as its
        // last step.
        addChild(new IconButton("buttons.hide", () -> {
                    new SessionStorage().setBoolean(SessionSetting.SHOW_RATE_ME, false);
                    AppFacade.getPersistency().save(session);
                    AppFacade.trackEvent("rate_no");
                    detach();
                }));
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
