/*
 * Builds the card list for the resume home page. Which cards appear, and in what order, depends on
 * whether a resume is stored and whether the app runs on the web. Premium contributions are
 * inserted at a fixed position between the built-in cards.
 */
package app.resume;

import com.briverex.core.component.application.card.PromoteAppCrossPlatformCard;
import com.briverex.core.component.application.card.ReadCard;
import com.briverex.core.component.application.card.ShareAppCard;
import com.briverex.core.component.application.card.ShopCard;
import com.briverex.core.component.application.card.WebDataLossWarningCard;
import com.briverex.core.framework.OS;
import com.briverex.pdf.component.document.DocumentCard;
import com.briverex.resume.component.UploadStep1Card;

import premium.CardContributor;

import app.page.CardListProvider;
import app.page.PageModel;

import java.util.List;

import app.ui.AppFacade;

public class ResumeHomeScreen extends PageModel implements CardListProvider {
	@Override
	public String describe() {
		return "ResumeHomeComponents";
	}

	@Override
	public void collectComponents(final List components_) {
		// Checked once, so every condition below uses the same answer.
		boolean isResumeStored= new ResumeDocument().isStored();

		// On the web with a stored resume, the data-loss warning comes first. Without a stored
		// resume, the shop and promotion cards follow the resume card instead.
		if (AppFacade.getOs()==OS.WEB && isResumeStored)
			components_.add(new WebDataLossWarningCard());

		components_.add(new DocumentCard(new ResumeDocument()));

		if (AppFacade.getOs()==OS.WEB && !isResumeStored)
			components_.add(new ShopCard(AppFacade.getApp()));

		if (AppFacade.getOs()==OS.WEB && !isResumeStored)
			components_.add(new PromoteAppCrossPlatformCard());

		components_.add(new UploadStep1Card());

		// Whatever CardContributor adds lands after the upload card and before the share and
		// letter cards.
		new CardContributor().contribute(components_);

		if (AppFacade.getOs()!=OS.WEB)
			components_.add(new ShareAppCard());

		components_.add(new DocumentCard(new LetterDocument()));

		// Off the web the promotion card appears here; on the web it appears only without a stored
		// resume, so it is never added twice. For example, web with a stored resume shows no
		// promotion card at all.
		if (AppFacade.getOs()!=OS.WEB)
			components_.add(new PromoteAppCrossPlatformCard());

		components_.add(new ReadCard());
	}
}
