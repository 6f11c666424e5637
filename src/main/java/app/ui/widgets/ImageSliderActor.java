package app.ui.widgets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

/**
 * A progress bar drawn from two plain regions; the foreground is cut to the progress.
 */
public class ImageSliderActor extends BaseProgressBar {

    public ImageSliderActor(float maxValue, TextureRegion foreground, TextureRegion background) {
        super(maxValue, foreground, background, null);
    }
}
