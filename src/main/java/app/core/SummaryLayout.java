/*
 * Plain holder of a summary view's three labels, confirm and cancel buttons and five groups; all
 * start null.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;

public final class SummaryLayout {
    public Label titleLabel;
    public Label descLabel;
    public Label countLabel;
    public LabelButton confirmButton;
    public LabelButton cancelButton;
    public Group rootGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Group topGroup;
    public Group bottomGroup;
}
