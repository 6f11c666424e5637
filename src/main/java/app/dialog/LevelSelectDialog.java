/*
 * Gathers a debug level choice from three prompts. Tapping from or to opens the platform text
 * prompt with level prefilled; the answer lands in that side's NumberInput, which keeps the text
 * and shows it in the linked label. The list prompt answers through a ListInputListener given this
 * dialog. Nothing is parsed or checked here: confirm only hides and passes onConfirm to hide.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

/**
 * Debug level picker of the game screen (only while the debug switch is on): a range "from".."to"
 * or a typed list of levels. Confirm hides the dialog and runs onConfirm, which reads level,
 * fromInput.text, toInput.text and levels.
 */
public final class LevelSelectDialog extends BaseDialog {
    /**
     * Shown in both range labels at start and offered as the default answer of both range prompts.
     */
    public final int level;
    public final Views views = new Views();
    public final NumberInput fromInput = new NumberInput();
    public final NumberInput toInput = new NumberInput();
    /**
     * This class never assigns it.
     */
    public ArrayList<Integer> levels;
    /**
     * Passed as is to hide when confirm is tapped.
     */
    public Runnable onConfirm;

    public LevelSelectDialog(int level) {
        this.level = level;
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/select_level_dialog.xml");
    }

    @Override
    public final void initUI() {
        views.fromLabel = findActor("fromLabel");
        views.toLabel = findActor("toLabel");
        views.inputLabel = findActor("inputLabel");
        views.fromLabel.setText("" + level);
        views.toLabel.setText("" + level);
        // Linking the labels lets NumberInput.input show each answer; until then label is null.
        fromInput.label = views.fromLabel;
        toInput.label = views.toLabel;
    }

    @Override
    public final void addListeners() {
        findActor("from").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getTextInput returns at once; the answer comes later through fromInput.input, or
                // canceled.
                Gdx.input.getTextInput(fromInput, "From level", "" + level, "");
            }
        });
        findActor("to").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.input.getTextInput(toInput, "To level", "" + level, "");
            }
        });
        findActor("input").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A new listener for each tap, with empty text and "1,2,3" as the hint for the
                // comma-separated form.
                Gdx.input.getTextInput(new ListInputListener(LevelSelectDialog.this), "Levels", "", "1,2,3");
            }
        });
        findActor("confirm").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                // A range prompt left unanswered keeps its text null, although its label shows
                // level.
                hide(onConfirm);
            }
        });
    }

    public static final class Views {
        public Label fromLabel;
        public Label toLabel;
        public Label inputLabel;
    }

    /**
     * Keeps the typed text (null until something is entered) and shows it in its label.
     */
    public static final class NumberInput implements Input.TextInputListener {
        public String text;
        public Label label;

        @Override
        public void input(final String input) {
            // The text prompt may answer off the render thread, so the field and the label change
            // on it.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    text = input;
                    label.setText(input);
                }
            });
        }

        /**
         * Canceling keeps the earlier text and label.
         */
        @Override
        public void canceled() {
        }
    }
}
