package app.layout;

import app.ui.widgets.LabelButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Binds one of three small layouts, chosen by kind: the VIP row of the shop ("buyVipLine", kind 1),
 * a key/value line ("propertyLineGroup", kind 2) and the rate dialog (ui/dialog/rate_dialog.xml,
 * kind 3). A missing name leaves its field null.
 */
public final class Activation {

    public final int kind;

    public Object vipButton;

    public Object keyActor;

    public Object valueActor;

    public Object rateButton;

    public Activation(int kind) {
        this.kind = kind;
    }

    public final void bindActors(Group group) {
        switch (this.kind) {
            case 1:
                this.vipButton = (LabelButton) group.findActor("vip");
                break;
            case 2:
                this.keyActor = (Label) group.findActor("key");
                this.valueActor = (Label) group.findActor("value");
                break;
            default:
                this.rateButton = (LabelButton) group.findActor("rate");
                break;
        }
    }

    public final void bindViews(Group group) {
        bindActors(group);
    }

    public final void bind(Group group) {
        bindActors(group);
    }
}
