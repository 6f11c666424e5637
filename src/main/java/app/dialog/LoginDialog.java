/*
 * Offers two sign-in choices and shows a first-login reward of 600 in its label. On iOS the second
 * button becomes the platform's sign-in button with its own icon. Each button removes the dialog
 * before running its optional callback, so onPrimary and onSecondary need to be set before a click
 * arrives.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.common.SoundManager;
import app.core.DialogViews;
import app.ui.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

public final class LoginDialog extends BaseDialog {
    public final DialogViews ui = new DialogViews(5);
    public Runnable onPrimary;
    public Runnable onSecondary;

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/select_login_dialog.xml");
    }

    @Override
    public final void initUI() {
        DialogViews ui = this.ui;
        ui.bindActors(this);
        ui.label.setText(LorroLix.localization.format2("vstring/label_first_login_reward", 600));
        // Only the iOS branch changes the icon and button text; other platforms keep what the
        // layout file defines.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ((Image) ui.first).setDrawable(ImageFactory.getDrawable("core/apple"));
            ((LabelButton) ui.second).setText("Sign in with Apple");
            ((LabelButton) ui.second).label.setFontScale(0.7f);
        }
    }

    @Override
    public final void bindListeners() {
        DialogViews ui = this.ui;
        ((LabelButton) ui.fourth).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                // The dialog is removed from the stage first, so the callback runs with it already
                // gone.
                remove();
                if (onPrimary != null) {
                    onPrimary.run();
                }
                super.clicked(event, x, y);
            }
        });
        ((LabelButton) ui.second).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                remove();
                // A null onSecondary is allowed; the click then only plays the sound and removes
                // the dialog.
                if (onSecondary != null) {
                    onSecondary.run();
                }
                super.clicked(event, x, y);
            }
        });
    }
}
