/*
 * Builds a group from the "btnWinStreak" layout and binds its child actors, then picks its Spine
 * animation once at construction: locked, not started, or idle when WeekendOfferState reports the
 * weekend. On each act one of two labels shows, the second filled with the remaining-time text
 * while the state is both unlocked and weekend.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.common.GroupCopier;
import app.core.ViewBinder;
import app.game.WeekendOfferState;
import app.ui.widgets.SpineActor;

public final class WinStreakButton extends Group {
    public final ViewBinder viewBinder = new ViewBinder(1);

    public WinStreakButton() {
        GroupCopier.copyStateFromClass(this, "btnWinStreak");
        this.viewBinder.bindActors(this);
        WeekendOfferState.getInstance();
        // The animation is chosen only here, so it does not follow later changes in unlock or
        // weekend state while this group exists.
        if (!WeekendOfferState.isUnlocked()) {
            ((SpineActor) this.viewBinder.target).setAnimation("locked", true);
        } else {
            WeekendOfferState.getInstance();
            if (!WeekendOfferState.isWeekend()) {
                ((SpineActor) this.viewBinder.target).setAnimation("notStart", true);
            } else {
                ((SpineActor) this.viewBinder.target).setAnimation("idle", true);
            }
        }
    }

    @Override // com.badlogic.gdx.scenes.scene2d.Actor
    public final void act(float delta) {
        super.act(delta);
        WeekendOfferState.getInstance();
        // Both conditions must hold for the countdown label; in every other case the other label
        // shows instead.
        if (WeekendOfferState.isUnlocked()) {
            WeekendOfferState.getInstance();
            if (WeekendOfferState.isWeekend()) {
                ((Label) this.viewBinder.context).setVisible(false);
                ((Label) this.viewBinder.listener).setVisible(true);
                Label label = (Label) this.viewBinder.listener;
                WeekendOfferState.getInstance();
                label.setText(WeekendOfferState.getRemainingTimeText());
                return;
            }
        }
        ((Label) this.viewBinder.context).setVisible(true);
        ((Label) this.viewBinder.listener).setVisible(false);
    }
}
