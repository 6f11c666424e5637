package app.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

/**
 * A progress bar whose regions are nine-patched by insets (left, right, top, bottom).
 */
public class ProgressBarActor extends BaseProgressBar {

    public ProgressBarActor(float maxValue, TextureRegion foreground, TextureRegion background, int[] insets) {
        super(maxValue, foreground, background, insets);
    }
}
