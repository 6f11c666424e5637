/*
 * Multi-helper magic effect: instead of one helper actor it spawns count of them, each built by
 * HelperMagic.createHelperActor, registered in dropCells, added to the stage and moved over 0.1 s
 * to a slot around the effect centre.
 */
package app.magic;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public final class MultiHelperMagic extends HelperMagic {
    public int count;

    public MultiHelperMagic() {
        this.count = 3;
        // The second assignment overrides the first, so count starts at 2.
        this.count = 2;
    }

    @Override
    public final void addHelper(Stage stage) {
        if (this.board.state.active) {
            this.activated = true;
        }

        Vector2 center = this.getCenter();
        // Target offsets for the helpers, depending on how many are spawned.
        Array positions = new Array();
        // Slot layouts: 2 gives a pair 20 to each side, 3 a triangle, 4 a cross 15 from the
        // centre, 5 that cross plus the centre. Any other count, including 1 or more than 5, uses
        // the six-slot layout.
        if (this.count == 2) {
            positions.add((new Vector2(center)).add(-20.0f, 0.0f));
            positions.add((new Vector2(center)).add(20.0f, 0.0f));
        } else if (this.count == 3) {
            positions.add((new Vector2(center)).add(-30.0f, -20.0f));
            positions.add((new Vector2(center)).add(30.0f, -20.0f));
            positions.add((new Vector2(center)).add(0.0f, 20.0f));
        } else if (this.count == 4) {
            positions.add((new Vector2(center)).add(-15.0f, 0.0f));
            positions.add((new Vector2(center)).add(15.0f, 0.0f));
            positions.add((new Vector2(center)).add(0.0f, -15.0f));
            positions.add((new Vector2(center)).add(0.0f, 15.0f));
        } else if (this.count == 5) {
            positions.add(new Vector2(center));
            positions.add((new Vector2(center)).add(-15.0f, 0.0f));
            positions.add((new Vector2(center)).add(15.0f, 0.0f));
            positions.add((new Vector2(center)).add(0.0f, -15.0f));
            positions.add((new Vector2(center)).add(0.0f, 15.0f));
        } else {
            positions.add(new Vector2(center));
            positions.add((new Vector2(center)).add(-15.0f, 0.0f));
            positions.add((new Vector2(center)).add(15.0f, 0.0f));
            positions.add((new Vector2(center)).add(0.0f, -15.0f));
            positions.add((new Vector2(center)).add(0.0f, 15.0f));
            positions.add((new Vector2(center)).add(20.0f, 20.0f));
        }

        for (int i = 0; i < this.count; ++i) {
            app.match3.ElementGroup helper = this.createHelperActor();
            Vector2 position;
            // Helpers beyond the prepared slots go to the centre; for example count 8 puts helpers
            // 7 and 8 there. A count of 0 or less spawns nothing.
            if (i < positions.size) {
                position = (Vector2) positions.get(i);
            } else {
                position = center;
            }

            // Alignment 1 is Align.center, so each helper's centre, not its corner, lands on the
            // slot.
            helper.addAction(Actions.sequence(Actions.moveToAligned(position.x, position.y, 1, 0.1f)));
            this.screen.dropCells.add(helper);
            stage.addActor(helper);
        }

    }
}
