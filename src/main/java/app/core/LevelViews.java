/*
 * Plain holder of references to one level screen's groups, labels, buttons, level-info animation
 * holder and reward slider. It has no methods or constructor logic, so every field stays null
 * until the code that builds the screen assigns it.
 */
package app.core;

import animation.holder.AnimationHolder;
import app.ui.widgets.ImageSliderActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class LevelViews {
        public Label moveLabel;
        public Group goalGroup;
        public Group hintGroup;
        public Group menuGroup;
        public Group winGroup;
        public Group loseGroup;
        public Group pauseGroup;
        public Group rewardGroup;
        public Group shopGroup;
        public ImageButton pauseButton;
        public ImageButton hintButton;
        public AnimationHolder levelInfo;
        public Group stepGroup;
        public Group scoreGroup;
        public ImageSliderActor rewardPanel;
        public Group tutorialGroup;
        public Group boosterGroup;
    }
