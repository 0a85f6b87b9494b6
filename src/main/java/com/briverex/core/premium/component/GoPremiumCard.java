/*
 * Shows the premium benefits under a closed-lock icon with a button that opens the landing page;
 * the content is built in attachToDom after the base card has attached.
 */
package com.briverex.core.premium.component;

import button.ButtonContent;
import content.TextContent;
import layout.Separator;
import app.page.AppRoot;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

public class GoPremiumCard extends Card {

    public GoPremiumCard() {
        super("premium.button");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        addChild(new CardIcon(Icon.LOCK_CLOSED));
        addModelCard(new TextContent("premium.benefits"));
        addChild(new Separator());
        addChild(new ButtonContent("premium.button", AppRoot::showLanding));
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
