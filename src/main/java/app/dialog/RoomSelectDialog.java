/*
 * Lets the player switch between eight build rooms, A to H, placed in layout slots inside a
 * stage-sized scroll pane that scrolls vertically only. Picking the room named by selectedRoom
 * just closes the dialog; any other room switches to the screen that BuildRoomManager maps it to.
 * rooms is filled in initUI and read in bindListeners, so initUI has to run first.
 */
package app.dialog;

import build.BuildRoomItem;
import app.build.BuildRoomManager;
import app.common.GroupCopier;
import app.common.ImageFactory;
import app.common.SoundManager;
import app.core.ProfileViews;
import app.game.PlayerDataStore;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.RoomAScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import java.util.ArrayList;

public final class RoomSelectDialog extends BaseDialog {
    public final Stage stage;
    public final ProfileViews ui = new ProfileViews(1);
    /**
     * Must be set before initUI for the selection mark to show; a null value marks no room and
     * makes every room click switch screens.
     */
    public String selectedRoom;
    public ScrollPane scrollPane;
    public ArrayList<BuildRoomItem> rooms;

    public RoomSelectDialog(Stage stage) {
        this.stage = stage;
    }

    @Override
    public final void bindUI() {
        GroupCopier.copyStateFromName(this, "ui/dialog/select_room_dialog.xml");
    }

    @Override
    public final void initUI() {
        ProfileViews ui = this.ui;
        final Stage stage = this.stage;
        ui.bindViews(this);

        // getX(16) reads the right edge (16 is libGDX's Align.right), so bx is the gap between the
        // close button and its parent's right side. It is measured before the resize below so the
        // same gap can be reapplied afterwards.
        float bx = ui.closeButton.getParent().getWidth() - ui.closeButton.getX(16);
        ui.photoButton.setWidth(stage.getWidth());
        ImageFactory.centerActor(ui.photoButton);
        ui.closeButton.setX(ui.closeButton.getParent().getWidth() - ui.closeButton.getWidth() - bx);

        Group group = new Group();
        // The scrolled content is as wide as the stage and as tall as the coinLabel view, which is
        // moved into it below as a Group.
        group.setSize(stage.getWidth(), ((Group) ui.coinLabel).getHeight());

        scrollPane = new ScrollPane(group);
        // Horizontal scrolling is off, and setCancelTouchFocus(false) keeps a touch on a child
        // active when the pane begins to scroll.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setSize(stage.getWidth(), stage.getHeight());
        scrollPane.setSmoothScrolling(false);
        // Inserted at index 0 so it draws beneath the other children of photoButton.
        ui.photoButton.addActorAt(0, scrollPane);
        ImageFactory.centerActor(scrollPane);

        group.addActor((Group) ui.coinLabel);
        ImageFactory.centerActor(ui.coinLabel);

        // There are eight items, A to H, and the view fields below, whatever their names, serve as
        // their slots in that order.
        BuildRoomItem buildRoomA = new BuildRoomItem("roomA");
        BuildRoomItem buildRoomB = new BuildRoomItem("roomB");
        BuildRoomItem buildRoomC = new BuildRoomItem("roomC");
        BuildRoomItem buildRoomD = new BuildRoomItem("roomD");
        BuildRoomItem buildRoomE = new BuildRoomItem("roomE");
        BuildRoomItem buildRoomF = new BuildRoomItem("roomF");
        BuildRoomItem buildRoomG = new BuildRoomItem("roomG");
        BuildRoomItem buildRoomH = new BuildRoomItem("roomH");

        ((Group) ui.idLabel).addActor(buildRoomA);
        ((Group) ui.passLevelLabel).addActor(buildRoomB);
        ((Group) ui.rankLabel).addActor(buildRoomC);
        ((Group) ui.scoreLabel).addActor(buildRoomD);
        ((Group) ui.nameLabel).addActor(buildRoomE);
        ui.editNameButton.addActor(buildRoomF);
        ui.editHeadButton.addActor(buildRoomG);
        ui.logoutButton.addActor(buildRoomH);

        this.rooms = new ArrayList<BuildRoomItem>();
        rooms.add(buildRoomA);
        rooms.add(buildRoomB);
        rooms.add(buildRoomC);
        rooms.add(buildRoomD);
        rooms.add(buildRoomE);
        rooms.add(buildRoomF);
        rooms.add(buildRoomG);
        rooms.add(buildRoomH);

        // Only the item whose roomName equals selectedRoom has its selected image turned on; the
        // others are left as they are.
        for (BuildRoomItem buildRoomBtn : rooms) {
            if (buildRoomBtn.roomName.equals(selectedRoom)) {
                ((Image) buildRoomBtn.views.selectedImage).setVisible(true);
            }
        }

        // Deferred by 0.01 seconds through an action, so the scroll happens on a later frame
        // instead of during initUI. In libGDX's upward y axis, y 0 is the bottom of the content.
        scrollPane.addAction(Actions.delay(0.01f, Actions.run(new Runnable() {
            @Override
            public void run() {
                scrollPane.scrollTo(0, 0, scrollPane.getWidth(), scrollPane.getHeight());
            }
        })));

        // The marker image shows until the preference new_buildRoomH_02 is stored as false, since
        // a missing key reads as true.
        boolean newRoomBoo = PlayerDataStore.getInstance().getBoolean("new_buildRoomH_02", true);
        ui.headImage.setVisible(newRoomBoo);
    }

    @Override
    public final void bindListeners() {
        for (final BuildRoomItem room : rooms) {
            room.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundManager.playSound("common/sound.button.click");
                    if (room.roomName.equals(selectedRoom)) {
                        close(null);
                    } else {
                        // Rooms with no entry in roomScreens fall back to RoomAScreen.
                        Class screen = (Class) BuildRoomManager.roomScreens.get(room.roomName);
                        if (screen == null) screen = RoomAScreen.class;
                        GameHolder.get().goScreen(screen);
                    }
                }
            });
        }
        ui.closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.playSound("common/sound.button.click");
                close(null);
            }
        });
    }

    @Override
    public final void close(Runnable runnable) {
        // There is no close animation: the dialog leaves the stage at once, and the runnable, if
        // any, runs afterwards.
        remove();
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void placeCloseButton() {
        ImageFactory.alignToStage(ui.closeButton, stage, 18);
    }

    @Override
    public final void playShowAnimation() {
        setColor(Color.CLEAR);
        addAction(Actions.alpha(1, 0.2f));
    }
}
