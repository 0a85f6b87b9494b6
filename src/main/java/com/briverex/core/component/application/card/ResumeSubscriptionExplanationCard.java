/*
 * Explains resume subscription charges in the user's language: a bold notice, an explanation, a
 * list of three site names whose first entry depends on the language, a second bold explanation
 * and a link to a contact page that also depends on the language. Both language-dependent values
 * come from two static maps keyed by language code, falling back to the English entry. English
 * users also see one extra plain sentence about the transaction description.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import element.HtmlWrapper;
import element.Spacer;

import app.page.UiComponent;

import content.PlainText;
import content.TextContent;

import java.util.HashMap;
import java.util.Map;

import app.ui.AppFacade;

public class ResumeSubscriptionExplanationCard extends Card {
    /**
     * Contact page URL per language code; filled once in the static block and only read
     * afterwards.
     */
    private static final Map contactUrls = new HashMap<>();
    /**
     * Domain shown as the first list entry, keyed by the same language codes as the URLs.
     */
    private static final Map contactDomains = new HashMap<>();

    static {
        contactDomains.put("en","careerpages.example");
        contactUrls.put("en","https://www.careerpages.example/contact-us");
        contactDomains.put("it","www.jobforms-it.example");
        contactUrls.put("it","https://www.jobforms-it.example/contatti");
        contactDomains.put("fr","www.jobforms-fr.example");
        contactUrls.put("fr","https://www.jobforms-fr.example/contact");
        contactDomains.put("es","www.jobforms-es.example");
        contactUrls.put("es","https://www.jobforms-es.example/contacto");
    }

    public ResumeSubscriptionExplanationCard() {
        super("card.read.title");
    }

    private  String getContactUrl(){
      // Keys on the locale's language; a language with no entry, such as "de", falls back to the
      // "en" URL.
      String s = (String) contactUrls.get(AppFacade.getLanguage().toLocale().getLanguage());
      if (s == null) return  (String) contactUrls.get("en");
      return s;
    }

    private  String getContactDomain(){
        String s = (String) contactDomains.get(AppFacade.getLanguage().toLocale().getLanguage());
        if (s == null) return  (String) contactDomains.get("en");
        return s;
    }

    @Override
    public void attachToDom() {
        super.attachToDom();
        AppFacade.trackEvent("resume_subscription_explanation");
        addChild(new CardIcon(Icon.EMAIL));
        addText(new TextContent("entity.resume.subscription.read.this")).setDisplayBlock().setBold();
        addChild(new Spacer());
        addText(new TextContent("entity.resume.subscription.explanation.1")).setDisplayBlock();
        String contactDomain = getContactDomain();
        String contactUrl = getContactUrl();
        addChild(new HtmlWrapper
                ("<div style='margin: 24px 0 16px;'><ul style=\"padding-inline-start: 16px;\"><li>"
                        + contactDomain
                        +"</li><li>docbuilder.example"
                        +"</li><li>a-fine-letter.example"
                        +"</li></ul>","</div>"));
        addText(new TextContent("entity.resume.subscription.explanation.2")).setDisplayBlock().setBold();
        // The extra sentence is plain text, not a translation key, so it is shown only for
        // English.
        if ("en".equals(AppFacade.getLanguage().toLocale().getLanguage())) {
            addChild(new Spacer());
            addText(new PlainText("If the description of the transaction contains \"XYZ*careers\" it is from careerpages.example.")).setDisplayBlock();
        }
        // The URL itself is the visible text, and clicking it opens that same URL.
        UiComponent link = new HtmlWrapper("<span style='color:blue; text-decoration:underline;'>" + contactUrl, "</span>");
        link.setClickListener(() -> AppFacade.openUrl(contactUrl));
        addChild(link);
    }

    @Override
    protected boolean isMediumLayout() {
        return true;
    }
}
