/*
 * Runs as the delayed second step of the delete-account click: shows a localized success toast on
 * the settings dialog's stage, then turns touch input on the dialog back on.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLix;

import app.toast.Toast;

public final class DeleteAccountDone implements Runnable {
    public final DeleteAccountListener listener;

    public DeleteAccountDone(DeleteAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        String successMsg = LorroLix.localization.get("vstring/msg_oper_succeed");
        Toast toast = new app.toast.Toast(successMsg);
        toast.show(listener.dialog.getStage());
        listener.dialog.setTouchable(Touchable.enabled);
    }
}
