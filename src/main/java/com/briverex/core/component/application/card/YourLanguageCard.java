/*
 * Lets the user pick the app language from a dropdown with one option per supported code, the
 * current one marked selected. Choosing an option stores the code in the session, saves it,
 * switches the app language, closes the overlay and shows the home page.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.beans.Session;

import dropdown.LanguageDropdown;
import dropdown.LanguageOption;

import app.page.AppRoot;
import app.page.UiComponent;

import app.ui.AppBridge;
import app.ui.AppFacade;

public class YourLanguageCard extends Card {
    
    public YourLanguageCard() {
        super("card.your.language.title");
    }
    
    /**
     * True only with two or more supported codes; with a single code there is nothing to choose.
     */
    public static boolean hasMultipleLanguages() {
        return AppFacade.getApp().getSupportedLanguageCodes().size() > 1;
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        addChild(new CardIcon(Icon.LANGUAGE));
        UiComponent dropdown = new LanguageDropdown();
        addChild(dropdown);
        dropdown.setAutomationId("languageDropdown");
        for (String code : AppFacade.getApp().getSupportedLanguageCodes()) {
            // The lambda captures this loop's code, so each option saves and applies its own
            // language.
            UiComponent option = new LanguageOption("language." + code, code.equals(AppFacade.getLanguage().code), () -> {
                Session session = AppFacade.getSession();
                session.languageCode = code;
                AppFacade.getPersistency().save(session);
                AppFacade.setLanguage(code);
                AppRoot.currentAppRoot().closeOverlay();
                AppBridge.showHome();
            });
            dropdown.addChild(option);
            // Option ids follow "language-<code>", for example "language-fr", alongside the
            // dropdown's own "languageDropdown" id.
            option.setAutomationId("language-"+code);
        }
    }
}
