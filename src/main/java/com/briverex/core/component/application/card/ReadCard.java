/*
 * Points the user to the legal texts: a short text, one button for the terms, one for the privacy
 * statement, and a read icon that also opens the terms when clicked.
 */
package com.briverex.core.component.application.card;

import button.IconButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import app.page.AppRoot;

import content.TextContent;

public class ReadCard extends Card {

    public ReadCard() {
        super("card.read.title");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        addText(new TextContent("card.read.text"));
        addChild(new IconButton("terms.title", AppRoot::openTerms));
        addChild(new IconButton("privacy.title", AppRoot::openPrivacyStatement));
        addChild(new CardIcon(Icon.READ, AppRoot::openTerms));
    }

}
