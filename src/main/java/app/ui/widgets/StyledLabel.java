package app.ui.widgets;

import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/**
 * The label that layouts build for plain and localized text.
 */
public class StyledLabel extends FntLabel {

    public StyledLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}
