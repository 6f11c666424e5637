/*
 * Map button for one level, built from the "levelHead" layout. The constructor clamps stars, names
 * the group "level" plus the number, binds the child actors and resolves the pass condition from
 * the shared lazily loaded table, with takeHome when the level is absent. It shows dropTime in the
 * label. updateState then sets the visuals, and it can be called again when the level's state
 * changes because it first clears the glow image's actions and restores its scale and alpha.
 */
package app.hud;

import app.common.GroupCopier;
import app.common.ImageFactory;

import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.LevelDescUtil;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashMap;

import app.core.WebViewActionHandler;

public final class LevelButton extends Group {

    /**
     * Clamped star count, kept so later updateState calls draw the same stars.
     */
    public final int starCount;
    public PassConditionType passCondition;
    /**
     * Bound child actors; kept as a field because updateState reads them after construction.
     */
    public final WebViewActionHandler widgets;

    public LevelButton(int level, int dropTime, int starCount, LevelState levelState) {

        widgets = new WebViewActionHandler(2);

        // For example, 7 becomes 3 and -2 becomes 0.
        if (starCount < 0) {
            starCount = 0;
        }
        if (starCount > 3) {
            starCount = 3;
        }
        this.starCount = starCount;
        setName("level" + level);
        GroupCopier.copyStateFromClass(this, "levelHead");
        // With transform off, children are drawn without this group's own scale or rotation being
        // applied.
        setTransform(false);
        widgets.bind(this);

        cn.lorrolix.match3.core.utils.PassConditionTable conditionTable;
        // The first caller builds and loads the table under the class lock; later callers reuse
        // the same instance.
        synchronized (cn.lorrolix.match3.core.utils.PassConditionTable.class) {
            if (cn.lorrolix.match3.core.utils.PassConditionTable.instance == null) {
                cn.lorrolix.match3.core.utils.PassConditionTable.instance = new cn.lorrolix.match3.core.utils.PassConditionTable();
                cn.lorrolix.match3.core.utils.PassConditionTable.instance.load();
            }
            conditionTable = cn.lorrolix.match3.core.utils.PassConditionTable.instance;
        }
        PassConditionType passCondition = (PassConditionType) conditionTable.conditions.get(level);
        this.passCondition = passCondition == null ? PassConditionType.takeHome : passCondition;
        ((Label) widgets.handle).setText(dropTime + "");
        // Runs the shared state logic once; it needs passCondition and starCount, which are set
        // above.
        updateState(levelState);
    }

    /**
     * Passed and current levels use the condition's icon, and locked levels use a lock frame
     * chosen by condition. Each call removes earlier actions from glowImage and resets its scale
     * and alpha, and current adds an endless pulse action.
     */
    public final void updateState(LevelState levelState) {
        ((Image) widgets.config).clearActions();
        ((Image) widgets.config).setScale(1.0f);
        ((Image) widgets.config).getColor().a = 1.0f;
        if (levelState == LevelState.hasPass) {
            ((Image) widgets.listener).setDrawable(ImageFactory.getDrawable(LevelDescUtil.getDrawableName(passCondition)));
            // The star image is made visible here when there is at least one star.
            int starCount = this.starCount;
            if (starCount > 0) ((Image) widgets.params).setVisible(true);
            // With 0 stars the star image keeps whatever drawable and visibility it already had.
            if (starCount == 1) {
                ((Image) widgets.params).setDrawable(ImageFactory.getDrawable("map/levelStar1"));
                return;
            } else if (starCount == 2) {
                ((Image) widgets.params).setDrawable(ImageFactory.getDrawable("map/levelStar2"));
                return;
            } else if (starCount == 3) {
                ((Image) widgets.params).setDrawable(ImageFactory.getDrawable("map/levelStar3"));
                return;
            } else {
                return;
            }
        } else if (levelState == LevelState.current) {
            ((Image) widgets.listener).setDrawable(ImageFactory.getDrawable(LevelDescUtil.getDrawableName(passCondition)));
            ((Image) widgets.params).setVisible(false);
            ((Image) widgets.config).addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.scaleTo(3.0f, 3.0f, 1.0f), Actions.alpha(0.0f, 1.0f)), Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.0f), Actions.alpha(1.0f, 0.0f)))));
            // Returning here skips the lock branch; the pulse keeps running until the next
            // updateState clears it.
            return;
        } else {
            Image stateImage = (Image) widgets.listener;
            PassConditionType condition = passCondition;
            HashMap stateImages = LevelDescUtil.stateImages;
            String lockName;
            // Lock frames by condition: findHiddenObjects uses 2, findGolds 3 and bringDown 4,
            // fillJam and dropJam share 5, and every other condition, including takeHome, uses 1.
            switch (condition) {
                case findHiddenObjects:
                    lockName = "map/stateLock2";
                    break;
                case findGolds:
                    lockName = "map/stateLock3";
                    break;
                case bringDown:
                    lockName = "map/stateLock4";
                    break;
                case fillJam:
                case dropJam:
                    lockName = "map/stateLock5";
                    break;
                default:
                    lockName = "map/stateLock1";
                    break;
            }
            stateImage.setDrawable(ImageFactory.getDrawable(lockName));
            ((Image) widgets.params).setVisible(false);
        }
    }
}
