/*
 * Padded container that BaseModal creates to hold every non-button child.
 */
package app.modal;

import app.page.UiComponent;

public class ModalBody extends UiComponent {

    @Override
    public String getOpeningTag() {
        return "<div style='padding: 15px;'>";
    }

}
