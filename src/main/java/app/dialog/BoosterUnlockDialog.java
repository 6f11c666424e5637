/*
 * Builds a dialog that introduces one booster, showing its localized name, its icon, a description
 * and a looping help animation, all chosen from the BoosterType given to the constructor. bindUI
 * copies the layout from an XML file onto the dialog. initUI then binds the view fields from that
 * layout before filling them, so bindUI must have run first.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.common.SoundManager;
import app.core.DialogViews;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.BoosterType;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

public final class BoosterUnlockDialog extends BaseDialog {
    public final BoosterType booster;
    public final DialogViews ui = new DialogViews(0);

    public BoosterUnlockDialog(BoosterType type) {
        this.booster = type;
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/booster_unlock_dialog.xml");
    }

    @Override
    public final void initUI() {
        DialogViews ui = this.ui;
        ui.bindActors(this);
        ((Label) ui.first).setText(LorroLix.localization.get2(this.booster.name));
        ui.image.setDrawable(ImageFactory.getDrawable(this.booster.image));
        String descKey;
        // Only cross and bomb have their own description key; every other booster type falls
        // through to the removeOne text.
        if (this.booster == BoosterType.cross) {
            descKey = "vgame/booster_cross_desc";
        } else if (this.booster == BoosterType.bomb) {
            descKey = "vgame/booster_bomb_desc";
        } else {
            descKey = "vgame/booster_removeOne_desc";
        }
        ui.label.setText(LorroLix.localization.get2(descKey));
        String cartoon;
        // This is the same three-way choice as above, here picking the help animation; keep both
        // chains in step when adding a booster type.
        if (this.booster == BoosterType.cross) {
            cartoon = "help/helpBoosterCross";
        } else if (this.booster == BoosterType.bomb) {
            cartoon = "help/helpBoosterBomb";
        } else {
            cartoon = "help/helpBoosterRemoveOne";
        }
        SpineActor spine = new SpineActor(cartoon);
        spine.setScale(0.65f);
        spine.setAnimation("help", true);
        ((Group) ui.second).addActor(spine);
        ImageFactory.centerActor(spine);
    }

    @Override
    public final void bindListeners() {
        addClickAction((LabelButton) ui.fourth, new Runnable() {
            @Override
            public void run() {
                // The fourth view acts as the close button: it plays the panel-out sound, then
                // closes with whatever closeCallback is set at click time.
                SoundManager.playSound("common/sound.panel.out");
                close(closeCallback);
            }
        });
    }
}
