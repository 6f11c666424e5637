/*
 * Builds the settings dialog from setting_dialog.xml and ties its named actors to fields of a
 * BonusDialogLayout in bindUI. initUI shows either the profile and delete-account entries or the
 * connect button, depending on whether the saved account has a user, and shows the on or off image
 * for music and sound from SoundManager's flags. The listeners toggle and persist audio, open
 * sub-dialogs, leave for the menu, and reach a test mode by ten taps on the title and then ten on
 * the version label.
 */
package app.dialog;

import android.app.Activity;

import cn.lorrolix.match3.core.enums.BoosterType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;

import app.common.GroupCopier;
import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.core.BonusDialogLayout;
import app.game.PlayerDataStore;
import app.login.LoginManager;
import app.platform.ActivityHolder;
import app.ui.widgets.LabelButton;
import app.util.MessageFormatter;
import app.data.BuildRecord;
import app.screen.ScreenSize;

public final class SettingDialog extends BaseDialog {
    /**
     * bindUI fills these fields by actor name, e.g. the musicOn image goes into rewardImage and
     * the version label into titleLabel; all later code uses the fields.
     */
    public final BonusDialogLayout widgets = new BonusDialogLayout();
    /**
     * Armed by ten title taps and cleared after each test-mode toggle, so every toggle needs the
     * title taps again.
     */
    public boolean cheatEnabled;
    /**
     * Saved game state loaded in initUI; the connect button's runnable checks it again at the
     * moment it runs.
     */
    public BuildRecord account;

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/setting_dialog.xml");
        // findActor gives null for an unknown name and a wrong actor type throws
        // ClassCastException, so the layout must have each name with the type cast here.
        widgets.titleLabel = (Label) findActor("version");
        widgets.rootGroup = (Group) findActor("deleteAccountGroup");
        widgets.coverImage = (Image) findActor("musicOff");
        widgets.rewardImage = (Image) findActor("musicOn");
        widgets.iconImage = (Image) findActor("soundOff");
        widgets.badgeImage = (Image) findActor("soundOn");
        ImageButton close = (ImageButton) findActor("close");
        widgets.buyButton = (LabelButton) findActor("connect");
        widgets.laterButton = (LabelButton) findActor("language");
        widgets.closeButton = (LabelButton) findActor("menu");
        widgets.confirmButton = (LabelButton) findActor("privacyPolicy");
        widgets.noButton = (LabelButton) findActor("profile");
        widgets.yesButton = (LabelButton) findActor("redeemCode");
        widgets.okButton = (LabelButton) findActor("restorePurchases");
        widgets.countLabel = (Label) findActor("title");
    }

    @Override
    public final void initUI() {
        updateVersionLabel();
        account = PlayerDataStore.getInstance().loadGameState();

        // With a user the profile button and delete-account group show and connect hides; without
        // one it is the reverse.
        if (account.hasUser()) {
            widgets.noButton.setVisible(true);
            widgets.buyButton.setVisible(false);
            widgets.rootGroup.setVisible(true);
        } else {
            widgets.noButton.setVisible(false);
            widgets.buyButton.setVisible(true);
            widgets.rootGroup.setVisible(false);
        }

        // Exactly one image of each on/off pair is visible, matching SoundManager's current flags.
        if (SoundManager.musicOn) {
            widgets.rewardImage.setVisible(true);
            widgets.coverImage.setVisible(false);
        } else {
            widgets.rewardImage.setVisible(false);
            widgets.coverImage.setVisible(true);
        }

        if (SoundManager.soundOn) {
            widgets.badgeImage.setVisible(true);
            widgets.iconImage.setVisible(false);
        } else {
            widgets.badgeImage.setVisible(false);
            widgets.iconImage.setVisible(true);
        }
    }

    @Override
    public final void addListeners() {
        widgets.rewardImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                // Clicking the visible musicOn image turns music off: playback pauses and
                // musicOn=false is persisted.
                SoundManager.musicOn = false;
                widgets.rewardImage.setVisible(false);
                widgets.coverImage.setVisible(true);
                SoundManager.pauseMusic();
                PreferencesHelper.putBoolean(SoundManager.preferences, "musicOn", false, true);
                SoundManager.musicOn = false;
            }
        });

        widgets.coverImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                SoundManager.musicOn = true;
                widgets.rewardImage.setVisible(true);
                widgets.coverImage.setVisible(false);
                // Turning music back on always starts music.level.bg, whichever screen the dialog
                // is over.
                SoundManager.playMusic("music.level.bg");
                PreferencesHelper.putBoolean(SoundManager.preferences, "musicOn", true, true);
                SoundManager.musicOn = true;
            }
        });

        widgets.badgeImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click sound is requested before soundOn turns false, so this click is asked
                // to play while sound is still on.
                SoundManager.playSound("common/sound.button.click");

                SoundManager.soundOn = false;
                widgets.badgeImage.setVisible(false);
                widgets.iconImage.setVisible(true);
                PreferencesHelper.putBoolean(SoundManager.preferences, "soundOn", false, true);
                SoundManager.soundOn = false;
            }
        });

        widgets.iconImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                SoundManager.soundOn = true;
                widgets.badgeImage.setVisible(true);
                widgets.iconImage.setVisible(false);
                // The persisted soundOn value matches the flag set in memory, so the choice
                // survives a restart.
                PreferencesHelper.putBoolean(SoundManager.preferences, "soundOn", true, true);
                SoundManager.soundOn = true;
            }
        });

        widgets.buyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");

                // The branch is chosen when the runnable runs, from account at that time; connect
                // is visible only without a user, so the else path is the usual one.
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (account.hasUser()) {
                            if (null != LorroLix.loginService) {
                                ((LoginManager) LorroLix.loginService).logout();
                                GameHolder.get().goScreen(MenuScreen.class);
                            }
                        } else {
                            HashMap<String, Object> passedData = new HashMap<String, Object>();
                            passedData.put("willLogin", true);
                            // MenuScreen receives willLogin=true in its passed data.
                            GameHolder.get().goScreen(MenuScreen.class, passedData);
                        }
                    }
                };

                hide(runnable);
            }
        });

        widgets.noButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                ProfileDialog profileDialog = new ProfileDialog();
                // Sub-dialogs opened here are shown on the same stage with argument 1, and this
                // dialog stays shown behind them.
                profileDialog.show(getStage(), 1);
            }
        });

        widgets.laterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                LanguageDialog languageDialog = new LanguageDialog();
                languageDialog.show(getStage(), 1);
            }
        });

        widgets.closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                Runnable runnable = new GoToMenuRunnable();
                // Leaving for the menu goes through hide, with GoToMenuRunnable as its callback.
                hide(runnable);
            }
        });

        widgets.confirmButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                ConsentDialog consentDialog = new ConsentDialog();
                consentDialog.show(getStage(), 1);
            }
        });

        widgets.yesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                RedeemCodeDialog redeemCodeDialog = new RedeemCodeDialog();
                redeemCodeDialog.show(getStage(), 1);
            }
        });

        // The restorePurchases actor gets DeleteAccountListener, which locks this dialog for one
        // second and then shows the success toast.
        widgets.okButton.addListener(new DeleteAccountListener(this));

        // Ten taps on the title arm the test-mode toggle on the version label
        widgets.countLabel.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // The gesture tap count rises with quick successive taps; only the tenth matches,
                // so tapping on past ten does nothing more.
                if (count == 10) {
                    cheatEnabled = true;
                    SoundManager.playSound("common/sound.button.click");
                }
            }
        });

        widgets.titleLabel.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // Needs both the armed flag and ten taps; ten taps on the version label alone do
                // nothing.
                if (cheatEnabled && count == 10) {
                    SoundManager.playSound("common/sound.button.click");
                    // Both flags are flipped rather than set, so each changes from whatever value
                    // it held.
                    ScreenSize.testMode = !ScreenSize.testMode;
                    ScreenSize.debugMode = !ScreenSize.debugMode;
                    updateVersionLabel();

                    // Only switching on writes values: stars 10000, savingCoins 4000, coins 100000
                    // and 20 of every booster type under its code; switching off leaves them as
                    // they are.
                    if (ScreenSize.testMode) {
                        PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "stars", 10000, true);
                        PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "savingCoins", 4000, true);
                        PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, "coins", 100000, true);

                        for (BoosterType type : BoosterType.values()) {
                            PreferencesHelper.putInt(PlayerDataStore.getInstance().settings, type.code, 20, true);
                        }
                    }

                    cheatEnabled = false;
                    // Every toggle ends by going to LevelScreen, after the label has been
                    // refreshed for the new mode.
                    GameHolder.get().goScreen(LevelScreen.class);
                }
            }
        });

        widgets.rootGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The delete-account group is visible only with a user and asks for confirmation
                // in a ConfirmDeleteAccountDialog.
                SoundManager.playSound("common/sound.button.click");
                ConfirmDeleteAccountDialog confirmDeleteAccountDialog = new ConfirmDeleteAccountDialog();
                confirmDeleteAccountDialog.show(getStage(), 1);
            }
        });
    }

    @Override
    public final void resetButtons() {
        // Shows the redeemCode button and hides the restorePurchases actor, which carries the
        // delete-account listener.
        widgets.yesButton.setVisible(true);
        widgets.okButton.setVisible(false);
    }

    public final void updateVersionLabel() {
        String versionName = "";

        // If the package lookup throws (also where platformService is no ActivityHolder, as on the
        // desktop), versionName stays empty and the label is still set.
        try {
            Activity activity = ((ActivityHolder) LorroLix.platformService).activity;
            versionName = activity.getApplication().getPackageManager()
                    .getPackageInfo(activity.getApplication().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String client = LorroLix.localization.format("vstring/label_version", versionName);
        // In test mode "-test" goes through MessageFormatter.append onto the formatted label, so
        // the label shows whether test mode is on.
        if (ScreenSize.testMode) {
            client = MessageFormatter.append(client, "-test");
        }
        widgets.titleLabel.setText(client);
    }
}
