/*
 * Shows help page number helpIndex from its own layout file and makes the player wait four seconds
 * before confirming. Each frame, act compares the time since construction with the 4000 ms wait.
 * While time remains, it shows the countdown label and the grey button; after that, it shows the
 * confirm label instead. The OK button hides the dialog.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.SoundManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class HelpDialog extends BaseDialog {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Taken at construction, so the countdown runs from when the dialog is created, not from when
     * it is shown.
     */
    public final long startTime;
    public final int helpIndex;
    public ImageButton okButton;
    public Actor grayButton;
    public Label timeLabel;
    public Label confirmLabel;

    public HelpDialog(int helpIndex) {
        this.startTime = System.currentTimeMillis();
        this.helpIndex = helpIndex;
    }

    // The confirm button is greyed out for the first four seconds
    @Override
    public void act(float delta) {
        super.act(delta);
        long time = System.currentTimeMillis();

        // Remaining wait in milliseconds; for example, 1500 ms after construction this is 2500,
        // shown as "2s" because the division truncates. From 3001 ms on it reads "0s", and at 4000
        // ms the else branch takes over.
        long t = 4000 - (time - startTime);
        if (t > 0) {
            timeLabel.setVisible(true);
            confirmLabel.setVisible(false);
            int seconds = (int) (t / 1000);
            timeLabel.setText(seconds + "s");
            grayButton.setVisible(true);
            okButton.setVisible(true);
        } else {
            timeLabel.setVisible(false);
            confirmLabel.setVisible(true);
            grayButton.setVisible(false);
            okButton.setVisible(true);
        }
    }

    @Override
    public void bindUI() {
        // For example, helpIndex 2 loads ui/help/help_2.xml.
        GroupCopier.copyStateFromName(this, "ui/help/help_" + helpIndex + ".xml");
    }

    @Override
    public void initUI() {
        // The actors are looked up by name here, and act uses all four, so initUI must have run
        // before the first act.
        okButton = (ImageButton) findActor("btnOk");
        grayButton = findActor("btnGray");
        timeLabel = (Label) findActor("labelTime");
        confirmLabel = (Label) findActor("labelConfirm");
    }

    @Override
    public void addListeners() {
        okButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                hide(closeCallback);
            }
        });
    }
}
