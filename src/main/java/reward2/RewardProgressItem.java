/*
 * Base actor for a reward item: a scene2d group built from a copied layout, with child widgets
 * looked up through views and the reward's image shown. collectTo applies the reward, then flyTo
 * moves the item to a point, runs the callback and leaves it drifting. Subclasses override
 * applyReward, addAmount and start.
 */
package reward2;

import app.common.GroupCopier;

import app.common.ImageFactory;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;


import app.core.ProgressBinder;

import reward.Reward;

public class RewardProgressItem extends Group {
    public final ProgressBinder views = new ProgressBinder(1);
    public final Reward context;

    public RewardProgressItem(Reward context) {
        this.context = context;
        GroupCopier.copyStateFromClass(this, "rewardProgressItem");
        views.bindActors(this);
        ((Image) views.offGroup).setDrawable(ImageFactory.getDrawable(context.type.image));
        // A centred origin makes the scale actions here and in ProgressRewardItem grow and shrink
        // around the middle.
        setOrigin(Align.center);
    }

    public void applyReward() {
        throw null;
    }

    public void addAmount(int amount) {
        throw null;
    }

    public void start() {
        throw null;
    }

    public void collectTo(Vector2 pos, Runnable callback) {
        applyReward();
        flyTo(pos, callback);
    }

    /**
     * Moves and shrinks to 0.6 over 0.3 s, runs the callback on arrival, then bobs 20 units
     * diagonally and back, 2 s each way, with no end, so the actions run until cleared or the
     * actor is removed.
     */
    public final void flyTo(Vector2 pos, Runnable runnable) {
        this.addAction(Actions.sequence(
                Actions.parallel(Actions.moveToAligned(pos.x, pos.y, Align.center, 0.3f), Actions.scaleTo(0.6f, 0.6f, 0.3f)),
                Actions.run(runnable),
                Actions.forever(Actions.sequence(
                        Actions.moveBy(20, 20, 2), Actions.moveBy(-20, -20, 2)
                ))
        ));
    }
}
