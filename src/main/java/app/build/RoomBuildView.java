/*
 * Builds a room screen from its layout file and shows the room's saved build progress: finished
 * steps as actors, each in-progress step with a BuildStateReminder, and each next step with a
 * BuildItemButton. It also places the room's roles. The constructor reads the progress from
 * BuildRoomManager, then runs bindUI, initUI and the listener setup in that order, and keeps touch
 * locked until role entry, the story and the guide have run. Clicking a next-step button opens a
 * confirm dialog with a preview. Clicking an in-progress marker either finishes the step or pays
 * coins to speed it up. Finishing chains fireworks, refreshBuildState, moveToFocus and the
 * room-complete reward before touch is unlocked. buildStatus, the three step lists and the two
 * marker lists are shared state and are rebuilt together by refreshBuildState.
 */
package app.build;

import app.common.ActorFactory;
import app.common.GroupCopier;
import app.common.SoundManager;
import app.dialog.BuyDialog;
import app.dialog.RewardDialog;
import app.effect.FlyEffect;
import app.game.GuideManager;
import app.game.PlayerDataStore;
import app.game.StoryManager;
import app.screen.ScreenSize;
import app.toast.Toast;
import app.ui.items.ItemBase;
import app.ui.widgets.GameProgressBar;
import app.ui.widgets.SpineActor;
import cn.lorrolix.screens.BuildScreen;
import kotlin.jvm.internal.k_2;
import reward.RewardUtils;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

/**
 * Scrollable, zoomable room view. It shows finished build steps, puts a marker on each current
 * step and each next step, and runs the flows that confirm, speed up and finish those steps. Pan,
 * zoom and clicks only act while inputEnabled is true.
 */
public class RoomBuildView extends Group{
    /**
     * Both are looked up by name in initUI, so they stay null until bindUI has applied the layout.
     * Step actors and markers go into contentGroup, and roles go into roleGroup.
     */
    Group contentGroup;
    Group roleGroup;
    /**
     * Bounds for doZoom. The constructor overwrites minScale from the stage and layout heights, so
     * 1f here is only its value before that.
     */
    float maxScale = 2.5f;
    float minScale = 1f;
    /**
     * One button per define in nextStepDefines and one marker per in-progress step whose target
     * actor was found. refreshBuildState removes and recreates both lists, and moveToFocus centers
     * on their first entries.
     */
    List<BuildItemButton> buildNewGroups = new ArrayList<>();
    List<BuildStateReminder> buildStateGroups = new ArrayList<>();
    /**
     * Index into define.resourceIds that showPreview last used. getRoomIndex reads it back.
     */
    int selectIndex = 0;
    /**
     * Stage-coordinate point that moveToFocus brings to the stage center.
     */
    Vector2 focus = new Vector2();
    public static final int MOVE_SPEED = 800;//镜头移动速度
    BuildScreen buildScreen;
    /**
     * The counters belong to the screen. This view animates them in, hides them and refreshes them
     * through showTopBag, hideTopBag and refreshTopBag.
     */
    ItemBase coinCounter;
    ItemBase starCounter;
    String roomName;
    GameProgressBar progressBar;
    Label progressLabel;
    /**
     * refreshProgress shows ok when the room is complete and gift otherwise.
     */
    Actor ok;
    Actor gift;
    /**
     * Every role's speech bubble is added here, hidden, rather than under its role.
     */
    Group dialogueGroup;
    /**
     * Cached so the story and guide callbacks in the constructor can reach the stage root.
     */
    Stage stage;

    public RoomBuildView(BuildScreen buildScreen){
        this.buildScreen=buildScreen;
        coinCounter=buildScreen.myCoinItem;
        starCounter=buildScreen.myStarItem;
        roomName=buildScreen.roomName;
        progressBar=buildScreen.ui.itemRef;
        progressLabel=buildScreen.ui.titleLabel;
        ok=buildScreen.ui.iconImage;
        gift=buildScreen.ui.moneyRef;
        dialogueGroup=buildScreen.ui.bodyGroup;
        stage = buildScreen.getStage();
        // The progress must be read before bindUI and initUI, because initUI walks the three step
        // lists taken from it.
        buildStatus = BuildRoomManager.getInstance().buildProgress(roomName);
        nextStepDefines=buildStatus.boosters;
        currentSteps = buildStatus.bonuses;
        historySteps = buildStatus.rewards;

        // bindUI must come first so that findActor in initUI finds the layout's actors.
        // addListeners must follow initUI because it attaches to the markers that initUI creates.
        bindUI();
        initUI();
        addListeners();
        addGestureListener();
        // For example, 1280 / 1024 gives a minimum zoom of 1.25. A layout taller than the stage gives
        // a ratio under 1, which the next line raises back to 1.
        minScale = ScreenSize.stageHeight / getHeight();
        if(minScale<1.0f) minScale = 1f;
        // Touch stays locked until guideRunnable runs at the end of the story chain.
        setCanTouch(false);
        initRoomRoles(new Runnable() {
            @Override
            public void run() {
                // Story trigger keys map to speech: keys 1 and 3 make roleA1 talk, and keys 2 and
                // 4 make roleA2 talk.
                Map<String, Runnable> actorAnimTriggers = new HashMap<>();
                actorAnimTriggers.put("1", speakRunnable1);
                actorAnimTriggers.put("2", speakRunnable2);
                actorAnimTriggers.put("3", speakRunnable1);
                actorAnimTriggers.put("4", speakRunnable2);
                Runnable guideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        setCanTouch(true);
                        GuideManager.getInstance().startGuide("guide_room_first_time",stage.getRoot(),null);
                    }
                };
                Runnable moveToFocusRunnable = new BoardResetTask(RoomBuildView.this, guideRunnable);
                // Chain: roles placed, then the story, then centerOnRoles, then the guide, then
                // touch unlocked.
                StoryManager.getInstance().startStory("story_room_first_time", stage.getRoot(), moveToFocusRunnable, actorAnimTriggers);
            }
        });
    }

    /**
     * Applies ui/build/<roomName>.xml to this group. For example, a room named kitchen reads
     * ui/build/kitchen.xml.
     */
    private void bindUI(){
        GroupCopier.copyStateFromName(this,"ui/build/"+roomName+".xml");
    }

    private void initUI(){
        contentGroup =(Group)findActor("contentGroup");
        roleGroup =(Group)findActor("roleGroup");
        this.initHistoryUI();
        // true means the actors of in-progress steps are created and added here. refreshBuildState
        // passes false because those actors are already in contentGroup.
        this.initCurrStepUI(true);

        // The progress is drawn only after the markers exist, so bar and markers show the same
        // buildStatus.
        this.refreshProgress();
    }

    /**
     * 加载已完成部分UI
     */
    private void initHistoryUI(){
        // Steps are replayed in list order. That order matters because addBuildStepAcor looks up
        // before/after anchors that an earlier step may have added.
        for(BuildStep HistoryStep : historySteps){
        	BuildItemData define = HistoryStep.item;
        	String[] buildTargets = define.resourceIds;
            // count selects which of the define's target names this step used.
            String buildTarget = buildTargets[HistoryStep.count];
            // A Remove step deletes a layout actor, and a missing actor is skipped. Any other type
            // adds the built actor into contentGroup.
            if(define.type.equalsIgnoreCase("Remove")){
                Actor actor =findActor(buildTarget);
                if(actor!=null) actor.remove();
            }else{
                Actor actor = k_2.uiCache().getActor(buildTarget);
                // Named by the define id, so finishBuild and the preview methods can find it with
                // findActor(define.id + "").
                actor.setName(define.id+"");
                addBuildStepAcor(define,actor);
            }
        }

    }

    /**
     * Positions one marker over each in-progress step's target and one button over each next
     * step's first resource. With init false, non-Remove targets are still fetched, but only to
     * position the marker; they are not added again.
     */
    private void initCurrStepUI(boolean init){
        if(currentSteps!=null&&currentSteps.size()>0){
            for(BuildStep currentStep:currentSteps){
                BuildStateReminder buildState =new BuildStateReminder(currentStep);
                buildState.setName("buildState_"+currentStep.id);

                BuildItemData define = currentStep.item;
                String[] buildTargets = define.resourceIds;
                String buildTarget = buildTargets[currentStep.count];
                Actor actor=null;
                if(define.type.equalsIgnoreCase("Remove")){
                    actor =findActor(buildTarget);
                }else {
                    actor = k_2.uiCache().getActor(buildTarget);
                    if (init) {
                        actor.setName(define.id + "");
                        addBuildStepAcor(define, actor);
                    }
                }
                // A marker whose target is null is neither added nor stored, so addListeners never
                // attaches to it and moveToFocus never targets it.
                if(actor!=null) {
                    if (init) {
                        // On first load the in-progress target runs BuildFadeForever, the same
                        // action showPreview uses for a Remove target, so the half-done step looks
                        // like the preview did.
                        this.fadeActorsByPreview(actor);
                    }
                    // The marker is centered on the target. For an actor at x 200 with width 100
                    // and a marker 40 wide: 200 + 50 - 20 = 230.
                    buildState.setPosition(actor.getX() + actor.getWidth() / 2 - buildState.getWidth() / 2,
                            actor.getY() + actor.getHeight() / 2 - buildState.getHeight() / 2);
                    contentGroup.addActor(buildState);
                    buildStateGroups.add(buildState);
                }
            }
        }

        if(nextStepDefines!=null&&nextStepDefines.size()>0){
            for(BuildItemData define : nextStepDefines){
                BuildItemButton buildNew =new BuildItemButton(define);
                buildNew.setName("buildNew_"+define.id);
                String[] buildTargets = define.resourceIds;
                // Buttons always sit over resource 0. The index actually used is chosen later in
                // showPreview.
                String buildTarget = buildTargets[0];
                Actor actor=null;
                if("Remove".equalsIgnoreCase(define.type)){
                    actor =findActor(buildTarget);
                }else {
                    actor = k_2.uiCache().getActor(buildTarget);
                }
                buildNew.setPosition(actor.getX()+actor.getWidth()/2-buildNew.getWidth()/2,
                        actor.getY()+actor.getHeight()/2-buildNew.getHeight()/2);
                contentGroup.addActor(buildNew);
                buildNewGroups.add(buildNew);
            }
        }
    }

    /**
     *初始化房间NPC及主角
     */
    private void initRoomRoles(Runnable finishRunnable) {
        // With no roles defined, finishRunnable runs at once, so the story chain in the
        // constructor still starts.
        List<RoleSpawnData> roleDefines = buildStatus.currentLevel.roles;
        if (roleDefines == null || roleDefines.isEmpty()) {
            if (finishRunnable != null) finishRunnable.run();
            return;
        }
        // First-time entry happens only when stars is 0 and nothing is stored for the first role's
        // id.
        boolean firstTime = buildStatus.stars == 0 && BuildRoomManager.loadPosition(roleDefines.get(0).id) == null;
        if(firstTime){
            // A copy is passed because addRoomRolesFirstTime removes entries as it goes, and the
            // level's own list must stay intact.
            addRoomRolesFirstTime(new ArrayList<>(roleDefines),finishRunnable);
        }else{
            addRoomRoles(roleDefines,finishRunnable);
        }
    }

    /**
     * Takes the first define off the list, spawns that role at its default position and plays
     * "enter". When that ends, it saves the role's position and recurses. Roles therefore enter
     * one at a time, and finishRunnable runs after the last one.
     */
    private void addRoomRolesFirstTime(List<RoleSpawnData> roleDefines,Runnable finishRunnable){
        if(roleDefines==null||roleDefines.size()<=0) {
            if(finishRunnable!=null) finishRunnable.run();
            return;
        }
        final RoleSpawnData define=roleDefines.remove(0);
        final RoleActor roomRole = new RoleActor(define.id);
        Group dialogue = roomRole.bubble;
        dialogueGroup.addActor(dialogue);
        dialogue.setVisible(false);
        roomRole.setPosition(define.x, define.y);
        roleGroup.addActor(roomRole);
        roles.add(roomRole);
        // Dragging a role goes through these callbacks, and ItemPlaceTask receives the define and
        // the role.
        roomRole.onDragStart = new ClearBusyFlag(this);
        roomRole.onDragEnd = new ItemPlaceTask(this, define, roomRole);
        SpineActor roleAnim = roomRole.spineActor;
        roleAnim.setAnimationWithCallback("enter", false,new Runnable() {
            @Override
            public void run() {
                BuildRoomManager.savePosition(define.id, roomRole.getX(), roomRole.getY());
                addRoomRolesFirstTime(roleDefines, finishRunnable);
            }
        });
        // Queued after the one-shot "enter", so the role loops idle once it has arrived.
        roleAnim.queueAnimation("idle", true, 0);
    }

    /**
     * Unlike the first-time path, all roles are placed at once. Each uses its saved position if
     * one exists, else its define's x and y.
     */
    private void addRoomRoles(List<RoleSpawnData> roleDefines,Runnable finishRunnable) {
        if (roleDefines == null || roleDefines.size() <= 0) {
            if (finishRunnable != null) finishRunnable.run();
            return;
        }
        for (final RoleSpawnData define : roleDefines) {
            final RoleActor roomRole = new RoleActor(define.id);
            Group dialogue = roomRole.bubble;
            dialogueGroup.addActor(dialogue);
            dialogue.setVisible(false);
            float deltaX = define.x, deltaY = define.y;
            // For example, a define at (300, 120) with a saved (410, 95) is placed at (410, 95).
            Vector2 pos = BuildRoomManager.loadPosition(define.id);
            if (pos != null) {
                deltaX = pos.x;
                deltaY = pos.y;
            }
            roomRole.setPosition(deltaX, deltaY);
            roleGroup.addActor(roomRole);
            roles.add(roomRole);
            roomRole.onDragStart = new ClearBusyFlag(this);
            roomRole.onDragEnd = new ItemPlaceTask(this, define, roomRole);
        }
        // Role i starts its idle after i seconds, so the roles start one second apart.
        for (int i = 0; i < roles.size(); ++i) {
            final RoleActor role = roles.get(i);
            role.addAction(Actions.delay(i * 1, Actions.run(new Runnable() {
                @Override
                public void run() {
                    role.spineActor.setAnimation("idle", true);
                }
            })));
        }
        // Runs without waiting for the staggered idle actions queued above.
        if (finishRunnable != null) finishRunnable.run();
    }

    /**
     * The bar fills from progress against goal, while the label shows stars followed by a percent
     * sign. With goal 10 and progress 10, ok becomes visible and gift is hidden.
     */
    private void refreshProgress() {
        progressBar.maxValue = buildStatus.goal;
        progressBar.setProgress(buildStatus.progress);
        progressLabel.setText(buildStatus.stars + "%");
        // ok and gift are always shown exclusively, both driven by the room being complete.
        ok.setVisible(buildStatus.progress >= buildStatus.goal);
        gift.setVisible(!(buildStatus.progress >= buildStatus.goal));
    }

    private void addListeners(){
        if(buildNewGroups.size()>0){
            for(final BuildItemButton reminder : buildNewGroups){
                reminder.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Listeners stay attached while input is locked, so each click checks
                        // inputEnabled itself.
                        if(!inputEnabled) return;
                        BuildItemData define = reminder.item;
                        // Stars are checked before the dialog opens, and confirmByNew checks again
                        // at confirm time.
                        if(PlayerDataStore.getInstance().getStars()<define.price){
                            String msg = LorroLix.localization.a("vstring/msg_star_not_enough");
                            new Toast(msg).show(getStage());
                        }else{
                            showConfirmDialog(reminder,reminder.item);
                        }
                    }
                });
            }
        }
        if(buildStateGroups.size()>0&&buildStateGroups.size()>0){
            for(final BuildStateReminder buildState:buildStateGroups){
                buildState.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The click sound plays before the inputEnabled check, so it sounds even
                        // while touch is locked.
                        SoundManager.playSound("common/sound.button.click");
                        if(!inputEnabled) return;
                        // When its time is up the step is finished at once. Otherwise it goes through
                        // the coin-paid speedBuild.
                        if(buildState.getFinished()){
                            finishBuild(buildState);
                        }else{
                            speedBuild(buildState);
                        }

                    }
                });
            }
        }

    }

    private void addGestureListener(){
        ActorGestureListener gestureListener=new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // Resetting to 0 makes the next doZoom take that gesture's initialDistance as its
                // starting point.
                prevDistance=0;
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if(!inputEnabled) return;
                doPan(x, y, deltaX, deltaY);
            }

            @Override
            public void zoom(InputEvent event, float initialDistance, float distance) {
                if(!inputEnabled) return;
                doZoom(initialDistance, distance);
            }
        };
        addListener(gestureListener);
    }

    /**
     * hiddenWidth and hiddenHeight are the overhang used as the pan limit; both are computed with
     * getScaleX. For width 1000 and scale 1.5, hiddenWidth = 0.5 * 1000 / 2 = 250. At x 200 with
     * deltaX 100, 200 > 150, so deltaX becomes 50 and x stops at 250.
     */
    public void doPan(float x, float y, float deltaX, float deltaY){
        float hiddenWidth = (getScaleX()-1)*getWidth()/2;
        float hiddenHeight = (getScaleX()-1)*getHeight()/2;
        // Clamps the move so the left edge never passes hiddenWidth and the right edge never comes
        // inside the stage width - hiddenWidth. The same rule applies vertically below.
        if(this.getX()>hiddenWidth-deltaX){
            deltaX = hiddenWidth-this.getX();
        }else if(this.getX(Align.right)<ScreenSize.stageWidth-hiddenWidth-deltaX){
            deltaX = ScreenSize.stageWidth-this.getX(Align.right)-hiddenWidth;
        }

        if(this.getY()>hiddenHeight-deltaY){
            deltaY = hiddenHeight-this.getY();
        }else if(this.getY(Align.top)<ScreenSize.stageHeight-hiddenHeight-deltaY){
            deltaY =  ScreenSize.stageHeight-this.getY(Align.top)-hiddenHeight;
        }

        this.moveBy(deltaX,deltaY);
    }

    /**
     * Scales by the finger-distance change since the last call, relative to the gesture's initial
     * distance.
     */
    public void doZoom(float initialDistance, float distance){
        if(prevDistance==0){
            prevDistance = initialDistance;
        }
        // Changes of 1 or less are ignored, but prevDistance still advances below.
        if(Math.abs(distance-prevDistance)>1){
            // For example, initial 200, previous 200 and now 230 give 0.15, which is capped to
            // 0.05. At scale 2.48 the second clamp cuts it to 0.02, so the scale lands exactly on
            // maxScale.
            float percent = (distance - prevDistance) / initialDistance;
            float delta = MathUtils.clamp(percent, -0.05f, 0.05f);
            delta = MathUtils.clamp(delta, minScale - getScaleX(), maxScale - getScaleX());
            scaleByScroll(delta);
        }
        prevDistance = distance;
    }

    float prevDistance=0;

    /**
     * Re-reads progress after a step changes state, then throws away all markers and rebuilds
     * them. Listeners are added again because the markers are new objects.
     */
    private void refreshBuildState(){
        buildStatus = BuildRoomManager.getInstance().buildProgress(roomName);
        nextStepDefines = buildStatus.boosters;
        currentSteps = buildStatus.bonuses;
        historySteps = buildStatus.rewards;

        if(buildNewGroups.size()>0){
            for(Group group:buildNewGroups){group.remove();}
            buildNewGroups.clear();
        }
        if(buildStateGroups.size()>0){
            for(Group group:buildStateGroups){group.remove();}
            buildStateGroups.clear();
        }

        // false keeps the step actors already in contentGroup from being added a second time.
        this.initCurrStepUI(false);
        this.refreshProgress();
        this.addListeners();

    }

    /**
     * Touch is locked for the whole chain and is unlocked only in the last callback, after the
     * reward check.
     */
    private void finishBuild(BuildStateReminder buildState) {
        setCanTouch(false);
        SoundManager.playSound("common/sound.build.finished");
        hideReminder(buildState, 0);
        BuildStep buildStep = buildState.getNavigator();
        // The step is recorded as finished before the view changes, so the refreshBuildState later
        // in the chain already sees it in history.
        BuildRoomManager.getInstance().finishStep(buildStep);
        String[] buildTargets = buildStep.item.resourceIds;
        BuildItemData define = buildStep.item;
        // A Remove step animates its resource actor out of the room. Other types reveal the actor
        // that was added under the step's id.
        if (define.type.equals("Remove")) {
        	int stepIndex = buildStep.count;
            String buildTarget = buildTargets[stepIndex];
            Actor actor = findActor(buildTarget);
            jumpOutAndRemoveActors(actor);
        } else {
            Actor actor = findActor(buildStep.id + "");
            showFinishedActors(actor);
        }
        showRoleHappy(buildState);

        // The one-second delay lets the reveal and role animations play before the fireworks. The
        // order is fireworks, refresh, camera move to the next marker, reward check, then unlock.
        addAction(Actions.delay(1, Actions.run(new Runnable() {
            @Override
            public void run() {
                playFinishAnim(new Runnable() {
                    @Override
                    public void run() {
                        refreshBuildState();
                        moveToFocus(new Runnable() {
                            @Override
                            public void run() {
                                checkFinishReward(new Runnable() {
                                    @Override
                                    public void run() {
                                        setCanTouch(true);
                                    }
                                });
                            }
                        }, true);
                    }
                });
            }
        })));
    }

    /**
     * With one role, that role celebrates. With two, the one nearer the target in stage
     * coordinates celebrates first and the other 1.5 s later. With no roles or more than two, none
     * celebrate.
     */
    private void showRoleHappy(Actor tarActor){
        RoleActor role1=null,role2=null;
        if(roles.size()==1) {
            role1=roles.get(0);
        }else if(roles.size()==2){
            role1=roles.get(0);
            role2=roles.get(1);
            Vector2 tarVec = tarActor.localToStageCoordinates(new Vector2(tarActor.getWidth()/2,tarActor.getHeight()/2));
            Vector2 role1Vec = role1.localToStageCoordinates(new Vector2(role1.getWidth()/2,role1.getHeight()/2));
            Vector2 role2Vec = role2.localToStageCoordinates(new Vector2(role2.getWidth()/2,role2.getHeight()/2));
            float distance1 = tarVec.dst(role1Vec);
            float distance2 = tarVec.dst(role2Vec);
            // On equal distances the roles are swapped, so the second role goes first.
            if(distance1 < distance2) {} else {
                RoleActor temp = role1;
                role1 = role2;
                role2 = temp;
            }
        }
        if(role1!=null){
            new HappyIdleTask(role1).run();
        }
        if(role2!=null){
            final RoleActor finalRole2 = role2;
            role2.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    new HappyIdleTask(finalRole2).run();
                }
            })));
        }

    }

    /**
     * The room counts as complete when progress reaches goal. In that case finishRunnable is
     * handed on through the dialog's close callback instead of running here.
     */
    private void checkFinishReward(final Runnable finishRunnable){
        // When the room is complete a reward dialog is shown first. The top bag is hidden while it
        // is open, then refreshed and shown again, and the next unfinished room opens.
        if(buildStatus.progress >= buildStatus.goal){
            final Runnable showRewardRunnable = new NextScreenTask(this, finishRunnable);
            // The top bag is hidden only on the complete path. The incomplete path leaves it as it
            // is.
            buildScreen.hideTopBag();


            final RewardDialog rewardDialog=new RewardDialog();
            rewardDialog.setRewards(RewardUtils.createRoomRewards());
            rewardDialog.setCloseCallback(showRewardRunnable);
            rewardDialog.show(getStage(), Align.center);
        }else{
            if(finishRunnable!=null) finishRunnable.run();
        }
    }

    /**
     * Coins equal to the price are enough. With enough coins, coin icons fly from the coin counter
     * to the marker, and then LevelStartTask runs. Without enough, the counters are hidden and the
     * buy dialog opens, with PanelRefreshTask as its close callback.
     */
    private void speedBuild(final BuildStateReminder buildState){
        final int speedPrice = buildState.getNavigator().item.speedPrice;
        if( PlayerDataStore.getInstance().getCoins()>=speedPrice){
            // Touch is locked before the coins fly, so the marker can't be clicked again
            // mid-animation.
            setCanTouch(false);
            showUseCoins(speedPrice,buildState.localToStageCoordinates(new Vector2(buildState.getWidth()/2,buildState.getHeight()/2)),new LevelStartTask(this, buildState, speedPrice));
        }else{
            hideTopBag();
            openBuyCoinDialog(new PanelRefreshTask(this));
        }
    }

    private void openBuyCoinDialog(Runnable runnable){
        BuyDialog buyCoinDlg=new BuyDialog(false);
        buyCoinDlg.setCloseCallback(runnable);
        Stage stage=getStage();
        // Nothing is shown when the view is not on a stage.
        if(stage!=null){
            buyCoinDlg.show(stage, Align.center);
        }
    }

    private void playFinishAnim(final Runnable runnable){
        SoundManager.playSound("common/sound.fireworks");
        Stage stage = getStage();
        // The fireworks are centered on the stage and added to the stage root, and the runnable is
        // passed on only from the effect's onFinished.
        ActorFactory.addActorToGroup("common/fireworks",null,"explode",stage.getWidth()/2,stage.getHeight()/2,stage.getRoot(),new ActorCallback() {
            @Override
            public void onFinished(Actor actor) {
                runnable.run();
            }
        });
    }

    /**
     * Locks touch and hides the screen's buttons, then shows the dialog together with a preview of
     * resource 0. Confirming runs the star payment, and closing runs RemoveBuildRunnable.
     */
    private void showConfirmDialog(final BuildItemButton reminder,final BuildItemData buildStepDefine){
        setCanTouch(false);
        buildScreen.hideButtons();
        final BuildConfirmDialog dialog = new BuildConfirmDialog(buildStepDefine);
        dialog.show(getStage(), Align.bottom);
        // The position is set after show, so the dialog sits horizontally centered, 100 units
        // above the stage bottom.
        dialog.setPosition(getStage().getWidth()/2-dialog.getWidth()/2,100);
        // The button fades out over 0.2 s and is then made invisible, so it receives no clicks
        // while the dialog is open.
        hideReminder(reminder, 0);
        showPreview(buildStepDefine,0);

        dialog.onConfirm = new Runnable() {
            @Override
            public void run() {
                confirmByNew(dialog,buildStepDefine);
                // Touch is unlocked as soon as confirmByNew returns, even if the star flight is
                // still playing.
                setCanTouch(true);
            }
        };
        dialog.setCloseCallback(new RemoveBuildRunnable(this, reminder, buildStepDefine));
    }

    private void confirmByNew(final BuildConfirmDialog dialog,final BuildItemData stepDefine){
        if(PlayerDataStore.getInstance().getStars()>=stepDefine.price) {
            // The stars fly to the dialog, then the step starts with the target index chosen in
            // showPreview (roomIndex).
            new FlyRewardRunnable(this, dialog, stepDefine).run();
        }else{
            String msg = LorroLix.localization.a("vstring/msg_star_not_enough");
            new Toast(msg).show(getStage());
        }
    }

    /**
     * A cost of 0 skips the animation and calls finishRunnable at once. Otherwise finishRunnable
     * is called from the fly effect's onFinish.
     */
    private void showUseCoins(int coinCost, Vector2 buildStatePos, Runnable finishRunnable){
        if(coinCost==0){
            if(finishRunnable!=null) finishRunnable.run();
            return;
        }
        Vector2 startPos = coinCounter.getIconCenter();
        List coins = k_2.flightPieces(coinCost);
        // The fly effect is built with coins.size(), the number of entries returned for coinCost.
        FlyEffect animation = new CoinIconActor(coins.size());
        animation.startPos = startPos;
        animation.endPos = buildStatePos;
        animation.onFinish = finishRunnable;
        animation.start(getStage().getRoot());
    }

    /**
     * Records the index and then previews that resource. A Remove target is faded in place. Other
     * types get the resource's actor, named by the define id, inserted by addBuildStepAcor and
     * jumped in.
     */
    private void showPreview(BuildItemData define,int selectIndex){
        SoundManager.playSound("common/sound.build.cancel");
        this.selectIndex=selectIndex;
        String[] buildTargets = define.resourceIds;
        String buildTarget = buildTargets[selectIndex];
        if(define.type.equals("Remove")){
            Actor actor = findActor(buildTarget);
            if(actor!=null) {
                fadeActorsByPreview(actor);
            }
        }else {
            Actor cloneActor = k_2.uiCache().getActor(buildTarget);
            cloneActor.setName(define.id + "");
            // The actor starts hidden. For a Group, jumpInActorsByPreview makes it visible at
            // alpha 0 and fades it to 1 over 0.1 s.
            cloneActor.setVisible(false);

            addBuildStepAcor(define, cloneActor);
            jumpInActorsByPreview(cloneActor);
        }
    }

    /**
     * A Remove preview is undone on resourceIds[0], which matches the index 0 that
     * showConfirmDialog previews. Any other type has its preview actor found by the define id and
     * faded out and removed.
     */
    private void cancelPreview(BuildItemData define){
        SoundManager.playSound("common/sound.build.cancel");
        if(define.type.equals("Remove")) {
            Actor actor = findActor(define.resourceIds[0]);
            fadeInActorsByPreview(actor);
        }else{
            Actor cloneActor = findActor(define.id + "");
            fadeOutAndRemoveActors(cloneActor);
        }
    }

    /**
     * Remove targets keep the fade from showPreview. Other types run the same BuildFadeForever
     * action on the new actor.
     */
    private void confirmPreview(BuildItemData define){
        SoundManager.playSound("common/sound.build.cancel");
        if(!define.type.equals("Remove")){
            Actor cloneActor = findActor(define.id + "");
            fadeActorsByPreview(cloneActor);
        }
    }

    private void addBuildStepAcor(BuildItemData define,Actor actor){
        // The insertion order sets the drawing order. before puts the actor just before the named
        // actor, so it is drawn beneath it. after puts it just after, so it is drawn above. before
        // wins if both are set.
        if(define.before>0) {
            Actor after = findActor(define.before + "");
            // If the anchor actor is missing, the new actor is not added to contentGroup at all.
            if (after != null) {
                contentGroup.addActorBefore(after, actor);
            }
        }else if(define.after>0){
            Actor before = findActor(define.after+"");
            // As above, a missing anchor leaves the actor unadded.
            if (before != null) {
                contentGroup.addActorAfter(before, actor);
            }
        } else {
            contentGroup.addActor(actor);
        }
    }

    /**
     * clearActions stops any preview fade first. Children of a Group are staggered at 0.1 + 0.05 *
     * i, so child 0 starts at 0.1 and child 3 at 0.25. Then the group itself is set to alpha 1 and
     * made visible.
     */
    private void showFinishedActors(final Actor actor){
        if(actor!=null){
            actor.clearActions();
            if(actor instanceof Group){
                SnapshotArray<Actor> actors =((Group)actor).getChildren();
                for(int i=0;i<actors.size;++i){
                    Actor subActor = actors.get(i);
                    Map<String,Object> paras = new HashMap<>();
                    paras.put("d.duration",0.1f+0.05f*i);
                    k_2.runAction(subActor, "action_build/BuildFinished", paras);
                }
                actor.addAction(sequence(alpha(1),visible(true)));
            }else{
                k_2.runAction(actor, "action_build/BuildFinished");
            }
        }

    }

    private void fadeOutAndRemoveActors(final Actor actor){
        if(actor!=null){
            if(actor instanceof Group){
                SnapshotArray<Actor> actors =((Group)actor).getChildren();
                // The stagger is tightened for large groups. With 20 children the last one ends at
                // 0.4 + 0.02 * 19 = 0.78 s instead of 1.35 s.
                float plusDuration = 0.05f;
                if(actors.size>10){
                    plusDuration=0.02f;
                }
                for(int i=0;i<actors.size;++i){
                    final int finalI = i;
                    final int length = actors.size;
                    Actor subActor = actors.get(i);
                    Map<String,Object> paras = new HashMap<>();
                    paras.put("d.duration", 0.4f+plusDuration*i);
                    paras.put("r.runnable", new Runnable() {
                        @Override
                        public void run() {
                            // Only the last child's callback removes the whole group, so the group
                            // stays until the slowest child has finished.
                            if(finalI==length-1) actor.remove();
                        }
                    });
                    k_2.runAction(subActor, "action_build/BuildFadeOutRemove", paras);
                }
            }else{
                // A lone actor gets no runnable, so its removal is left to the action itself.
                Map<String,Object> paras = new HashMap<>();
                paras.put("d.duration", 0.4f);
                k_2.runAction(actor, "action_build/BuildFadeOutRemove", paras);
            }
        }
    }

    /**
     * Same stagger as showFinishedActors. The parent group fades from 0 to 1 over 0.1 s so the
     * children can be seen.
     */
    private void jumpInActorsByPreview(final Actor actor){
        if(actor!=null){
            if(actor instanceof Group){
                SnapshotArray<Actor> actors =((Group)actor).getChildren();
                for(int i=0;i<actors.size;++i){
                    Actor subActor = actors.get(i);
                    Map<String,Object> paras = new HashMap<>();
                    paras.put("d.duration",0.1f+0.05f*i);
                    k_2.runAction(subActor, "action_build/BuildJumpIn", paras);
                }
                actor.addAction(sequence(alpha(0), visible(true),alpha(1,0.1f)));
            }else{
                k_2.runAction(actor, "action_build/BuildJumpIn");
            }
        }

    }

    private void jumpOutAndRemoveActors(final Actor actor){
        if(actor!=null){
            // Drops any running preview fade, so the group's alpha goes back to 1 while its
            // children animate out.
            actor.clearActions();
            if(actor instanceof Group){

                SnapshotArray<Actor> actors =((Group)actor).getChildren();
                // Same tightening as fadeOutAndRemoveActors when there are more than 10 children.
                float plusDuration = 0.05f;
                if(actors.size>10){
                    plusDuration=0.02f;
                }
                for(int i=0;i<actors.size;++i){
                    final int finalI = i;
                    final int length = actors.size;
                    Actor subActor = actors.get(i);
                    Map<String,Object> paras = new HashMap<>();
                    paras.put("d.duration",0.4f+plusDuration*i);
                    // The group removal is handed to ActorRemoveOnLastStepB with this child's
                    // index, the child count and the group.
                    paras.put("r.runnable", new ActorRemoveOnLastStepB(finalI, length, actor));
                    k_2.runAction(subActor, "action_build/BuildJumpOutRemove", paras);
                }
                actor.addAction(sequence(alpha(1,0.1f)));
            }else{
                Map<String,Object> paras = new HashMap<>();
                paras.put("d.duration",0.4f);
                k_2.runAction(actor, "action_build/BuildJumpOutRemove", paras);
            }
        }

    }

    private void fadeActorsByPreview(Actor actor){
        if(actor!=null){
            k_2.runAction(actor, "action_build/BuildFadeForever");
        }
    }

    private void fadeInActorsByPreview(Actor actor){
        if(actor!=null){
            // Clearing first stops the endless BuildFadeForever so that BuildFadeIn can take
            // effect.
            actor.clearActions();
            k_2.runAction(actor, "action_build/BuildFadeIn");
        }


    }

    private void showReminder(Actor reminder,float delay){
        // The marker becomes visible before its 0.2 s fade-in, so it is clickable during the fade.
        reminder.addAction(sequence(delay(delay),visible(true),alpha(1,0.2f)));
    }

    private void hideReminder(Actor reminder,float delay){
        // The marker fades out first and is then made invisible. Invisible children are skipped by
        // scene2d hit testing, so it gets no clicks.
        reminder.addAction(sequence(delay(delay),alpha(0,0.2f),visible(false)));
    }

    private void showTopBag(){
        coinCounter.animateIn();
        starCounter.animateIn();
    }

    private void hideTopBag(){
        coinCounter.hide();
        starCounter.hide();
    }

    private void refreshTopBag(){
        coinCounter.refresh();
        starCounter.refresh();
    }

    /**
     * Zooms to 1.2 over one second, then calls moveToFocus.
     */
    public void centerOnRoles(final Runnable finishRunnable){
        addAction(Actions.sequence(Actions.delay(0), Actions.scaleTo(1.2f, 1.2f, 1f, Interpolation.pow2Out), Actions.run(new Runnable() {
            @Override
            public void run() {
                moveToFocus(finishRunnable, false);
            }
        })));
    }

    /**
     * Pans so that the first in-progress marker, or else the first next-step button, sits at the
     * stage center. With no markers, focus stays at the stage center and nothing moves.
     */
    public void moveToFocus(final Runnable finishRunnable, boolean enterRoom){
        focus.set(ScreenSize.stageWidth / 2f, ScreenSize.stageHeight/ 2f);
        Actor minPosBuild=null;
        if(buildStateGroups.size()>0){
            minPosBuild =buildStateGroups.get(0);
        }else if(buildNewGroups.size()>0){
            minPosBuild =buildNewGroups.get(0);
        }
        if(minPosBuild!=null){
            focus = minPosBuild.localToStageCoordinates(new Vector2(minPosBuild.getWidth()/2,minPosBuild.getHeight()/2));
        }
        Vector2 cameraCenter = new Vector2(ScreenSize.stageWidth/2f,ScreenSize.stageHeight/2f);
        float diffX = cameraCenter.x-focus.x;
        float diffY = cameraCenter.y-focus.y;
        //超出边界处理
        Vector2 leftBottom = localToStageCoordinates(new Vector2(0,0));
        Vector2 rightTop = localToStageCoordinates(new Vector2(getWidth(),getHeight()));
        // Each move is limited so the view never leaves a gap at the stage edge. For example, with
        // focus x 900 on a 1280-wide stage, diffX is -260; if the right edge is at 1400, it
        // becomes max(-260, -120) = -120.
        if(diffX>0){if(leftBottom.x<0){diffX=Math.min(diffX,-leftBottom.x);}else{diffX=0;}}
        else if(diffX<0){if(rightTop.x>ScreenSize.stageWidth){diffX=Math.max(diffX,ScreenSize.stageWidth-rightTop.x);}else{diffX=0;}}
        if(diffY>0){if(leftBottom.y<0){diffY=Math.min(diffY,-leftBottom.y);}else{diffY=0;}}
        else if(diffY<0){if(rightTop.y>ScreenSize.stageHeight){diffY=Math.max(diffY,ScreenSize.stageHeight-rightTop.y);}else{diffY=0;}}
        //移动
        float duration = MathUtils.clamp(Vector2.len(diffX, diffY) / MOVE_SPEED,0.5f,1.8f);
        // With nothing to move, the callback runs at once instead of after an action.
        if(diffX==0&&diffY==0){
            if(finishRunnable!=null) finishRunnable.run();
        }else{
            this.addAction(Actions.sequence(Actions.moveBy(diffX, diffY, duration, Interpolation.pow2),Actions.run(new RunIfPresent(finishRunnable))));
        }
    }

    /**
     * Field initializers run before the constructor body, so both runnables exist when the
     * constructor builds the story trigger map. Each one speaks only if an actor with that name is
     * found.
     */
    Runnable speakRunnable1 = new Runnable() {
        @Override
        public void run() {
            RoleActor roleA1 = (RoleActor)findActor("roleA1");
            if(roleA1!=null) roleA1.showTalk("......",2.0f);
        }
    };
    Runnable speakRunnable2 = new Runnable() {
        @Override
        public void run() {
            RoleActor roleA2 = (RoleActor)findActor("roleA2");
            if(roleA2!=null) roleA2.showTalk("......", 2.0f);
        }
    };

    /**
     * Moves one or two roles so that their centers end up 100 units below the stage center, after
     * a camera shift of (diffX, diffY). When there are two roles, one is pushed 50 to 100 units
     * down-left and the other 50 to 100 units up-right.
     */
    private void roleMoveToFocus(float diffX, float diffY){
        RoleActor role1 = null, role2 = null;
        float diffX1 = 0, diffY1 = 0, diffX2 = 0, diffY2 = 0;
        float targetX1=0,targetY1=0,targetX2=0,targetY2=0;
        if(roles.size()==1) {
            role1 = roles.get(0);
            Vector2 myCameraCenter = role1.localToStageCoordinates(new Vector2(role1.getWidth() / 2, role1.getHeight() / 2));
            diffX1 = ScreenSize.stageWidth / 2f - myCameraCenter.x - diffX;
            diffY1 = ScreenSize.stageHeight / 2f - 100 - myCameraCenter.y - diffY;
            targetX1 = role1.getX() + diffX1;
            targetY1 = role1.getY() + diffY1;
        }else if(roles.size()==2){
            role1=roles.get(0);
            role2=roles.get(1);
            Vector2 myCameraCenter = role1.localToStageCoordinates(new Vector2(role1.getWidth()/2,role1.getHeight()/2));
            diffX1 = ScreenSize.stageWidth / 2f - myCameraCenter.x - diffX;
            diffY1 = ScreenSize.stageHeight / 2f - 100 - myCameraCenter.y - diffY;
            // the two roles are spread apart by a random offset around the focus
            diffX1 -= MathUtils.random(50f,100f);
            diffY1 -= MathUtils.random(50f,100f);
            targetX1 = role1.getX()+diffX1;
            targetY1 = role1.getY()+diffY1;

            myCameraCenter = role2.localToStageCoordinates(new Vector2(role2.getWidth()/2,role2.getHeight()/2));
            diffX2 = ScreenSize.stageWidth / 2f - myCameraCenter.x-diffX;
            diffY2 = ScreenSize.stageHeight / 2f - 100 - myCameraCenter.y-diffY;
            diffX2 += MathUtils.random(50f,100f);
            diffY2 += MathUtils.random(50f,100f);
            targetX2 = role2.getX()+diffX2;
            targetY2 = role2.getY()+diffY2;

        }
        // A role already within 100 units on both axes stays put. A moved role saves its new
        // position and then plays the happy idle.
        if(role1!=null&&(Math.abs(diffX1)>=100||Math.abs(diffY1)>=100)) {
            final RoleActor fRole1 = role1;
            role1.addAction(Actions.sequence(Actions.moveTo(targetX1, targetY1, 1.0f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    BuildRoomManager.savePosition(fRole1.id, fRole1.getX(), fRole1.getY());
                    new HappyIdleTask(fRole1).run();
                }
            })));
        }
        if(role2!=null&&(Math.abs(diffX2)>=100||Math.abs(diffY2)>=100)) {
            final RoleActor fRole2 = role2;
            role2.addAction(Actions.sequence(Actions.moveTo(targetX2, targetY2, 1.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    BuildRoomManager.savePosition(fRole2.id, fRole2.getX(), fRole2.getY());
                    new HappyIdleTask(fRole2).run();
                }
            })));
        }

    }

    public void scaleByScroll(float delta){
        this.scaleBy(delta);
        // Only shrinking can expose the stage behind the view, so bounds are checked only when
        // delta is negative.
        if(delta<0){
            checkBound();
        }
    }

    /**
     * Computes the scaled edges around the center. For example, with center x 640, width 1280 and
     * scale 0.9, the left edge is 640 - 576 = 64, so the view moves by -64.
     */
    private void checkBound(){
        float cameraLeft = getX(Align.center)-getScaleX()*getWidth()/2;
        float cameraRight = getX(Align.center)+getScaleX()*getWidth()/2;
        float cameraTop = getY(Align.center)+getScaleY()*getHeight()/2;
        float cameraBottom = getY(Align.center)-getScaleY()*getHeight()/2;

        if(cameraLeft>0){
            this.moveBy(-cameraLeft,0);
        }
        if(cameraBottom>0){
            this.moveBy(0,-cameraBottom);
        }
        if(cameraRight<ScreenSize.stageWidth){
            this.moveBy(ScreenSize.stageWidth-cameraRight,0);
        }
        if(cameraTop<ScreenSize.stageHeight){
            this.moveBy(0,ScreenSize.stageHeight-cameraTop);
        }
    }

    /**
     * Read by every click and gesture handler, and set through setCanTouch by the flows that run
     * animations or dialogs.
     */
    public boolean inputEnabled=true;

    public void setCanTouch(boolean canTouch){
        this.inputEnabled=canTouch;
    }

    public boolean isCanTouch() {
        return inputEnabled;
    }

    /**
     * The index of the step's resource that the preview shows, which a started step keeps.
     */
    public int getRoomIndex() {
        return selectIndex;
    }

    /**
     * Finishes a step: reveals or removes its actors and moves it into the room's history.
     */
    public static void finishBuild(RoomBuildView view, BuildStateReminder buildState) {
        view.finishBuild(buildState);
    }

    /**
     * Rebuilds the step markers and the progress from the saved room.
     */
    public static void refreshItems(RoomBuildView view) {
        view.refreshBuildState();
    }

    /**
     * Assigned from the same progress object: boosters fill nextStepDefines, bonuses fill
     * currentSteps and rewards fill historySteps. The constructor and refreshBuildState both
     * reassign all three.
     */
    LevelState2 buildStatus;
    List<BuildItemData> nextStepDefines;
    List<BuildStep> currentSteps;
    List<BuildStep> historySteps;
    /**
     * Filled in spawn order by both role-adding paths. showRoleHappy and roleMoveToFocus act only
     * when it holds one or two roles.
     */
    List<RoleActor> roles=new ArrayList<>();
}
