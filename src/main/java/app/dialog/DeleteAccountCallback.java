/*
 * Handles the server reply to a delete-user request, posting each outcome to the application
 * thread with postRunnable. On success it logs out, clears stored user data through the step-two
 * dialog and shows the step-three dialog on the saved stage. On failure it shows an
 * operation-failed toast on that stage.
 */
package app.dialog;

import app.rest.Callback;
import app.login.LoginManager;
import app.service.LoginService;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.common.LorroLix;

public final class DeleteAccountCallback implements Callback {
    public final DeleteAccountStep2Dialog dialog;
    public final Stage stage;

    public DeleteAccountCallback(DeleteAccountStep2Dialog dialog, Stage stage) {
        this.dialog = dialog;
        this.stage = stage;
    }

    @Override
    public final void callback(CallbackResult r) {
        if (r.success) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    LoginService loginService = LorroLix.loginService;
                    // If no login service is set, nothing is cleared and no dialog is shown.
                    if (loginService != null) {
                        ((LoginManager) loginService).logout();
                        dialog.clearUserData();
                        new DeleteAccountStep3Dialog().show(stage, 1);
                    }

                }
            });
        } else {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public final void run() {
                    new app.toast.Toast(LorroLix.localization.getString("vstring/msg_oper_failed")).i(stage);
                }
            });
        }

    }
}
