package app.dialog;

import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.game.PlayerDataStore;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LoadingLocaleScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.Locale;

/**
 * Picks a language: saves it as the player's language, sets the locale the way the game does at
 * start (the device's country with the chosen language) and reloads the strings through
 * LoadingLocaleScreen. Tapping the language already in use only plays the click.
 */
public final class LanguageItemClickListener extends ClickListener {
    public final LanguageDialog.LanguageItem item;

    public LanguageItemClickListener(LanguageDialog.LanguageItem item) {
        this.item = item;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("common/sound.button.click");
        if (item.selected) {
            return;
        }
        String language = item.item.locale;
        PreferencesHelper.putString(PlayerDataStore.getInstance().settings, "language", language, true);
        LorroLix.localization.locale = new Locale(language, Locale.getDefault().getCountry());
        GameHolder.get().goScreen(LoadingLocaleScreen.class);
    }
}
