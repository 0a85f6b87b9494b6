/*
 * Root container of the UI. attachToDom builds a TopLayer, a HeaderPlaceholder and a PageHost as
 * its children. Static methods find the current AppRoot through the session's page tree and swap
 * what its PageHost shows. Every page change goes through showPage, which also updates the
 * header's menu icon afterwards. On WEB, the privacy statement and terms are opened by sending the
 * browser to a URL; elsewhere they are shown as in-app pages. Modal panels live in the TopLayer,
 * and opening one first closes the first BaseModal already found there.
 */
package app.page;

import com.briverex.core.component.application.PrivacyStatement;
import com.briverex.core.component.application.Terms;
import com.briverex.core.firebase.InstallGooglePlayServicesCard;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.velvinor.VelviNorLink;
import premium.CardContributor;
import links.UrlBuilder;
import app.header.HeaderBar;
import app.header.HeaderPlaceholder;
import app.header.MenuButton;
import app.modal.BaseModal;
import app.overlay.TopLayer;
import app.ui.AppFacade;
import app.ui.SessionState;
import app.ui.WikiPage;

public class AppRoot extends UiComponent {

   public static void showLanding() {
      // The landing component is wrapped in a ComponentPage by showComponent, so it goes through
      // the same showPage path as any other page.
      showComponent(new CardContributor().createComponent());
   }

   public static void showComponent(UiComponent component) {
      showPage(new ComponentPage(component));
   }

   /**
    * Each page swap gets a fresh PageHost in place of the old one, so the old one's children are
    * detached together. On ANDROID with Firebase auth and no Play Services, the requested page is
    * replaced by the Play Services card.
    */
   public static void showPage(PageModel page) {
      // currentAppRoot throws if the session, its page or an AppRoot is missing, so showPage can
      // only run once a root has been attached.
      AppRoot ultimateParent = AppRoot.currentAppRoot();
      WikiPage.current().layoutEnabled = true;
      PageHost pageHost = ultimateParent.getPageHost();
      // replaceWith calls PageHost.detach, which runs clearPage, so the old page's onLeave fires
      // and its components are detached before the new host is inserted at the same child index.
      pageHost.replaceWith(new PageHost());
      if (AppFacade.getOs() == OS.ANDROID && AppFacade.getApp().hasFirebaseAuth() && !AppFacade.isPlayServicesAvailable()) {
         // The host is fetched again here because the local pageHost variable still points at the
         // host that was just detached.
         ultimateParent.getPageHost().setPage(new ComponentPage(new InstallGooglePlayServicesCard()));
      } else {
         // Only the requested page is reported to trackScreen; the Play Services card shown in its
         // place is not.
         AppFacade.trackScreen(page.describe());
         ultimateParent.getPageHost().setPage(page);
      }
      ultimateParent.updateMenuIcon();
   }

   public static void showPrivacyStatement() {
      showComponent(new PrivacyStatement());
   }

   public static void showTerms() {
      showComponent(new Terms());
   }

   private void updateMenuIcon() {
      // Throws if no MenuButton is found under the header bar.
      HeaderBar headerBar = currentAppRoot().getHeaderBar();
      MenuButton button = (MenuButton) headerBar.findDescendant(MenuButton.class);
      button.updateMenuIcon();
   }

   /**
    * Walks the session's page tree to find the AppRoot, and throws with a different message for
    * each missing step; hasAppRoot is the check that does not throw.
    */
   public static AppRoot currentAppRoot() {
      SessionState sessionObject = AppFacade.getState();
      if (sessionObject == null) {
         throw new RuntimeException("no sessionObject");
      } else {
         UiComponent ultimateParent = sessionObject.page;
         if (ultimateParent == null) {
            throw new RuntimeException("no ultimateParent");
         } else {
            // findDescendant searches only the children, so an AppRoot stored directly as
            // session.page would not be returned here.
            AppRoot page = (AppRoot) ultimateParent.findDescendant(AppRoot.class);
            if (page == null) {
               throw new RuntimeException("no page");
            } else {
               return page;
            }
         }
      }
   }

   public static void openPrivacyStatement() {
      if (AppFacade.getOs() == OS.WEB) {
         // The URL is built from the intro app, the link and the current language code; assigning
         // window.location leaves the in-app page flow entirely.
         String url = UrlBuilder.getPath(App.INTRO, VelviNorLink.PRIVACY_STATEMENT, AppFacade.getLanguage().code);
         AppFacade.executeScript("window.location='" + url + "';");
      } else {
         showPrivacyStatement();
      }
   }

   public static void openTerms() {
      if (AppFacade.getOs() == OS.WEB) {
         String url = UrlBuilder.getPath(App.INTRO, VelviNorLink.TERMS, AppFacade.getLanguage().code);
         AppFacade.executeScript("window.location='" + url + "';");
      } else {
         showTerms();
      }
   }

   public static boolean hasAppRoot() {
      SessionState session = AppFacade.getState();
      if (session == null) return false;
      UiComponent ultimateParent = session.page;
      if (ultimateParent == null) return false;
      return (ultimateParent.findDescendant(AppRoot.class) != null);
   }

   public void closeOverlay() {
      // Rebuilding the header through buildHeader is the only step taken when the overlay is
      // closed.
      HeaderBar headerBar = getHeaderBar();
      headerBar.buildHeader();
   }

   @Override
   protected String getOpeningTag() {
      return "<div class='container'>";
   }

   @Override
   public void onEvent(String name) {
      "start".equals(name);
   }

   public void closeExistingPanel() {
      // Only the first BaseModal found depth-first under the top layer is closed; nothing happens
      // if there is none.
      BaseModal baseModal = (BaseModal) getTopLayer().findDescendant(BaseModal.class);
      if (baseModal != null) baseModal.closeModal();
   }

   public BaseModal openNewPanel() {
      // The existing panel is closed first, so a panel opened this way replaces the previous one;
      // the new modal is returned so the caller can fill it after it has been shown.
      closeExistingPanel();
      BaseModal baseModal = new BaseModal();
      getTopLayer().showPopup(baseModal);
      return baseModal;
   }

   public PageHost getPageHost() {
      // Returns the first PageHost found depth-first, or null if none is attached yet.
      return (PageHost) findDescendant(PageHost.class);
   }

   @Override
   protected void attachToDom() {
      // super.attachToDom must run first, because addChild throws unless this component is already
      // attached; the children are then appended in order TopLayer, HeaderPlaceholder, PageHost.
      super.attachToDom();
      TopLayer topLayer = new TopLayer();
      addChild(topLayer);
      addChild(new HeaderPlaceholder());
      addChild(new PageHost());
   }

   public HeaderBar getHeaderBar() {
      // Works only after attachToDom has run, since the TopLayer holding the header bar is created
      // there.
      return getTopLayer().getHeaderBar();
   }

   public TopLayer getTopLayer() {
      return (TopLayer) findDescendant(TopLayer.class);
   }
}
