/*
 * Right-aligned, top-bordered container that BaseModal creates to hold its IconButton children.
 */
package app.modal;

import app.page.UiComponent;

public class ModalFooter extends UiComponent {

	@Override
	public String getOpeningTag() {
		return "<div style='padding: 11px; border-top: 1px solid #e5e5e5;" +
				"text-align: right;'>";
	}
}
