/*
 * Card that builds the terms text from numbered translation keys in the same way as
 * PrivacyStatement, then appends a button that opens the privacy statement.
 */
package com.briverex.core.component.application;

import button.IconButton;

import com.briverex.core.component.lib.card.Card;

import app.page.AppRoot;

import element.HtmlWrapper;

import app.ui.AppBridge;

public class Terms extends Card {

	@Override
	public int getColumnCount() {
		return 8;
	}

	public Terms() {
		super("terms.title");
	}

	@Override
	public void attachToDom() {
		super.attachToDom();

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("<div>");

		// Looping stops at the first index whose title translation is null, so paragraph numbering
		// must have no gaps; lines within a paragraph stop the same way, and each line is followed
		// by a space.
		for (int i = 0; ; i++) {
			String title = AppBridge.translate("terms.paragraph" + i + ".title");
			if (title == null) break;
			if (title.length() > 0) {
				stringBuilder.append("<h4>");
				stringBuilder.append(title);
				stringBuilder.append("</h4>");
			}
			stringBuilder.append("<p>");
			for (int p = 0; ; p++) {
				String line = AppBridge.translate("terms.paragraph" + i + ".line" + p);
				if (line == null) break;
				stringBuilder.append(line);
				stringBuilder.append(" ");
			}
			stringBuilder.append("</p>");
		}
		addChild(new HtmlWrapper(stringBuilder.toString(), "</div>"));

		addChild(
				new IconButton("privacy.title", AppRoot::openPrivacyStatement)
		);
	}

	@Override
	protected boolean isMediumLayout() {
		return true;
	}

}
