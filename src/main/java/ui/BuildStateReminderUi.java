package ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The actors of a build step's marker (template "buildStateReminder"): the step's number and name,
 * the build or remove icon, the light that circles it, and the countdown, which gives way to the
 * finished group once the step is done.
 */
public final class BuildStateReminderUi {
    public final int kind;
    public Actor numberLabel;
    public Label tipLabel;
    public Actor removeIcon;
    public Actor buildIcon;
    public Actor light;
    public Label timeLabel;
    public Group timeGroup;
    public Group finishedGroup;

    public BuildStateReminderUi(int kind) {
        this.kind = kind;
    }

    public void bind(Group group) {
        numberLabel = group.findActor("numberLabel");
        tipLabel = group.findActor("tipLabel");
        removeIcon = group.findActor("removeIcon");
        buildIcon = group.findActor("buildIcon");
        light = group.findActor("light");
        timeLabel = group.findActor("timeLabel");
        timeGroup = group.findActor("timeGroup");
        finishedGroup = group.findActor("finishedGroup");
    }
}
