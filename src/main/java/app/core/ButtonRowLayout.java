/*
 * Plain holder for a left and a right scene2d group plus cancel and confirm buttons; all four
 * fields start null.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.ui.widgets.LabelButton;

public final class ButtonRowLayout {
    public Group leftGroup;
    public Group rightGroup;
    public LabelButton cancelButton;
    public LabelButton confirmButton;
}
