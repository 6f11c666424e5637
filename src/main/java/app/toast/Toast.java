package app.toast;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.common.GroupCopier;
import kotlin.jvm.internal.k_2;

/**
 * A short message over the middle of the stage, built from the "toast" template (its label is
 * "textLabel"). It plays "action_common/ToastDialogShow" and then removes itself.
 */
public class Toast extends Group {

    public final Label textLabel;

    public Toast(String text) {
        GroupCopier.copyStateFromClass(this, "toast");
        textLabel = findActor("textLabel");
        textLabel.setText(text);
    }

    public void show(Stage stage) {
        stage.addActor(this);
        setPosition(stage.getWidth() / 2 - getWidth() / 2, stage.getHeight() / 2 - getHeight() / 2);
        setColor(Color.CLEAR);
        Action showAction = k_2.actionCache().getAction("action_common/ToastDialogShow");
        addAction(Actions.sequence(showAction, Actions.removeActor()));
    }

    /**
     * The error style: the text in red.
     */
    public void showError(Stage stage) {
        textLabel.setColor(Color.RED);
        show(stage);
    }

    public void i(Stage stage) {
        show(stage);
    }

    public void display(Stage stage) {
        show(stage);
    }
}
