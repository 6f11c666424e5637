package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the widgets that copy their actors from a layout template.
 */
public class BaseWidget extends Group {
}
