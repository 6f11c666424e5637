/*
 * Builds a grid of thirty head pictures inside the layout's contentGroup, wrapped in a scroll pane
 * sized to that group. Each picture carries its own click listener bound to its head name, so one
 * tap plays the click, stores that name, calls submitHeadImage2 and hides with closeCallback.
 * initUI relies on the contentGroup actor from the layout that bindUI loads.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.common.PreferencesHelper;
import app.common.SoundManager;
import app.game.PlayerDataStore;
import app.game.UserSync;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The head-picture picker of the profile: the heads common/head1..head30, five to a row. A tap
 * stores the picked name as the player's head picture, sends it to the game server when logged in
 * (UserSync.submitHeadImage2) and closes, running callback.
 */
public final class ConfirmPopupDialog extends BaseDialog {
    public static final int HEAD_COUNT = 30;

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/select_head_dialog.xml");
    }

    @Override
    public final void initUI() {
        Group contentGroup = findActor("contentGroup");
        Table table = new Table();
        for (int i = 1; i <= HEAD_COUNT; i++) {
            // Each listener captures its own final head, so the picture for i = 7 loads
            // common/head7 and stores "head7".
            final String head = "head" + i;
            Image image = new Image(ImageFactory.getDrawable("common/" + head));
            image.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.playSound("common/sound.button.click");
                    PreferencesHelper.putString(PlayerDataStore.getInstance().settings, "headPicFileName", head, true);
                    UserSync.submitHeadImage2();
                    hide(closeCallback);
                }
            });
            table.add(image).pad(8);
            // Breaks the row after every fifth picture: i = 5, 10, …, 30 gives six rows of five.
            if (i % 5 == 0) {
                table.row();
            }
        }
        ScrollPane pane = new ScrollPane(table);
        // Only vertical scrolling; the grid moves up and down inside contentGroup's width and
        // height.
        pane.setScrollingDisabled(true, false);
        pane.setSize(contentGroup.getWidth(), contentGroup.getHeight());
        contentGroup.addActor(pane);
    }
}
