/*
 * Renders a lite-upgrade card as a bulleted list of translated features. The opening tag holds the
 * list items. The second item appears only when the app has an ad on PDFs and shouldShowPdfAd is
 * true, and it nests the app key inside the ad text.
 */
package app.upgrade;

import app.page.UiComponent;

import content.TextContent;

import app.ui.AppBridge;
import app.ui.AppFacade;

public class LiteUpgradeCard extends UiComponent {

	@Override
	protected String getOpeningTag() {
		String result = "<ul style='padding-inline-start: 16px;'>";

		result += "<li>" + AppBridge.translate("card.upgrade.lite.explain.2.feature.1") + "</li>";
		if( AppFacade.getApp().hasAdOnPdf() && AppFacade.shouldShowPdfAd() )
		{
			final String appKey = AppBridge.getAppKey();
			result += "<li>" + new TextContent("card.upgrade.lite.explain.2.feature.2", new TextContent("premium.ad.RES", new TextContent( appKey )) ).getText()+ "</li>";
		}


		return result;
	}
	
	@Override
	protected String getClosingTag() {
		return "</ul>";
	}

}
