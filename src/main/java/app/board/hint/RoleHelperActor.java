/*
 * A board panel for one helper role. The constructor builds its widgets from the rolePanel layout,
 * shows the role's image and Spine character, and sets up a progress bar and count/max label
 * against maxCount. useRole spends the charge and, while the board is not dirty, records one more
 * use of the role in the level statistics. playUseAnimation plays the character's use animation
 * and hands the callback to UseAnimationListener, which runs it on the animation's use event and
 * later clears animating.
 */
package app.board.hint;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.utils.LevelDescUtil;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.core.DialogViews;
import app.match3.GameElement;
import app.match3.LevelBoard;
import app.result.GameContainer;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import app.ui.widgets.GameProgressBar;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.Animation;

import java.util.HashMap;
import java.util.List;

public class RoleHelperActor
        extends Group {

    public final String roleCode;
    public final int maxCount;
    /**
     * The charge collected toward maxCount; it is shown as count/maxCount and reset to 0 by
     * useRole.
     */
    public int count;
    /**
     * Cleared by UseAnimationListener when the use animation's track entry ends.
     */
    public boolean animating;
    public DialogViews panel;
    public SpineActor roleActor;
    public final GameContainer context;
    public final LevelBoard gameData;

    public RoleHelperActor(String roleCode, int maxCount, GameContainer context) {
        this.roleCode = roleCode;
        this.maxCount = maxCount;
        this.context = context;
        this.gameData = context.gameState;
        this.count = 0;
        System.currentTimeMillis();
        System.currentTimeMillis();
        MathUtils.random(18000, 30000);
        // Fills this group from the rolePanel layout; the panel below is then bound to this group.
        GroupCopier.copyStateFromClass(this, "rolePanel");
        this.panel = new DialogViews(4);
        this.panel.bindActors(this);

        // eleF and eleG reuse eleA's image, and any other code leaves the path null.
        String drawablePath = null;
        if (ElementType.eleA.code.equals(roleCode)) {
            drawablePath = "game/imgRoleHelpA";
        } else if (ElementType.eleB.code.equals(roleCode)) {
            drawablePath = "game/imgRoleHelpB";
        } else if (ElementType.eleC.code.equals(roleCode)) {
            drawablePath = "game/imgRoleHelpC";
        } else if (ElementType.eleD.code.equals(roleCode)) {
            drawablePath = "game/imgRoleHelpD";
        } else if (ElementType.eleE.code.equals(roleCode)) {
            drawablePath = "game/imgRoleHelpE";
        } else if (ElementType.eleF.code.equals(roleCode) || ElementType.eleG.code.equals(roleCode)) {
            drawablePath = "game/imgRoleHelpA";
        }
        this.panel.image.setDrawable(ImageFactory.getDrawable(drawablePath));

        this.roleActor = LevelDescUtil.createRoleActor(roleCode);
        this.roleActor.setAnimation("idle", true);
        // The Spine actor takes the placeholder's position inside panel.first and then replaces it
        // as panel.fourth, so later code reaches the live character.
        this.roleActor.setPosition(this.panel.fourth.getX(), this.panel.fourth.getY());
        ((Group) this.panel.first).addActor(this.roleActor);
        this.panel.fourth.remove();
        this.panel.fourth = this.roleActor;

        AnimationStateData stateData = this.roleActor.stateData;
        // Animation changes crossfade over 0.2 s by default, but the use-to-idle mix is set to 0
        // so the character snaps back once use finishes.
        stateData.setDefaultMix(0.2F);
        SkeletonData skeletonData = stateData.getSkeletonData();
        Animation useAnimation = skeletonData.findAnimation("use");
        // The skeleton must contain both use and idle; a missing one throws
        // IllegalArgumentException.
        if (useAnimation != null) {
            Animation idleAnimation = skeletonData.findAnimation("idle");
            if (idleAnimation != null) {
                stateData.setMix(useAnimation, idleAnimation, 0.0F);
            } else {
                throw new IllegalArgumentException("Animation not found: idle");
            }
        } else {
            throw new IllegalArgumentException("Animation not found: use");
        }
        ((GameProgressBar) this.panel.third).maxValue = maxCount;
        ((GameProgressBar) this.panel.third).setProgress(0.0f);
        // The label starts at 0/maxCount, for example 0/10.
        this.panel.label.setText("" + this.count + "/" + this.maxCount);
    }

    public void useRole(Runnable callback) {
        // The charge is spent: count drops to 0 and the bar and label are refreshed.
        this.count = 0;
        this.updateProgress();
        LevelBoard gameData = this.gameData;
        // Statistics change only when the board is not dirty; a role's first use stores 1 because
        // an absent entry counts as 0.
        if (!gameData.dirty) {
            HashMap<String, Integer> counts = gameData.statistics.roleUseCounts;
            String roleCode = this.roleCode;
            Integer current = counts.get(roleCode);
            counts.put(roleCode, (current == null ? 0 : current) + 1);
        }
    }

    public List<List<GameElement>> getElementGroups() {
        return null;
    }

    public final void updateProgress() {
        ((GameProgressBar) this.panel.third).setProgress(this.count);
        this.panel.label.setText("" + this.count + "/" + this.maxCount);
        // panel.second is hidden while the bonus is active, and ShowGroupRunnable makes it visible
        // again.
        if (this.gameData.bonusActive) {
            this.panel.second.setVisible(false);
        }
    }

    /**
     * Plays use once and queues looping idle after it with no extra delay; the listener attached
     * afterwards reacts to that same track entry.
     */
    public final void playUseAnimation(Runnable callback) {
        com.esotericsoftware.spine.AnimationState.TrackEntry entry = this.roleActor.setAnimationWithCallback("use", false, null);
        this.roleActor.queueAnimation("idle", true, 0.0f);
        entry.setListener(new UseAnimationListener(this, callback));
    }
}
