/*
 * Builds the left navigation drawer on attach: app-specific top items, then conditional premium,
 * purchases, language, contact, legal, other-apps and account items, then app-specific bottom
 * items. Each item goes through addChild, which DrawerBase routes into one DrawerContent, so the
 * order of the calls is the order shown.
 */
package app.obvifen.drawer;

import com.briverex.core.component.application.card.ContactCard;
import com.briverex.core.component.application.card.DeleteAccountCard;
import com.briverex.core.component.application.card.YourLanguageCard;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.App;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.framework.OS;
import com.briverex.core.premium.component.PurchasesCard;
import com.briverex.core.velvinor.VelviNorLink;

import app.page.AppRoot;
import drawer.DrawerItem;
import links.UrlBuilder;
import app.ui.AppFacade;
import future.Finishable;
import content.PlainText;
import intro.IntroHomeComponents;
import premium.CardContributor;
import app.purchase.PurchaseChecker;

/** Left navigation drawer. Apps add their own items through
 * ApplicationController#fillDrawerTop and ApplicationController#fillDrawerBottom.
 */
public class NavigationDrawer extends DrawerBase {
	protected String getDrawerSide() {return "obvifen-drawer-left";}

	@Override
	protected void attachToDom() {
		super.attachToDom();
		final com.briverex.core.framework.ApplicationController
						applicationController
						=
						com.briverex.core.framework.ApplicationController.getApplicationController();
		{
			// Top items are filled before any built-in item, so they come first.
			// getOrCreateContent creates the content container here if none exists yet.
			applicationController.fillDrawerTop(getOrCreateContent());
		}

		{
			final CardContributor contributor = new CardContributor();
			// The premium item appears only when the contributor reports availability. Its click
			// builds a fresh CardContributor to create the card.
			if (contributor.isAvailable())
			{
				addChild(new DrawerItem("premium.title", Icon.LOCK_OPEN, new Finishable() {
					@Override
					public void finish() {
						AppRoot.showComponent(new CardContributor().createCard());
					}
				}));
			}
		}
		
		{
			final PurchaseChecker purchasesCard	= new PurchaseChecker();
			// The purchases item is added only when the checker reports existing purchases.
			if(purchasesCard.hasPurchases()) {
				addChild(new DrawerItem("premium.purchases", Icon.SHOPPING_CART, () -> AppRoot.showComponent(new PurchasesCard())));
			}
		}
		
		{
			// The language item is shown only when more than one language is available.
			if(YourLanguageCard.hasMultipleLanguages())
				this.addChild(new DrawerItem("card.your.language.title", Icon.LANGUAGE, () -> AppRoot.showComponent(new YourLanguageCard())));
		}
		{
			addChild(new DrawerItem("card.contact.title", Icon.EMAIL, () -> AppRoot.showComponent(new ContactCard())));
		}
		// Terms, privacy and other-apps items are skipped when the running app is INTRO itself.
		if(AppFacade.getApp() != App.INTRO) {
			{
				addChild(new DrawerItem("terms.title", Icon.READ, () -> AppRoot.openTerms()));
			}
			{
				addChild(new DrawerItem("privacy.title", Icon.READ, () -> AppRoot.openPrivacyStatement()));
			}
			{
				addChild(new DrawerItem("other.apps", Icon.APPS, () -> {
					// On web it sends the browser to the INTRO home URL for the current language.
					// Other platforms show the intro home page inside the app.
					if(AppFacade.getOs() == OS.WEB) {
						AppFacade.executeScript("window.location='" + UrlBuilder.getPath(App.INTRO, VelviNorLink.HOME, AppFacade.getLanguage().code) + "';");
					}
					else{
						AppRoot.showPage(new IntroHomeComponents());
					}
				}));
			}
		}
		// Account items need both an app with Firebase auth and an existing session. LogoutItem
		// reads the session again when it attaches.
		if(AppFacade.getApp().hasFirebaseAuth()){
			if(ApplicationController.getApplicationController().getFirebaseAuthSession() != null) {
				addChild(new DrawerItem(new PlainText("Delete Account"), Icon.DELETE, () -> AppRoot.showComponent(new DeleteAccountCard())));
				addChild(new LogoutItem());
			}
		}
		// Bottom items are filled last, after all built-in items.
		ApplicationController.getApplicationController().fillDrawerBottom(getOrCreateContent());
	}
}
