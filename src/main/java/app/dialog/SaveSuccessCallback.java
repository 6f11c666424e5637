/*
 * Reports a successful profile save with a localized toast on the dialog's stage, posted to the
 * rendering thread; a failed result shows nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import app.rest.Callback;

public final class SaveSuccessCallback implements Callback {
    public final ProfileDialog dialog;

    public SaveSuccessCallback(ProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void callback(final CallbackResult result) {
        if (result.success) {
            Gdx.app.postRunnable(() -> new app.toast.Toast(
                    LorroLix.localization.get2("vstring/msg_oper_succeed")).show(dialog.getStage()));
        }
    }
}
