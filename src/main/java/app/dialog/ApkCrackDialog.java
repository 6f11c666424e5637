package app.dialog;

import app.common.GroupCopier;

/**
 * Tells the player that this copy of the game is not the released one; MenuScreen opens it when
 * the signature check fails. It holds its message and the close button.
 */
public final class ApkCrackDialog extends BaseDialog {

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/apk_crack_dialog.xml");
    }
}
