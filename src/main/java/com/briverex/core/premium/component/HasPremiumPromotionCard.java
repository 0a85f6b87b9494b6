/*
 * Shows an open-lock icon and the promotion-code-accepted text under the premium title, built when
 * the card attaches.
 */
package com.briverex.core.premium.component;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import content.TextContent;

public class HasPremiumPromotionCard extends Card {
    public HasPremiumPromotionCard() {
        super("premium.title");
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        addChild(new CardIcon(Icon.LOCK_OPEN));
        addModelCard(new TextContent("entity.promotioncode.accepted"));
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
