/*
 * A click listener that opens a level selection dialog and, on confirm, either loads a new level
 * set on a fresh game screen or restarts the current board with the chosen range. Every click
 * plays the sound, but the dialog opens only while ScreenSize.enabled is true. The confirm
 * callback reads the dialog's from and to inputs and its level list. It writes them into
 * BuildFlags and picks one of two start paths.
 */
package app.result;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.common.SoundManager;
import app.common.StringUtils;
import app.core.LevelGraphBuilder;
import app.dialog.LevelSelectDialog;
import app.match3.LevelBoard;
import app.screen.ScreenSize;
import board.task.BuildFlags;
import board.task.LevelStarter;

import java.util.ArrayList;
import java.util.HashMap;

public final class LevelPlayClickListener extends ClickListener {
    public final Scoreboard scoreboard;

    public LevelPlayClickListener(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("common/sound.button.click");
        // When disabled, the click sound still plays but no dialog opens.
        if (!ScreenSize.enabled) {
            return;
        }
        int selectedLevelIndex = scoreboard.levelData.getLevel();
        final LevelSelectDialog selectDialog = new LevelSelectDialog(selectedLevelIndex);
        selectDialog.show(scoreboard.gameContext.stage, 1);
        // The callback is set after show. It is read only when the player confirms, which happens
        // later.
        selectDialog.onConfirm = new Runnable() {
            @Override
            public void run() {
                int buildLevel = selectDialog.level;
                // An input with no text keeps the dialog's level as the start. The parsed text
                // replaces it otherwise.
                if (selectDialog.fromInput.text != null) {
                    try {
                        buildLevel = StringUtils.parseIntOrZero(selectDialog.fromInput.text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The end of the range falls back to the same dialog level, so an empty pair of
                // inputs means a range of one level.
                int souvenirSeq = selectDialog.level;
                if (selectDialog.toInput.text != null) {
                    try {
                        souvenirSeq = StringUtils.parseIntOrZero(selectDialog.toInput.text);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ArrayList seq = selectDialog.levels;
                BuildFlags.active = true;
                boolean isSequence = false;
                // A non-empty level list from the dialog or in BuildFlags.customLevels always
                // counts as a sequence.
                if (seq == null || seq.size() == 0) {
                    ArrayList buildSeq = BuildFlags.customLevels;
                    if (buildSeq == null || buildSeq.size() == 0) {
                        int current = scoreboard.board.level;
                        // With no lists, a sequence is chosen when the range differs from the
                        // current level and is not the stored start with an end at or past the
                        // stored end. For example, on level 12, a range of 12 to 12 restarts in
                        // place, while 10 to 15 with a stored start of 0 loads anew.
                        if ((buildLevel != current || souvenirSeq != current) && (buildLevel != BuildFlags.startLevel || souvenirSeq < BuildFlags.endLevel)) {
                            isSequence = true;
                        }
                    } else {
                        isSequence = true;
                    }
                } else {
                    isSequence = true;
                }
                if (isSequence) {
                    BuildFlags.startLevel = buildLevel;
                    BuildFlags.endLevel = souvenirSeq;
                    BuildFlags.customLevels = seq;
                    BuildFlags.refresh();
                    BuildFlags.apply();
                    // The first entry of BuildFlags.levels, computed by refresh and apply, decides
                    // which level data the new game screen gets under the "levelData" key.
                    int trueLevelIndex = (Integer) BuildFlags.levels.get(0);
                    LevelDataDefinition levelData = new LevelDataReaderAgent().getLevelData(trueLevelIndex);
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("levelData", levelData);
                    GameHolder.get().goScreen(GameScreen.class, args);
                } else {
                    // This path leaves BuildFlags.customLevels as it was and changes only the
                    // range.
                    BuildFlags.startLevel = buildLevel;
                    BuildFlags.endLevel = souvenirSeq;
                    BuildFlags.refresh();
                    BuildFlags.apply();
                    GameContainer gameScreen = scoreboard.gameContext.container;
                    LevelBoard board = gameScreen.gameState;
                    // The board is marked timed and its start time reset before LevelStarter
                    // rebuilds the current game screen in place.
                    board.isTimed = true;
                    board.statistics.startTime = System.currentTimeMillis();
                    new LevelStarter(gameScreen).start(null, new LevelGraphBuilder());
                }
            }
        };
    }
}
