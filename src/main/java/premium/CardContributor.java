package premium;

import app.purchase.PurchaseChecker;
import app.ui.AppFacade;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.OS;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.premium.beans.PurchaseState;
import com.briverex.core.premium.component.BuyPremiumCard;
import com.briverex.core.premium.component.GoPremiumCard;
import com.briverex.core.premium.component.HasBoughtPremiumCard;
import com.briverex.core.premium.component.UpgradeLiteCard;

import java.util.List;

/**
 * Decides whether the user has premium and supplies the premium cards for the drawer, the landing
 * page and the home page.
 */
public class CardContributor {

    public boolean isAvailable() {
        // Never available on the web, even when the app has a premium upgrade.
        return AppFacade.getApp().hasPremiumUpgrade() && AppFacade.getOs() != OS.WEB;
    }

    /**
     * Premium only through a stored purchase of a known product, in state PURCHASED, whose period
     * has not ended.
     */
    public boolean isPremium() {
        long now = System.currentTimeMillis();
        // Purchases are loaded again on every call, and createCard and contribute each call this.
        for (Purchase purchase : new PurchaseChecker().loadPurchases()) {
            if (!purchase.isKnownProduct() || purchase.getNormalizedPurchaseState() != PurchaseState.PURCHASED) {
                continue;
            }
            Long periodEnd = purchase.getPeriodEndTimestamp();
            // A purchase with no period end never expires; one whose end equals now counts as
            // ended.
            if (periodEnd == null || periodEnd > now) {
                return true;
            }
        }
        return false;
    }

    public Card createCard() {
        if (isPremium()) {
            return new HasBoughtPremiumCard();
        }
        return createComponent();
    }

    public Card createComponent() {
        if (AppFacade.getApp().isLite()) {
            return new UpgradeLiteCard();
        }
        return new BuyPremiumCard();
    }

    public void contribute(List components) {
        // Premium users get no GoPremiumCard, and nor does anyone when the upgrade is unavailable.
        if (isAvailable() && !isPremium()) {
            components.add(new GoPremiumCard());
        }
    }
}
