/*
 * Builds the room screen: it binds the layout, creates a top bar with two items, places a
 * BuildRoomGroup over the full stage and anchors the groups to stage edges. One button goes to
 * LevelScreen and the other opens a house dialog. Both buttons do nothing while
 * buildRoomGroup.isCanTouch() is false. The visibility of the marker ui.f is set from a lookup of
 * NEW_KEY at start, and the marker is hidden once the house dialog is opened.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.a_2;
import cn.lorrolix.b.a;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.match3.core.i.c.d;
import cn.lorrolix.match3.core.i.c.h;
import cn.lorrolix.match3.core.i.c.i;
import cn.lorrolix.match3.core.i.d.ag;
import cn.lorrolix.match3.core.utils.e;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.utils.y;

public class BuildScreen extends VScreen {
    /**
     * One key, passed with true in checkNew and with false in setNotNew.
     */
    private static final String NEW_KEY = "new_buildRoomB_02";
    public a_2.i ui = new a_2.i();
    public Group itemsGroup;
    public i myCoinItem;
    public i myStarItem;
    public String roomName;
    /**
     * Assigned in initScreenUIs; both click listeners dereference it, so it must be set before any
     * click arrives.
     */
    BuildRoomGroup buildRoomGroup;

    public BuildScreen(VGame game) {
        super(game);
    }

    @Override
    protected void initScreenUIs() {
        a.e();
        super.bindUI("ui/screen/build_screen.xml");
        ui.a(stage.getRoot());
        checkNew();

        initTopBag();
        ui.c.setSize(stage.getWidth(), stage.getHeight());
        ui.d.setSize(stage.getWidth(), stage.getHeight());
        y.a(ui.c);
        y.a(ui.d);
        buildRoomGroup=getBuildRoomGroup();
        ui.c.addActor(buildRoomGroup);
        y.a(buildRoomGroup);
        // Runs last because it positions itemsGroup, which is null until initTopBag has run.
        postProcessUI();
    }

    private void postProcessUI() {
        y.a(itemsGroup, stage, Align.top | Align.left);
        y.a(ui.e, stage, Align.top | Align.right);
        y.a(ui.b, stage, Align.bottom | Align.center);
    }

    private BuildRoomGroup getBuildRoomGroup() {
        return new BuildRoomGroup(this);
    }

    private void initTopBag() {
        myCoinItem = new d(false);
        myStarItem = new h(false);
        itemsGroup = new Group();
        // childrenOnly lets taps reach the two items while the group itself takes no hits.
        itemsGroup.setTouchable(Touchable.childrenOnly);
        y.a(itemsGroup, 8, 0, myCoinItem, myStarItem);
        // Puts the group's top edge at the stage top: with a stage 1280 high and a group 100 high,
        // y is 1180.
        itemsGroup.setPosition(8, stage.getHeight() - itemsGroup.getHeight());
        addActor(itemsGroup);
    }

    /**
     * Moves are relative, so this expects hideTopBag or hideTopBagImmediately to have moved the
     * group up by its height first; two shows in a row would push it down twice.
     */
    public void showTopBag() {
        itemsGroup.addAction(Actions.parallel(
                Actions.moveBy(0, -itemsGroup.getHeight(), 0.5f, Interpolation.pow2Out),
                Actions.alpha(1, 0.5f, Interpolation.pow2Out)
        ));
    }

    public void hideTopBag() {
        itemsGroup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(0, itemsGroup.getHeight(), 0.3f, Interpolation.pow2In),
                        Actions.alpha(0, 0.3f, Interpolation.pow2In))
        ));
    }

    /**
     * A duration of 0 applies the same offset and transparency as hideTopBag on the next act, with
     * no animation.
     */
    public void hideTopBagImmediately() {
        itemsGroup.addAction(
                        Actions.parallel(
                                Actions.moveBy(0, itemsGroup.getHeight(), 0),
                                Actions.alpha(0, 0)));
    }

    public void refreshTopBag() {
        myCoinItem.b();
        myStarItem.b();
    }

    @Override
    protected void bindListeners() {
        ui.h.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float pointerY) {
                if(!buildRoomGroup.isCanTouch())return;
                com.lorrolix.common.utils.d.a("sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });

        ui.i.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float pointerY) {
                if(!buildRoomGroup.isCanTouch())return;
                com.lorrolix.common.utils.d.a("sound.button.click");
                openHouseDialog();
                setNotNew();
            }
        });
    }

    /**
     * roomName is never assigned in this class, so it stays null unless set from outside before
     * the dialog opens.
     */
    private void openHouseDialog() {
        ag houseDialog = new ag(getStage());
        houseDialog.a(roomName);
        this.stage.addActor(houseDialog);
        y.b(houseDialog);
        houseDialog.b();
    }

    private void setNotNew() {
        // ui.f is hidden directly as well, so the marker disappears without running checkNew
        // again.
        e.a().a(NEW_KEY, false,true);
        ui.f.setVisible(false);
    }

    private void checkNew() {
        boolean isNew = e.a().a(NEW_KEY, true);
        ui.f.setVisible(isNew);
    }

    @Override
    protected void initAudios() {
        com.lorrolix.common.utils.d.b("music.build.bg");
    }
}
