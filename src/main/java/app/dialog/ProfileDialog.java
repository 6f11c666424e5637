/*
 * Shows the player's profile from the saved game state and wires its buttons. resetState loads the
 * account and sets mode to 0. initUI binds the layout's views, fills the labels from account.user,
 * asks the rank service for the player's position and loads the head picture. Handlers let the
 * player edit the nickname in a platform text prompt, copy the id, log out, change the head
 * picture via a ConfirmPopupDialog, or save a watermarked capture of part of the screen as a PNG
 * shown in a ShareImageDialog.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ScreenUtils;
import com.lorrolix.common.LorroLix;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.common.SoundManager;
import app.core.ProfileViews;
import app.game.PlayerDataStore;
import app.ui.widgets.LabelButton;
import app.data.BuildRecord;
import app.rest.ConfigHolder;

public final class ProfileDialog extends BaseDialog {
    /**
     * The views are bound by bindViews in initUI, and every handler added in addListeners reaches
     * its actor through these fields.
     */
    public final ProfileViews widgets = new ProfileViews(0);
    public int mode;
    /**
     * Saved game state from resetState; initUI and copyPlayerId dereference account.user, so it
     * must be loaded and hold a user before they use it.
     */
    public BuildRecord account;

    /**
     * Opens the platform text-input prompt with the label's current name as the initial text and
     * an empty hint; the entered text goes to a NameInputListener built for this dialog.
     */
    public static void editNickname(ProfileDialog dialog) {
        NameInputListener listener = new NameInputListener(dialog);
        String title = LorroLix.localization.get("vstring/title_edit");
        String text = ((Label) dialog.widgets.nameLabel).getText().toString();
        Gdx.input.getTextInput(listener, title, text, "");
    }

    /**
     * The numeric id is turned into a string, so id 42 puts "42" on the system clipboard, then a
     * localized toast confirms the copy.
     */
    public static void copyPlayerId(ProfileDialog dialog) {
        Gdx.app.getClipboard().setContents(dialog.account.user.getId() + "");
        String msg = LorroLix.localization.get("vstring/msg_copied");
        new app.toast.Toast(msg).show(dialog.getStage());
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/profile_dialog.xml");
    }

    @Override
    public final void initUI() {
        widgets.bindViews(this);
        ((Label) widgets.nameLabel).setEllipsis(true);

        // Without a user the labels keep what the layout gave them, and neither the rank request
        // nor the head picture load happens.
        if (account.hasUser()) {
            String name = account.user.getDisplayName();
            // A null display name is replaced so the label gets an empty string instead.
            if (name == null) {
                name = "";
            }

            ((Label) widgets.nameLabel).setText(name);
            ((Label) widgets.passLevelLabel).setText(account.user.getPassLevel() + "");
            ((Label) widgets.challengeLevelLabel).setText(account.user.getChallengeLevel() + "");
            ((Label) widgets.scoreLabel).setText(account.user.getScore() + "");
            ((Label) widgets.coinLabel).setText(account.user.getCoin() + "");
            ((Label) widgets.idLabel).setText("ID: " + account.user.getId());
            ((Label) widgets.rankLabel).setText("loading...");

            if (account.hasUser()) {
                int userId = this.account.user.getId();
                // crack is true only for a non-null value equal to 1; null, 0 or any other number
                // gives false.
                Integer crackValue = this.account.user.getCrack();
                boolean crack = crackValue != null && crackValue == 1;
                RankCallback callback = new RankCallback(this);
                // The request carries a RankCallback holding this dialog; rankLabel shows the
                // placeholder set above until something else changes it.
                ConfigHolder.rankService.getUserRankPosition(userId, crack, callback);
            }

            loadHeadPic();
        }
    }

    @Override
    public final void addListeners() {
        ((LabelButton) widgets.photoButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");

                // Any failure in capture, image building, file writing or dialog creation is
                // printed and swallowed, and super.clicked still runs afterwards.
                try {
                    int width = Gdx.graphics.getWidth();
                    int height = Gdx.graphics.getHeight();
                    // Sizes scale from a 720x1280 reference; on 1080x1920 the capture is 972x1137
                    // at (54, 447) and the mark 254x165, with the mark's width scaled by height
                    // rather than width.
                    int captureWidth = (int) (width * 648.0F / 720);
                    int captureHeight = (int) (758.0F * height / 1280);
                    int markWidth = (int) (169.6F * height / 1280);
                    int markHeight = (int) (height * 110.4F / 1280);
                    int captureX = (int) (36.0F * width / 720);
                    int captureY = (int) (298.0F * height / 1280);

                    // captureY counts from the bottom, since the frame buffer read uses OpenGL
                    // window coordinates.
                    Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(captureX, captureY, captureWidth, captureHeight);
                    ByteBuffer pixels = pixmap.getPixels();
                    // Four bytes per pixel: a 648x758 capture has rows of 2592 bytes and 1,964,736
                    // bytes in all.
                    int size = captureWidth * captureHeight * 4;
                    byte[] lines = new byte[size];
                    int numBytes = captureWidth * 4;

                    // The frame buffer is read bottom-up, so flip the rows
                    for (int i = 0; i < captureHeight; ++i) {
                        ((Buffer) pixels).position((captureHeight - i - 1) * numBytes);
                        // Row i of lines takes source row captureHeight-1-i; with 758 rows, row 0
                        // comes from row 757 and row 757 from row 0.
                        pixels.get(lines, i * numBytes, numBytes);
                    }

                    ((Buffer) pixels).clear();
                    // clear sets the position back to 0, so put overwrites the pixmap's own pixels
                    // from the start with the flipped rows.
                    pixels.put(lines);

                    Texture logoTexture = new Texture(Gdx.files.internal("imageCommon/gameMark.png"));
                    // prepare has to run before consumePixmap, which then hands back the image's
                    // pixels as a Pixmap.
                    logoTexture.getTextureData().prepare();
                    Pixmap logoPixmap = logoTexture.getTextureData().consumePixmap();

                    // Pixmap y grows downward, so this puts the mark flush with the bottom-left
                    // corner of the capture.
                    int offsetY = pixmap.getHeight() - markHeight;
                    // RGB565 has no alpha channel, so the saved PNG is fully opaque.
                    Pixmap composite = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGB565);
                    composite.drawPixmap(pixmap, 0, 0);
                    // The whole logo image is scaled into a markWidth by markHeight box.
                    composite.drawPixmap(logoPixmap, 0, 0,
                            logoPixmap.getWidth(), logoPixmap.getHeight(),
                            0, offsetY, markWidth, markHeight);

                    FileHandle file = Gdx.files.local("PetFriends_shareimage.png");
                    // composite, pixmap, logoPixmap and logoTexture are all released in finally
                    // even if writePNG throws; a throw then skips the share dialog.
                    try {
                        PixmapIO.writePNG(file, composite);
                    } finally {
                        composite.dispose();
                        pixmap.dispose();
                        logoPixmap.dispose();
                        logoTexture.dispose();
                    }

                    ShareImageDialog dialog = new ShareImageDialog(file);
                    Stage stage = getStage();
                    // With this dialog off the stage getStage is null; the PNG is still written
                    // but no share dialog is shown.
                    if (null != stage) {
                        stage.addActor(dialog);
                        ImageFactory.fitToStage(dialog, stage);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                super.clicked(event, x, y);
            }
        });

        ((LabelButton) widgets.logoutButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                Runnable runnable = new LogoutRunnable();
                // LogoutRunnable is handed to hide rather than run here, and does nothing when no
                // login service is set.
                hide(runnable);
                super.clicked(event, x, y);
            }
        });

        ((Label) widgets.nameLabel).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                // The name label and the edit-name button open the same nickname prompt.
                editNickname(ProfileDialog.this);
            }
        });

        ((ImageButton) widgets.editNameButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                editNickname(ProfileDialog.this);
            }
        });

        widgets.headImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.popup.open");
                ProfileDialog profileDialog = ProfileDialog.this;
                ConfirmPopupDialog confirmPopupDialog = new ConfirmPopupDialog();
                // headImage and editHeadButton share this flow; the RefreshRunnable set as
                // closeCallback is built with this profile dialog.
                confirmPopupDialog.show(profileDialog.getStage(), 1);
                confirmPopupDialog.closeCallback = new RefreshRunnable(profileDialog);
            }
        });

        ((LabelButton) widgets.editHeadButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.popup.open");
                ProfileDialog profileDialog = ProfileDialog.this;
                ConfirmPopupDialog confirmPopupDialog = new ConfirmPopupDialog();
                confirmPopupDialog.show(profileDialog.getStage(), 1);
                confirmPopupDialog.closeCallback = new RefreshRunnable(profileDialog);
            }
        });

        widgets.copyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // copyButton and idLabel both copy the id, and unlike the other handlers they play
                // no click sound.
                copyPlayerId(ProfileDialog.this);
            }
        });

        ((Label) widgets.idLabel).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                copyPlayerId(ProfileDialog.this);
            }
        });
    }

    @Override
    public final void resetState() {
        // Each reset loads a fresh account from the store, so values shown come from the latest
        // saved state.
        mode = 0;
        account = PlayerDataStore.getInstance().loadGameState();
    }

    public final void loadHeadPic() {
        // Reads the file name from a freshly loaded state rather than account; that state's user
        // must be non-null here.
        String headPicFileName = PlayerDataStore.getInstance().loadGameState().user.getHeadPicFileName();
        // Only names starting with "head" count, e.g. "head3.png" maps to "common/head3.png";
        // other names or a missing image leave the current drawable.
        if (headPicFileName != null && headPicFileName.startsWith("head")) {
            String path = "common/".concat(headPicFileName);
            if (ImageFactory.exists(path)) {
                widgets.headImage.setDrawable(ImageFactory.getDrawable(path));
            }
        }
    }
}
