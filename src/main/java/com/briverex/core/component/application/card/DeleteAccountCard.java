/*
 * Asks the user to confirm deleting their account. The yes button runs the controller's pre-delete
 * hook and then the facade's delete call, whose success and failure callbacks re-enter the app
 * context and call onEvent with "true" or "false"; the no button just returns home.
 */
package com.briverex.core.component.application.card;

import auth.FirebaseAuthProvider2;

import button.ButtonContent;
import button.IconButton;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.ApplicationController;

import app.modal.MessageDialog;

import content.TextContent;

import app.ui.AppBridge;
import app.ui.AppFacade;

public class DeleteAccountCard extends Card {

    public DeleteAccountCard() {
        super("delete.account");
    }

    /**
     * On "true" it deletes the account through the auth provider, returns home and shows a
     * confirmation dialog; on "false" it returns home and shows the recent sign-in message. Any
     * other parameter, including null, does nothing.
     */
    @Override
    public void onEvent(String parameter) {
        if ("true".equals(parameter)) {
            new FirebaseAuthProvider2().deleteAccount();
            AppBridge.showHome();
            new MessageDialog("delete.account.confirm");
        }
        if ("false".equals(parameter)) {
            AppBridge.showHome();
            new MessageDialog("delete.account.recentSignIn");
        }
    }
    
    @Override
    public int getColumnCount() {
        return 8;
    }

    @Override
    protected void attachToDom() {
        super.attachToDom();
        addChild(new CardIcon(Icon.DELETE));
        addText(new TextContent("delete.account.areyousure"));
        addChild(new IconButton("yesno.no", AppBridge::showHome));
        addChild(new ButtonContent("yesno.yes", () -> {
            ApplicationController.getApplicationController().beforeDeleteAccount();
            // The listeners call onEvent inside the app context.
                AppFacade.deleteAccount(() -> AppBridge.runInContext(() -> this.onEvent("true")), () -> AppBridge.runInContext(() -> this.onEvent("false")));
        }));
    }

    @Override
    protected boolean isSmallLayout() {
        return true;
    }
}
