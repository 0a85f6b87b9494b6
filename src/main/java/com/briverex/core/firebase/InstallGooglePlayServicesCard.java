/*
 * A card that, once attached, shows a translated explanation and an OK button whose click calls
 * AppFacade.makePlayServicesAvailable().
 */
package com.briverex.core.firebase;

import button.ButtonContent;

import com.briverex.core.component.lib.card.Card;

import content.TextContent;

import app.ui.AppFacade;

public class InstallGooglePlayServicesCard extends Card {

	public InstallGooglePlayServicesCard() {
		super("entity.android.google.play.title");
	}

	@Override
	protected void attachToDom() {
		// The base card is attached before the text and button are added to it.
		super.attachToDom();

		addModelCard(new TextContent("entity.android.google.play.text"));
		addChild(new ButtonContent("buttons.ok", () -> AppFacade.makePlayServicesAvailable()));
	}

	@Override
	protected boolean isMediumLayout() {
		return true;
	}

}
