/*
 * Button on the "btnMoreGames" layout that plays a chain of eight one-shot animations on the bound
 * spine actor. When the last animation finishes, the chain restarts, which forms an endless loop.
 * It also shows or hides its bound image from the stored "newGame_DominoWings" flag, which counts
 * as true while unset.
 */
package app.hud;

import app.common.GroupCopier;
import app.core.LevelGraphBuilder;
import app.game.PlayerDataStore;
import app.ui.widgets.CallbackCompleteListener;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class MoreGamesButton extends Group {

    public final LevelGraphBuilder widgets;

    public MoreGamesButton() {
        widgets = new LevelGraphBuilder(0);
        GroupCopier.copyStateFromClass(this, "btnMoreGames");
        widgets.bindViews(this);
        applyStates();
        updateWingsVisibility();
    }

    public final void applyStates() {
        // The chain ends with "LW", whose completion listener runs MoreGamesRefreshTask; that task
        // calls this method again, which builds a fresh chain and a new listener each round.
        LevelGraphBuilder widgets = this.widgets;
        ((SpineActor) widgets.extra).setAnimation("DW", false);
        ((SpineActor) widgets.extra).queueAnimation("TRW", false, 0.0f);
        ((SpineActor) widgets.extra).queueAnimation("BW", false, 0.0f);
        ((SpineActor) widgets.extra).queueAnimation("PW", false, 0.0f);
        ((SpineActor) widgets.extra).queueAnimation("TW", false, 0.0f);
        ((SpineActor) widgets.extra).queueAnimation("BSF", false, 0.0f);
        ((SpineActor) widgets.extra).queueAnimation("BLW", false, 0.0f);

        // restart the sequence once the last animation has played
        MoreGamesRefreshTask task = new MoreGamesRefreshTask(this);
        ((SpineActor) widgets.extra).queueAnimation("LW", false, 0.0f).setListener(new CallbackCompleteListener(task));
    }

    public final void updateWingsVisibility() {
        boolean wings = PlayerDataStore.getInstance().getBoolean("newGame_DominoWings", true);
        ((Image) widgets.payload).setVisible(wings);
    }
}
