package intro;

import app.page.PageModel;

import com.briverex.core.component.application.WebSiteInfoCard;
import com.briverex.core.component.application.card.OtherAppCard;
import com.briverex.core.framework.App;

import java.util.List;

/**
 * The intro page: what the website is about, then one card for each showcased app.
 */
public class IntroHomeComponents extends PageModel {

    @Override
    public void collectComponents(List list) {
        list.add(new WebSiteInfoCard());
        // The order of showCaseList sets the order of the cards.
        for (App app : App.showCaseList()) {
            list.add(new OtherAppCard(app));
        }
    }

    @Override
    public String describe() {
        // A fixed name, the same for every instance.
        return "IntroHomeComponents";
    }
}
