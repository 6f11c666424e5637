/*
 * Closes the share dialog and, when a share service exists, shares the dialog's image name through
 * it with the localized share text.
 */
package app.dialog;

import app.common.GameConfig;
import app.common.SoundManager;
import app.game.DispatchHolder;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

public final class ShareClickListener extends ClickListener {
    public final ShareImageDialog dialog;

    public ShareClickListener(ShareImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Removed before sharing, so the dialog is gone even if sharing fails.
        dialog.remove();
        // Exceptions inside the try are printed and swallowed, so a failed share does not escape
        // the click handler.
        try {
            SoundManager.playSound("common/sound.button.click");

            // Without a share service, the click only plays the sound.
            if (LorroLix.shareService != null) {
                String message = LorroLix.localization.get("vstring/btn_share");
                GameConfig.getInstance().getProperty("gp_url");
                dialog.imageFile.file();

                ((DispatchHolder) LorroLix.shareService).shareImage(message,  dialog.shareImageName);
            }
        } catch (Exception shareEx) {
            shareEx.printStackTrace();
        }
    }
}
