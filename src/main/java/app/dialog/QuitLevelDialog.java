/*
 * Asks whether to leave the current level. initUI stores named actors from the copied layout into
 * QuitLevelViews and swaps the life image for levels whose data reports isFb. It shows the
 * win-streak animation and label only for a win-streak level with at least one streak level.
 * Resume hides the dialog with no callback. Quit first sets the win-streak levels in
 * WeekendOfferState to zero and then hides with onQuit.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.common.SoundManager;
import app.core.QuitLevelViews;
import app.game.WeekendOfferState;
import app.match3.LevelBoard;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class QuitLevelDialog extends BaseDialog {

    public final LevelBoard levelInfo;
    public final QuitLevelViews ui = new QuitLevelViews();

    /**
     * Assigned by the caller and passed to hide as the callback when quit is pressed; it stays
     * null unless set.
     */
    public Runnable onQuit;

    public QuitLevelDialog(final LevelBoard levelInfo) {
        super();
        this.levelInfo = levelInfo;
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/quit_level_dialog.xml");
    }

    @Override
    public void initUI() {
        // requestInfo holds the "quit" button, signals the "resume" button, dependencies the
        // "info" label and listenerConfig the "winStreakInfo" label.
        ui.adapter = (Image) findActor("life");
        ui.requestInfo = (LabelButton) findActor("quit");
        ui.signals = (LabelButton) findActor("resume");
        ui.dependencies = (Label) findActor("info");
        ui.listenerConfig = (Label) findActor("winStreakInfo");
        ui.placement = (SpineActor) findActor("winStreak");

        final LevelBoard level = levelInfo;

        if (level.levelData.isFb()) {
            ((Image) ui.adapter).setDrawable(ImageFactory.getDrawable("interface/lifeFB"));
        }

        // Non-streak levels, and streaks of zero or less, hide both streak actors and move the
        // info label 50 units down.
        if (!level.levelData.isWinStreak() || level.levelData.getWinStreakLevels() <= 0) {
            ((SpineActor) ui.placement).setVisible(false);
            ((Label) ui.listenerConfig).setVisible(false);
            ((Label) ui.dependencies).moveBy(0, -50);

        } else {
            ((SpineActor) ui.placement).setVisible(true);
            ((Label) ui.listenerConfig).setVisible(true);
            // Streaks of 1 to 3 pick the matching skin, and anything from 4 up uses "4"; for
            // example, 7 shows skin "4". The outer test guarantees a value of at least 1 here, so
            // one branch always applies.
            if (level.levelData.getWinStreakLevels() == 1) {
                ((SpineActor) ui.placement).setSkin("1");
            } else if (level.levelData.getWinStreakLevels() == 2) {
                ((SpineActor) ui.placement).setSkin("2");
            } else if (level.levelData.getWinStreakLevels() == 3) {
                ((SpineActor) ui.placement).setSkin("3");
            } else if (level.levelData.getWinStreakLevels() >= 4) {
                ((SpineActor) ui.placement).setSkin("4");
            }
        }
    }

    @Override
    public void addListeners() {
        ((LabelButton) ui.signals).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                // Unlike quit, resume leaves the win-streak count untouched and passes no
                // callback.
                hide(null);
                super.clicked(event, x, y);
            }
        });

        ((LabelButton) ui.requestInfo).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                final WeekendOfferState offerState = WeekendOfferState.getInstance();
                // The streak is reset before hiding, so it is already zero when onQuit runs.
                offerState.setWinStreakLevels(0);
                hide(onQuit);
                super.clicked(event, x, y);
            }
        });
    }
}
