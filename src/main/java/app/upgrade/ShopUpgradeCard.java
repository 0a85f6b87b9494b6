/*
 * Renders a shop-upgrade card as a bulleted list whose items sit in the opening tag and whose
 * closing tag ends the list.
 */
package app.upgrade;

import com.briverex.core.framework.App;

import app.page.UiComponent;

import content.TextContent;

import app.ui.AppBridge;
import app.ui.AppFacade;

public class ShopUpgradeCard extends UiComponent {

	@Override
	protected String getOpeningTag() {
		String result = "<ul style='padding-inline-start: 16px;'>";
		
		// The heart-rate app lists unlimited usage as its first item; every other app gets the
		// general shop text instead.
		if (AppFacade.getApp() == App.HEART_RATE) {
			result += "<li>" + AppBridge.translate("entity.heartrate.unlimited.usage") + "</li>";
		} else {
			result += "<li>" + AppBridge.translate("shop.RES.text13.item3") + "</li>";
		}
		// The ad item is added only when the app has an ad on PDFs and the ad should be shown,
		// with the app key nested inside the ad text.
		if( AppFacade.getApp().hasAdOnPdf() && AppFacade.shouldShowPdfAd() )
		{
			final String appKey = AppBridge.getAppKey();
			result += "<li>" + new TextContent("shop.RES.text13.item2", new TextContent("premium.ad.RES", new TextContent( appKey )) ).getText()+ "</li>";
		}
		return result;
	}
	
	@Override
	protected String getClosingTag() {
		return "</ul>";
	}

}
