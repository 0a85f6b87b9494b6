/*
 * Shows three translated explanations, the first naming the current app and the other two its
 * full-version app, each with the app name bolded and quoted. A button after them opens the
 * full-version app's store page.
 */
package com.briverex.core.premium.component;

import button.ButtonContent;
import content.TextContent;
import element.HtmlWrapper;
import html.LineBreak;
import element.Spacer;
import app.ui.AppBridge;
import app.ui.AppFacade;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.App;

import html.HtmlEscaper;

public class UpgradeLiteCard extends Card {

    public UpgradeLiteCard() {
        super("card.promote.title.ON_WEB");
    }

    private void addExplanation(String aMessage, App aSupportedApp) {
        // The translated app name is passed as the message parameter and is also used below to
        // find it within the text.
        String translate = AppBridge.translate(AppBridge.keyFor(aSupportedApp));
        String myExplanation = new TextContent(aMessage, translate).getText();
        String myEscapedExpain = HtmlEscaper.escape(myExplanation);
        String myEscapedName = HtmlEscaper.escape(translate);
        // Both the message and the name are escaped before replacing, so a name such as A&B
        // matches as A&amp;B. Every occurrence is wrapped, and a message without the name stays
        // plain.
        String myExplainWithAppName = myEscapedExpain.replace(myEscapedName, "<b>" + "&quot;" + myEscapedName + "&quot;" + "</b>");
        addChild(new HtmlWrapper("<div>" + myExplainWithAppName, "</div>"));
    }

    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        addChild(new CardIcon(Icon.LOCK_CLOSED));
        App myApp = AppFacade.getApp();
        final App myFullVersionApp = myApp.getFullVersionApp();
        addExplanation("card.upgrade.lite.explain.1", myApp);
        addChild(new LineBreak());
        addExplanation("card.upgrade.lite.explain.2", myFullVersionApp);
        addChild(new Spacer());
        addExplanation("card.upgrade.lite.explain.3", myFullVersionApp);
        addChild(new ButtonContent("buttons.go.to.app.store", () -> AppFacade.openStorePage(myFullVersionApp)));
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
