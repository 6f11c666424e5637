package app.dialog;

import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.game.PlayerDataStore;
import app.match3.GameResult;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.match3.GameContext;

/**
 * The level-won dialog that SuccessScreen opens over its star animation: the level, its score
 * and the coins won. Its "ok" button adds the coins to the player's and goes back to the level
 * map at this level (ReturnToLevelRunnable).
 */
public final class LevelDialog extends BaseDialog {

    /** The level just won. */
    public final GameContext context;

    public LevelDialog(GameContext context) {
        this.context = context;
        closable = false;
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/success_dialog.xml");
    }

    @Override
    public final void initUI() {
        GameResult result = context.levelState.result;
        ((Label) findActor("levelLabel")).setText(LorroLix.localization.format("vstring/game_level", context.levelState.getLevelNumber()));
        ((Label) findActor("scoreLabel")).setText("" + result.score);
        ((Label) findActor("coinLabel")).setText("+" + result.coins);
    }

    @Override
    public final void addListeners() {
        findActor("ok").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                PlayerDataStore store = PlayerDataStore.getInstance();
                PreferencesHelper.putInt(store.settings, "coins", store.getCoins() + context.levelState.result.coins, true);
                hide(new ReturnToLevelRunnable(LevelDialog.this));
            }
        });
    }
}
