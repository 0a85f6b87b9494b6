package app.modal;

import button.IconButton;
import app.page.AppRoot;
import app.page.UiComponent;

/**
 * Modal container that lazily creates one body and one footer and routes children between them.
 */
public class BaseModal extends UiComponent {

	private ModalBody body;
	private ModalFooter footer;

	@Override
	public String getOpeningTag() {
		return "<div class='obvifen-modal obvifen-opacity-effect'>";
	}

	@Override
	public void detachChildren() {
		super.detachChildren();
		// body and footer are recreated by the next addChild
		footer = null;
		body = null;
	}

	@Override
	public UiComponent addChild(UiComponent child) {
		// buttons go to the footer, everything else goes to the body
		if (child instanceof IconButton) {
			if (footer == null) {
				super.addChild(footer = new ModalFooter());
			}
			return footer.addChild(child);
		} else {
			if (body == null) {
				super.addChild(body = new ModalBody());
			}
			return body.addChild(child);
		}
	}

	public void closeModal() {
		AppRoot.currentAppRoot().getTopLayer().closeExistingPanel();
	}

}
