/*
 * A group showing a bee that appears while five or fewer moves remain and plays an exit animation
 * before hiding. Tapping it opens the supply dialog through MovesClickListener.
 */
package app.result;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.common.GroupCopier;
import app.game.DispatchHolder;
import app.match3.GameContext;
import app.match3.LevelBoard;
import app.ui.widgets.SpineActor;

public final class MovesView extends Group {
    public final GameContext gameContext;
    public final LevelBoard board;
    /**
     * The holder's value is the "bee" spine actor found in the copied "addMovesView" layout. hide
     * casts it back to SpineActor.
     */
    public DispatchHolder holder;
    public boolean active;

    public MovesView(GameContext gameContext) {

        super();
        this.gameContext = gameContext;
        this.board = gameContext.board;
        GroupCopier.copyStateFromClass(this, "addMovesView");
        this.holder = new DispatchHolder(4);
        this.holder.value = (SpineActor) this.findActor("bee");
        this.addListener(new MovesClickListener(this));
    }

    public final void hide() {
        // active is cleared at once, not when the animation ends, so a refresh during the exit
        // animation does not call hide again.
        this.active = false;
        SpineActor actor = (SpineActor)this.holder.value;
        Runnable onDone = new Runnable() {
            @Override
            public final void run() { MovesView.this.setVisible(false); }
        };

        // The group hides only when the "out" animation calls back, so the bee stays visible while
        // it plays.
        actor.setAnimationWithCallback("out", false, onDone);
    }

    /** The bee shows while five moves or fewer are left. */
    public final void refresh() {
        boolean few = board.progressInfo.moves <= 5;
        // For example, a drop from 6 to 5 moves shows the group. A rise back to 6 while it is
        // active starts hide, and other cases change nothing.
        if (few && !active) {
            active = true;
            setVisible(true);
        } else if (!few && active) {
            hide();
        }
    }
}
