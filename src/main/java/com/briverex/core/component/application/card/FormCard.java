/*
 * Base for form cards: an eight-column, medium-layout card that adds an edit icon once the base
 * card is attached.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

public abstract class FormCard extends Card {

    public FormCard(String headerTitle) {
        super(headerTitle);
    }

    /**
     * Subclasses override this to show a different icon; attachToDom reads it once per attach.
     */
    protected Icon getEditIcon() {
        return Icon.EDIT;
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    protected void attachToDom() {
        super.attachToDom();
        addChild(new CardIcon(getEditIcon()));
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
