/*
 * Plain holder for the in-game top, middle and bottom groups, title and time labels, and close
 * button; it has no behavior.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class GameHud {
        public Group topGroup;
        public Group bottomGroup;
        public Group middleGroup;
        public Label titleLabel;
        public Label timeLabel;
        public ImageButton closeButton;
    }
