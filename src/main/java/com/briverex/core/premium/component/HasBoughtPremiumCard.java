/*
 * Confirms that premium was bought, with an open-lock icon and a button that opens the purchases
 * list without the automatic refresh that the restore path requests.
 */
package com.briverex.core.premium.component;

import button.IconButton;
import content.TextContent;
import app.page.AppRoot;
import form.BoldText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

public class HasBoughtPremiumCard extends Card {
    public HasBoughtPremiumCard() {
        super("premium.title");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        addChild(new CardIcon(Icon.LOCK_OPEN));
        addChild(new BoldText("premium.bought"));
        addChild(new IconButton("premium.purchases", () -> AppRoot.showComponent(new PurchasesCard())));
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
