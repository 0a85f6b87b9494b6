/*
 * Intro card that shows the app's intro icon floated right at width 120 beside fixed text: an
 * escaped line, five escaped bullet items, a blank line and a second escaped line, all wrapped in
 * one div.
 */
package com.briverex.core.component.application;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.App;

import app.page.UiComponent;

import content.TextContent;

import app.ui.AppBridge;

import element.HtmlWrapper;

import html.HtmlEscaper;

public class WebSiteInfoCard extends Card {
	@Override
	public void attachToDom() {
		super.attachToDom();

		UiComponent introIcon = App.INTRO.getIcon();

		addChild(introIcon);
		{
			int introIconSize = 120;
			introIcon.setWidth(introIconSize);

			introIcon.setCss("float", "right");
			introIcon.setCss("padding", "5px");
		}

		String info1 = formattedLine("website.text1");
		String info2Item1 = bulletItem("website.text1.item1");
		String info2Item2 = bulletItem("website.text1.item2");
		String info2Item3 = bulletItem("website.text1.item3");
		String info2Item4 = bulletItem("website.text1.item4");
		String info2Item5 = bulletItem("website.text1.item5");
		String newLineEmpty = "<span><br/></span>";
		String info3 = formattedLine("website.text2");

		// Only the opening <div> is in this string; HtmlWrapper receives the closing tag
		// separately.
		String infoText = "<div>" + (info1 + info2Item1 + info2Item2 + info2Item3 + info2Item4 + info2Item5 + newLineEmpty + info3);
		addChild(new HtmlWrapper(infoText, "</div>"));
	}

	/**
	 * Text goes through TextContent with the optional args, while bulletItem calls
	 * AppBridge.translate directly; both escape the text and end it with <br/>.
	 */
	private static String formattedLine(String key, Object... args) {
		String text = new TextContent(key, args).getText();
		text = HtmlEscaper.escape(text);
		return text + "<br/>";
	}

	private static String bulletItem(String key) {
		String line = AppBridge.translate(key);
		line = HtmlEscaper.escape(line);
		return "* " + line + "<br/>";
	}

	public WebSiteInfoCard() {
		super("application.INTRO");
	}

}
