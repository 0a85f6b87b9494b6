/*
 * Upload entry card that shows an upload icon, some text and a button. Pressing the button checks
 * whether a resume document is already stored. If one is, a confirmation dialog opens first, and
 * only a yes answer prepares the document and moves on to UploadStep2Card. If none is stored, the
 * next card is shown right away.
 */
package com.briverex.resume.component;

import button.IconButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import app.modal.ConfirmDialog;

import app.page.AppRoot;

import app.resume.ResumeDocument;

import content.TextContent;

/**
 * First upload step: shows a button that opens the upload card, asking for confirmation first when needed.
 */
public class UploadStep1Card extends Card {

	public UploadStep1Card() {
		super("card.upload");
		
	}

	@Override
	public void attachToDom() {
		// The parent is attached first, and then the icon, text and button are added in display
		// order.
		super.attachToDom();
		addChild(new CardIcon(Icon.UPLOAD));
		addText(new TextContent("card.upload.text1"));
		
		addChild(new IconButton("card.upload.button", () -> {
			// A new ResumeDocument instance is created just for this check; no instance is kept on
			// the card.
			if (new ResumeDocument().isStored()) {
				// The dialog is created and never stored; its answer arrives later through
				// onAnswer.
				new ConfirmDialog("card.upload.confirm") {
					@Override
					public void onAnswer(boolean value) {
						
						// A no answer does nothing, so prepare is not called and the current card
						// stays visible.
						if (value) {
							// The document is prepared before the switch, so step two starts only
							// after this call returns.
							new ResumeDocument().prepare();
							AppRoot.showComponent(new UploadStep2Card());
						}
					}
				};
			} else {
				AppRoot.showComponent(new UploadStep2Card());
			}
		}));
	}
}
