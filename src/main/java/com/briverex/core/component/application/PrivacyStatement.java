/*
 * Card that builds its privacy text from numbered translation keys, stopping each loop at the
 * first key whose translation is missing.
 */
package com.briverex.core.component.application;

import com.briverex.core.component.lib.card.Card;

import element.HtmlWrapper;

import app.ui.AppBridge;

public class PrivacyStatement extends Card {

	@Override
	public int getColumnCount() {
		return 8;
	}

	public PrivacyStatement() {
		super("privacy.title");
	}

	@Override
	public void attachToDom() {
		super.attachToDom();

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("<div>");

		// Paragraphs are read until privacy.paragraphN.title is null; an empty title keeps the
		// paragraph but drops its <h4>. For example, title "Data" with line0 "a" and line1 "b"
		// gives <h4>Data</h4><p>a b </p>.
		for (int i = 0; ; i++) {
			String title = AppBridge.translate("privacy.paragraph" + i + ".title");
			if (title == null) break;
			if (title.length() > 0) {
				stringBuilder.append("<h4>");
				stringBuilder.append(title);
				stringBuilder.append("</h4>");
			}
			stringBuilder.append("<p>");
			for (int p = 0; ; p++) {
				String line = AppBridge.translate("privacy.paragraph" + i + ".line" + p);
				if (line == null) break;
				stringBuilder.append(line);
				stringBuilder.append(" ");
			}
			stringBuilder.append("</p>");
		}
		addChild(new HtmlWrapper(stringBuilder.toString(), "</div>"));
	}

	@Override
	protected boolean isMediumLayout() {
		return true;
	}

}
