/*
 * Builds a level marker from the "fbLevelHead" layout and names the group "level" plus the number.
 * It binds the child actors, looks up the level's pass condition in a lazily loaded shared table
 * and shows the level number in the label. It then sets the state frame and star image from the
 * level state. Passed levels get the current frame and a star image for 1 to 3 stars. The current
 * level hides the stars and pulses the glow image forever, and any other state shows the lock
 * frame. The state is set once, in the constructor.
 */
package app.hud;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.core.WebViewActionHandler;

import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Objects;

public final class LevelBadge extends Group {

    public PassConditionType passConditionType;

    public LevelBadge(int level, int starCount, LevelState levelState) {

        WebViewActionHandler widgets = new WebViewActionHandler(1);

        // Stars are clamped to 0..3, so 5 becomes 3 and -1 becomes 0; with 0 stars the star image
        // keeps the layout's drawable.
        if (starCount < 0) {
            starCount = 0;
        }
        if (starCount > 3) {
            starCount = 3;
        }
        setName("level" + level);
        GroupCopier.copyStateFromClass(this, "fbLevelHead");
        setTransform(false);
        widgets.bindActors(this);

        cn.lorrolix.match3.core.utils.PassConditionTable conditionTable;
        // The table is created and loaded once under the class lock, so concurrent first callers
        // share one loaded instance.
        synchronized (cn.lorrolix.match3.core.utils.PassConditionTable.class) {
            if (cn.lorrolix.match3.core.utils.PassConditionTable.instance == null) {
                cn.lorrolix.match3.core.utils.PassConditionTable.instance = new cn.lorrolix.match3.core.utils.PassConditionTable();
                cn.lorrolix.match3.core.utils.PassConditionTable.instance.load();
            }
            conditionTable = cn.lorrolix.match3.core.utils.PassConditionTable.instance;
        }
        PassConditionType passCondition = (PassConditionType) conditionTable.conditions.get(level);
        // A level missing from the table falls back to takeHome.
        passConditionType = passCondition == null ? PassConditionType.takeHome : passCondition;
        ((Label) widgets.handle).setText(level + "");

        if (levelState == LevelState.hasPass) {
            ((Image) widgets.listener).setDrawable(ImageFactory.getDrawable("map/fbStateCurrent"));
            if (starCount == 1) {
                ((Image) widgets.params).setDrawable(ImageFactory.getDrawable("map/levelStar1"));
            } else if (starCount == 2) {
                ((Image) widgets.params).setDrawable(ImageFactory.getDrawable("map/levelStar2"));
            } else if (starCount == 3) {
                ((Image) widgets.params).setDrawable(ImageFactory.getDrawable("map/levelStar3"));
            }
        } else if (levelState == LevelState.current) {
            ((Image) widgets.listener).setDrawable(ImageFactory.getDrawable("map/fbStateCurrent"));
            ((Image) widgets.params).setVisible(false);
            ((Image) widgets.config).addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.scaleTo(3.0f, 3.0f, 1.0f), Actions.alpha(0.0f, 1.0f)), Actions.parallel(Actions.scaleTo(1.0f, 1.0f, 0.0f), Actions.alpha(1.0f, 0.0f)))));
        } else {
            try {
                ((Image) widgets.listener).setDrawable(ImageFactory.getDrawable("map/fbStateLock"));
                ((Image) widgets.params).setVisible(false);
            } catch (Exception e) {
                Objects.toString(passConditionType);
            }
        }
    }
}
