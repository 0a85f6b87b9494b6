/*
 * Holds the current PageModel and the components it shows. setPage clears the old page (onLeave,
 * detach children), stores the new one, and may prepend a rating card or request a native rating.
 * It then attaches the page's components and calls onEnter. refresh acts as a back action: on the
 * home page it moves the app to the background, otherwise it calls goBack.
 */
package app.page;

import com.briverex.core.component.application.card.RateAppCard;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.framework.OS;
import com.briverex.core.setting.SessionSetting;
import storage.SessionStorage;
import app.ui.AppBridge;
import app.ui.AppFacade;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PageHost extends UiComponent {

   private PageModel page;

   private void clearPage() {
      if (page != null) {
         page.onLeave();
         page = null;
      }
      detachChildren();
   }

   @Override
   protected String getOpeningTag() {
      return "<div class='obvifen-grid obvifen-opacity-effect'>";
   }

   @Override
   protected void refresh() {
      if (page != null && ApplicationController.getApplicationController().isHome(page)) {
         AppFacade.moveToBack();
      } else {
         goBack();
      }
   }

   @Override
   public void detach() {
      clearPage();
      super.detach();
   }

   public PageModel getPage() {
      return page;
   }

   public void goBack() {
      // Any open panel is closed before back is handled. If there is no page, or the controller
      // does not handle back, the app falls back to the home page.
      AppRoot.currentAppRoot().closeExistingPanel();
      boolean handled;
      if (page == null) {
         handled = false;
      } else {
         handled = ApplicationController.getApplicationController().handleBack(page);
      }
      if (!handled) AppBridge.showHome();
   }

   public void setPage(PageModel newPage) {
      clearPage();
      page = newPage;
      List cards = new LinkedList();
      // The rating prompt only applies to CardListProvider pages off WEB, when the user is
      // eligible (default false) and SHOW_RATE_ME is set (default true). Android asks for the
      // native prompt instead of adding a card, and an added RateAppCard goes before the page's
      // own components.
      if (page instanceof CardListProvider && AppFacade.getOs() != OS.WEB) {
         boolean eligibleForRatingCard = new SessionStorage().getBoolean(SessionSetting.IS_ELIGIBLE_FOR_RATE_QUESTION, false);
         boolean showRateMe = new SessionStorage().getBoolean(SessionSetting.SHOW_RATE_ME, true);
         if (eligibleForRatingCard && showRateMe) {
            if (AppFacade.getOs() == OS.ANDROID) {
               AppFacade.requestRateApp();
            } else {
               cards.add(new RateAppCard());
            }
         }
      }
      page.collectComponents(cards);
      Iterator it = cards.iterator();
      while (it.hasNext()) addChild((UiComponent) it.next());
      // onEnter runs only after every component has been attached.
      page.onEnter();
   }
}
