/*
 * A click listener for the moves view that opens a supply dialog and connects each of its three
 * purchase results to adding moves.
 */
package app.result;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.common.SoundManager;
import app.dialog.SupplyDialog;

public final class MovesClickListener extends ClickListener {
    public final MovesView view;

    public MovesClickListener(MovesView view) {
        this.view = view;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("common/sound.button.click");
        Stage stage = view.getStage();
        // If the view is not on a stage, the click only plays the sound and no dialog opens.
        if (stage != null) {
            SupplyDialog dialog = new SupplyDialog(view.gameContext);
            dialog.show(stage, 1);
            // +3 moves
            dialog.onFinished = new Runnable() {
                // showAddMoves runs its second argument afterwards. Each of the three callbacks
                // differs only in the move count it passes.
                @Override public void run() { view.gameContext.container.showAddMoves(3, new Runnable() {
                    // After moves are added, the bonus flag is cleared and the board is timed
                    // again.
                    @Override public void run() { view.board.bonusActive = false; view.board.isTimed = true; }
                }); }
            };
            // +5 moves
            dialog.onBuy400Complete = new Runnable() {
                @Override public void run() { view.gameContext.container.showAddMoves(5, new Runnable() {
                    @Override public void run() { view.board.bonusActive = false; view.board.isTimed = true; }
                }); }
            };
            // +10 moves
            dialog.onBuy700Complete = new Runnable() {
                @Override public void run() { view.gameContext.container.showAddMoves(10, new Runnable() {
                    @Override public void run() { view.board.bonusActive = false; view.board.isTimed = true; }
                }); }
            };
        }
    }
}
