package cn.lorrolix.match3.screen;

import cn.lorrolix.b.g;
import cn.lorrolix.b.h;
import cn.lorrolix.b.j;
import cn.lorrolix.match3.core.entity.c;
import cn.lorrolix.match3.core.entity.d;
import cn.lorrolix.match3.core.entity.e;
import cn.lorrolix.match3.core.i.c.b;
import cn.lorrolix.match3.core.i.c.i;
import cn.lorrolix.match3.core.i.d.f;
import cn.lorrolix.match3.core.i.e.l;
import cn.lorrolix.match3.core.i.e.m;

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
import com.lorrolix.common.a_2;
import com.lorrolix.common.utils.k;
import com.lorrolix.common.utils.o;
import com.lorrolix.common.utils.y;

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
 * zoom and clicks only act while canTouch is true.
 */
public class BuildRoomGroup extends Group{
    Group contentGroup;
    Group roleGroup;
    /**
     * minScale is recomputed in the constructor from the loaded layout height, and it is never
     * below 1.
     */
    float maxScale = 2.5f;
    float minScale = 1f;
    List<cn.lorrolix.match3.core.i.c.a> buildNewGroups = new ArrayList<>();
    List<b> buildStateGroups = new ArrayList<>();
    /**
     * Set by showPreview, then written into the new step record by confirmByNew.
     */
    int selectIndex = 0;
    Vector2 focus = new Vector2();
    public static final int MOVE_SPEED = 800;//镜头移动速度
    BuildScreen buildScreen;
    i myCoinItem;
    i myStarItem;
    String roomName;
    com.lorrolix.common.scene2d.ui.actors.i progressBar;
    Label progressLabel;
    Actor ok;
    Actor gift;
    Group dialogueGroup;
    Stage stage;

    /**
     * The order matters. bindUI loads the layout that initUI searches, initUI fills the marker
     * lists that addListeners walks, and getHeight is only meaningful after bindUI.
     */
    public BuildRoomGroup(BuildScreen buildScreen){
        this.buildScreen=buildScreen;
        myCoinItem=buildScreen.myCoinItem;
        myStarItem=buildScreen.myStarItem;
        roomName=buildScreen.roomName;
        progressBar=buildScreen.ui.j;
        progressLabel=buildScreen.ui.a;
        ok=buildScreen.ui.g;
        gift=buildScreen.ui.k;
        dialogueGroup=buildScreen.ui.d;
        stage = buildScreen.getStage();
        buildStatus = cn.lorrolix.b.b.a().a(roomName);
        nextStepDefines=buildStatus.a();
        currentSteps = buildStatus.c();
        historySteps = buildStatus.b();

        bindUI();
        initUI();
        addListeners();
        addGestureListener();
        // For example, 1280 / 1024 gives a minimum zoom of 1.25. A layout taller than a_2.b gives
        // a ratio under 1, which the next line raises back to 1.
        minScale = a_2.b / getHeight();
        if(minScale<1.0f) minScale = 1f;
        // Touch stays locked until the roles, the story and the camera move have all run, and
        // guideRunnable unlocks it.
        setCanTouch(false);
        initRoomRoles(new Runnable() {
            @Override
            public void run() {
                // The story trigger keys alternate between the two speak runnables.
                Map<String, Runnable> actorAnimTriggers = new HashMap<>();
                actorAnimTriggers.put("1", speakRunnable1);
                actorAnimTriggers.put("2", speakRunnable2);
                actorAnimTriggers.put("3", speakRunnable1);
                actorAnimTriggers.put("4", speakRunnable2);
                Runnable guideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        setCanTouch(true);
                        cn.lorrolix.b.e.a().b("guide_room_first_time",stage.getRoot());
                    }
                };
                Runnable moveToFocusRunnable = new Runnable() {
                    @Override
                    public void run() {
                        initMoveToFocus(guideRunnable);
                    }
                };
                // Chain: roles placed, then the story, then initMoveToFocus, then the guide, then
                // touch unlocked.
                j.a().a("story_room_first_time", stage.getRoot(), moveToFocusRunnable, actorAnimTriggers);
            }
        });
    }

    private void bindUI(){
        // Each room has its own layout file, named after roomName.
        k.b(this,"ui/build/"+roomName+".xml");
    }

    private void initUI(){
        contentGroup =(Group)findActor("contentGroup");
        roleGroup =(Group)findActor("roleGroup");
        this.initHistoryUI();
        this.initCurrStepUI(true);

        this.refreshProgress();
    }

    /**
     * 加载已完成部分UI
     */
    private void initHistoryUI(){
        // Replays finished steps onto the layout. A "Remove" step deletes its target, and any
        // other step adds a fresh copy of the chosen target.
        for(d HistoryStep : historySteps){
        	e define = HistoryStep.d();
        	String[] buildTargets = define.c();
            // b() selects which of the define's target names this step used.
            String buildTarget = buildTargets[HistoryStep.b()];
            if(define.i().equalsIgnoreCase("Remove")){
                Actor actor =findActor(buildTarget);
                if(actor!=null) actor.remove();
            }else{
                Actor actor = com.lorrolix.common.uiediter.i.a(buildTarget);
                // Named by the define id, so finishBuild and the preview methods can find it with
                // findActor(define.a() + "").
                actor.setName(define.a()+"");
                addBuildStepAcor(define,actor);
            }
        }

    }

    /**
     * init is true only on the first build. On refresh (false) the step actors already exist, so
     * only the markers are rebuilt. This avoids adding duplicate copies and restarting the fade.
     */
    private void initCurrStepUI(boolean init){
        if(currentSteps!=null&&currentSteps.size()>0){
            for(d currentStep:currentSteps){
                b buildState =new b(currentStep);
                buildState.setName("buildState_"+currentStep.a());

                e define = currentStep.d();
                String[] buildTargets = define.c();
                String buildTarget = buildTargets[currentStep.b()];
                Actor actor=null;
                if(define.i().equalsIgnoreCase("Remove")){
                    actor =findActor(buildTarget);
                }else {
                    actor = com.lorrolix.common.uiediter.i.a(buildTarget);
                    if (init) {
                        actor.setName(define.a() + "");
                        addBuildStepAcor(define, actor);
                    }
                }
                if(actor!=null) {
                    if (init) {
                        this.fadeActorsByPreview(actor);
                    }
                    // Centres the marker on its actor. For example, an actor at x 100 with width
                    // 200 and a marker of width 60 puts the marker at x 170.
                    buildState.setPosition(actor.getX() + actor.getWidth() / 2 - buildState.getWidth() / 2,
                            actor.getY() + actor.getHeight() / 2 - buildState.getHeight() / 2);
                    contentGroup.addActor(buildState);
                    buildStateGroups.add(buildState);
                }
            }
        }

        if(nextStepDefines!=null&&nextStepDefines.size()>0){
            for(e define : nextStepDefines){
                cn.lorrolix.match3.core.i.c.a buildNew =new cn.lorrolix.match3.core.i.c.a(define);
                buildNew.setName("buildNew_"+define.a());
                String[] buildTargets = define.c();
                // Next-step markers always sit on the first target name, the same index that
                // showConfirmDialog previews.
                String buildTarget = buildTargets[0];
                Actor actor=null;
                if("Remove".equalsIgnoreCase(define.i())){
                    actor =findActor(buildTarget);
                }else {
                    actor = com.lorrolix.common.uiediter.i.a(buildTarget);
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
        List<cn.lorrolix.match3.core.entity.a> roleDefines = buildStatus.d().c();
        if (roleDefines == null || roleDefines.isEmpty()) return;
        // First-time entry happens only when e() is 0 and nothing is stored for the first role's
        // id.
        boolean firstTime = buildStatus.e() == 0 && cn.lorrolix.b.b.a().d(roleDefines.get(0).a()) == null;
        if(firstTime){
            // A copy is passed because addRoomRolesFirstTime consumes its list with remove(0),
            // which leaves buildStatus's list intact.
            addRoomRolesFirstTime(new ArrayList<>(roleDefines),finishRunnable);
        }else{
            addRoomRoles(roleDefines,finishRunnable);
        }
    }

    /**
     * Adds roles one at a time. Each role's "enter" animation callback adds the next role, and
     * finishRunnable runs only after the list is empty.
     */
    private void addRoomRolesFirstTime(List<cn.lorrolix.match3.core.entity.a> roleDefines,Runnable finishRunnable){
        if(roleDefines==null||roleDefines.size()<=0) {
            if(finishRunnable!=null) finishRunnable.run();
            return;
        }
        final cn.lorrolix.match3.core.entity.a define=roleDefines.remove(0);
        final m roomRole = new m(define.a());
        l dialogue = new l();
        roomRole.a(dialogue);
        dialogue.a(roomRole);
        dialogueGroup.addActor(dialogue);
        dialogue.setVisible(false);
        roomRole.setPosition(define.b(), define.c());
        roleGroup.addActor(roomRole);
        roles.add(roomRole);
        // The first callback locks touch. The second records the role's position under its id and
        // unlocks touch.
        roomRole.a(new Runnable() {
            @Override
            public void run() {
                setCanTouch(false);
            }
        });
        roomRole.b(new Runnable() {
            @Override
            public void run() {
                cn.lorrolix.b.b.a().a(define.a(), roomRole.getX(), roomRole.getY());
                setCanTouch(true);
                roomRole.a(true);
            }
        });
        com.lorrolix.common.scene2d.ui.actors.k roleAnim = roomRole.b();
        roleAnim.a("enter", false,new Runnable() {
            @Override
            public void run() {
                // The position is stored before the next role enters, so a later initRoomRoles
                // finds an entry for the first role.
                cn.lorrolix.b.b.a().a(define.a(), roomRole.getX(), roomRole.getY());
                addRoomRolesFirstTime(roleDefines, finishRunnable);
            }
        });
        roleAnim.a(0, "idle", true, 0);
    }

    private void addRoomRoles(List<cn.lorrolix.match3.core.entity.a> roleDefines,Runnable finishRunnable) {
        if (roleDefines == null || roleDefines.size() <= 0) {
            if (finishRunnable != null) finishRunnable.run();
            return;
        }
        for (final cn.lorrolix.match3.core.entity.a define : roleDefines) {
            final m roomRole = new m(define.a());
            l dialogue = new l();
            roomRole.a(dialogue);
            dialogue.a(roomRole);
            dialogueGroup.addActor(dialogue);
            dialogue.setVisible(false);
            float deltaX = define.b(), deltaY = define.c();
            // A stored position for this id takes precedence over the define's coordinates.
            Vector2 pos = cn.lorrolix.b.b.a().d(define.a());
            if (pos != null) {
                deltaX = pos.x;
                deltaY = pos.y;
            }
            roomRole.setPosition(deltaX, deltaY);
            roleGroup.addActor(roomRole);
            roles.add(roomRole);
            roomRole.a(new Runnable() {
                @Override
                public void run() {
                    setCanTouch(false);
                }
            });
            roomRole.b(new Runnable() {
                @Override
                public void run() {
                    cn.lorrolix.b.b.a().a(define.a(), roomRole.getX(), roomRole.getY());
                    setCanTouch(true);
                    roomRole.a(true);
                }
            });
        }
        // Role i gets e(true) after i seconds, so the roles start one second apart.
        for (int i = 0; i < roles.size(); ++i) {
            final m role = roles.get(i);
            role.addAction(Actions.delay(i * 1, Actions.run(new Runnable() {
                @Override
                public void run() {
                    role.e(true);
                }
            })));
        }
        // Runs at once. It does not wait for the staggered delays above.
        if (finishRunnable != null) finishRunnable.run();
    }

    private void refreshProgress() {
        progressBar.b(buildStatus.f());
        progressBar.a(buildStatus.g());
        progressLabel.setText(buildStatus.e() + "%");
        // ok and gift are always shown exclusively, both driven by h().
        ok.setVisible(buildStatus.h());
        gift.setVisible(!buildStatus.h());
    }

    private void addListeners(){
        // Only attaches to the current marker lists. refreshBuildState rebuilds the markers before
        // calling this again.
        if(buildNewGroups.size()>0){
            for(final cn.lorrolix.match3.core.i.c.a reminder : buildNewGroups){
                reminder.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if(!canTouch) return;
                        e define = reminder.a();
                        // If the count is below the define's cost, a not-enough-stars message is
                        // shown and no dialog opens. confirmByNew checks again before spending.
                        if(cn.lorrolix.match3.core.utils.e.a().i()<define.e()){
                            String msg = LorroLix.localization.a("strings/msg_star_not_enough");
                            new cn.lorrolix.match3.core.i.b.d().a(msg).b(getStage());
                        }else{
                            showConfirmDialog(reminder,reminder.a());
                        }
                    }
                });
            }
        }
        if(buildStateGroups.size()>0&&buildStateGroups.size()>0){
            for(final b buildState:buildStateGroups){
                buildState.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The click sound plays even while touch is locked.
                        com.lorrolix.common.utils.d.a("sound.button.click");
                        if(!canTouch) return;
                        // When a() is true the step is finished at once. Otherwise it goes through
                        // the coin-paid speedBuild.
                        if(buildState.a()){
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
                // Clearing prevDistance makes the next zoom seed it from that gesture's initial
                // distance.
                prevDistance=0;
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if(!canTouch) return;
                doPan(x, y, deltaX, deltaY);
            }

            @Override
            public void zoom(InputEvent event, float initialDistance, float distance) {
                if(!canTouch) return;
                doZoom(initialDistance, distance);
            }
        };
        addListener(gestureListener);
    }

    public void doPan(float x, float y, float deltaX, float deltaY){
        // Scaling is uniform here (scaleBy and scaleTo apply the same factor to both axes), so the
        // X scale serves for the height too. For example, width 720 at scale 1.5 leaves 180 hidden
        // on each side.
        float hiddenWidth = (getScaleX()-1)*getWidth()/2;
        float hiddenHeight = (getScaleX()-1)*getHeight()/2;
        // Clamps the move so the left edge never passes hiddenWidth and the right edge never comes
        // inside a_2.a - hiddenWidth. The same rule applies vertically below.
        if(this.getX()>hiddenWidth-deltaX){
            deltaX = hiddenWidth-this.getX();
        }else if(this.getX(Align.right)<a_2.a-hiddenWidth-deltaX){
            deltaX = a_2.a-this.getX(Align.right)-hiddenWidth;
        }

        if(this.getY()>hiddenHeight-deltaY){
            deltaY = hiddenHeight-this.getY();
        }else if(this.getY(Align.top)<a_2.b-hiddenHeight-deltaY){
            deltaY =  a_2.b-this.getY(Align.top)-hiddenHeight;
        }

        this.moveBy(deltaX,deltaY);
    }

    public void doZoom(float initialDistance, float distance){
        if(prevDistance==0){
            prevDistance = initialDistance;
        }
        // Changes of 1 or less are dropped, but prevDistance still advances, so tiny movements
        // never add up.
        if(Math.abs(distance-prevDistance)>1){
            float percent = (distance - prevDistance) / initialDistance;
            // For example, initial 200, previous 200, current 230 gives 0.15, which is capped to
            // 0.05. At scale 2.48 the second clamp cuts that to 0.02, which keeps the scale within
            // minScale and maxScale.
            float delta = MathUtils.clamp(percent, -0.05f, 0.05f);
            delta = MathUtils.clamp(delta, minScale - getScaleX(), maxScale - getScaleX());
            scaleByScroll(delta);
        }
        prevDistance = distance;
    }

    float prevDistance=0;

    /**
     * Rereads the persisted status and rebuilds every marker. The old markers must be removed and
     * the lists cleared first, because addListeners walks the lists.
     */
    private void refreshBuildState(){
        buildStatus = cn.lorrolix.b.b.a().a(roomName);
        nextStepDefines = buildStatus.a();
        currentSteps = buildStatus.c();
        historySteps = buildStatus.b();

        if(buildNewGroups.size()>0){
            for(Group group:buildNewGroups){group.remove();}
            buildNewGroups.clear();
        }
        if(buildStateGroups.size()>0){
            for(Group group:buildStateGroups){group.remove();}
            buildStateGroups.clear();
        }

        this.initCurrStepUI(false);
        this.refreshProgress();
        this.addListeners();

    }

    /**
     * Touch is locked for the whole sequence and unlocked only after the reward check.
     */
    private void finishBuild(b buildState) {
        setCanTouch(false);
        com.lorrolix.common.utils.d.a("sound.build.finished");
        hideReminder(buildState, 0);
        d buildStep = buildState.b();
        // The step is persisted before any animation runs.
        cn.lorrolix.b.b.a().b(buildStep);
        String[] buildTargets = buildStep.d().c();
        e define = buildStep.d();
        // For a "Remove" step, the target jumps out and is removed. Otherwise the actor named by
        // the step id is revealed.
        if (define.i().equals("Remove")) {
        	int stepIndex = buildStep.b();
            String buildTarget = buildTargets[stepIndex];
            Actor actor = findActor(buildTarget);
            jumpOutAndRemoveActors(actor);
        } else {
            Actor actor = findActor(buildStep.a() + "");
            showFinishedActors(actor);
        }
        showRoleHappy(buildState);

        // A 1 second delay, then fireworks, refresh, camera focus, reward check and finally
        // unlock.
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
     * With two roles, the one nearer the target reacts first and the other reacts 1.5 s later.
     * With none, or more than two, nobody reacts.
     */
    private void showRoleHappy(Actor tarActor){
        m role1=null,role2=null;
        if(roles.size()==1) {
            role1=roles.get(0);
        }else if(roles.size()==2){
            role1=roles.get(0);
            role2=roles.get(1);
            Vector2 tarVec = tarActor.localToStageCoordinates(new Vector2(tarActor.getWidth()/2,tarActor.getHeight()/2));
            Vector2 role1Vec = role1.localToStageCoordinates(new Vector2(role1.getWidth()/2,role1.getHeight()/2));
            Vector2 role2Vec = role2.localToStageCoordinates(new Vector2(role2.getWidth()/2,role2.getHeight()/2));
            float distance1 = o.a(tarVec.x,tarVec.y,role1Vec.x,role1Vec.y);
            float distance2 = o.a(tarVec.x,tarVec.y,role2Vec.x,role2Vec.y);
            if(distance1 < distance2) {} else {
                m temp = role1;
                role1 = role2;
                role2 = temp;
            }
        }
        if(role1!=null){
            role1.b(true, 1.5f);
        }
        if(role2!=null){
            final m finalRole2 = role2;
            role2.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    finalRole2.a(true, 1.5f);
                }
            })));
        }

    }

    private void checkFinishReward(final Runnable finishRunnable){
        // When h() is true a reward dialog is shown first. The top bag is hidden while it is open,
        // then refreshed and shown again before finishRunnable.
        if(buildStatus.h()){
            final Runnable showRewardRunnable = new Runnable() {
                @Override
                public void run() {
                    buildScreen.refreshTopBag();
                    buildScreen.showTopBag();
                    if(finishRunnable!=null) finishRunnable.run();
                }
            };
            buildScreen.hideTopBag();


            final cn.lorrolix.match3.core.i.d.k rewardDialog=(cn.lorrolix.match3.core.i.d.k)new cn.lorrolix.match3.core.i.d.k().a();
            rewardDialog.a(h.g());
            rewardDialog.b(showRewardRunnable);
            y.a(rewardDialog, getStage());
            getStage().addActor(rewardDialog);
        }else{
            if(finishRunnable!=null) finishRunnable.run();
        }
    }

    private void speedBuild(final b buildState){
        // The price comes from the step's define. Coins are deducted only after the coin animation
        // and finishBuild have run.
        final int speedPrice = buildState.b().d().f();
        if( cn.lorrolix.match3.core.utils.e.a().h()>=speedPrice){
            setCanTouch(false);
            showUseCoins(speedPrice,buildState.c(),new Runnable() {
                @Override
                public void run() {
                    // finishBuild locks touch again straight away, so this unlock is brief.
                    setCanTouch(true);
                    finishBuild(buildState);
                    cn.lorrolix.match3.core.utils.e.a().i(speedPrice);
                    refreshTopBag();
                    cn.lorrolix.match3.core.utils.k.b();
                }
            });
        }else{
            // If the player cannot afford it, the buy-coin dialog opens with the top bag hidden.
            // The bag is refreshed and shown when that dialog finishes.
            hideTopBag();
            openBuyCoinDialog(new Runnable() {
                @Override
                public void run() {
                    refreshTopBag();
                    showTopBag();
                }
            });
        }
    }

    private void openBuyCoinDialog(Runnable runnable){
        f buyCoinDlg=(f)new f(false).a();
        buyCoinDlg.b(runnable);
        Stage stage=getStage();
        // With no stage, no dialog is added and the runnable is never run.
        if(stage!=null){
            stage.addActor(buyCoinDlg);
            y.a(buyCoinDlg, stage);
        }
    }

    private void playFinishAnim(Runnable runnable){
        com.lorrolix.common.utils.d.a("sound.fireworks");
        Stage stage = getStage();
        com.lorrolix.common.utils.h.a("common/fireworks","explode",stage.getWidth()/2,stage.getHeight()/2,stage,runnable);
    }

    /**
     * Touch is locked while the dialog is open. The marker is hidden and target 0 is previewed.
     * Cancel restores the marker and undoes the preview.
     */
    private void showConfirmDialog(final cn.lorrolix.match3.core.i.c.a reminder,final e buildStepDefine){
        setCanTouch(false);
        final cn.lorrolix.match3.core.i.d.c dialog = (cn.lorrolix.match3.core.i.d.c)new cn.lorrolix.match3.core.i.d.c(buildStepDefine).a();
        // Horizontally centred, 100 units above the stage bottom.
        dialog.setPosition(getStage().getWidth()/2-dialog.getWidth()/2,100);
        getStage().addActor(dialog);
        hideReminder(reminder, 0);
        showPreview(buildStepDefine,0);

        dialog.c(new Runnable() {
            @Override
            public void run() {
                confirmByNew(dialog,buildStepDefine);
                // Touch unlocks as soon as confirmByNew returns, while the star animation may
                // still be running.
                setCanTouch(true);
            }
        });
        dialog.b(new Runnable() {
            @Override
            public void run() {
                showReminder(reminder,1);
                cancelPreview(buildStepDefine);
                setCanTouch(true);
            }
        });
    }

    private void confirmByNew(final cn.lorrolix.match3.core.i.d.c dialog,final e stepDefine){
        if(cn.lorrolix.match3.core.utils.e.a().i()>=stepDefine.e()) {
            showUseStars(stepDefine.e(), dialog.i(), new Runnable() {
                @Override
                public void run() {
                    confirmPreview(stepDefine);
                    cn.lorrolix.match3.core.utils.e.a().l(stepDefine.e());
                    refreshTopBag();

                    d newStep =new d();
                    newStep.a(stepDefine.a());
                    // Records the target index chosen in showPreview.
                    newStep.b(selectIndex);
                    newStep.a(stepDefine);
                    cn.lorrolix.b.b.a().a(newStep);
                    refreshBuildState();
                }
            });
        }else{
            String msg = LorroLix.localization.a("strings/msg_star_not_enough");
            new cn.lorrolix.match3.core.i.b.d().a(msg).b(getStage());
        }
    }

    private void showUseStars(int starCost,Vector2 buildStatePos,Runnable finishRunnable){
        // A zero cost skips the animation and runs finishRunnable synchronously. showUseCoins
        // follows the same rule.
        if(starCost==0){
            if(finishRunnable!=null) finishRunnable.run();
            return;
        }
        Vector2 startPos = myStarItem.g();
        List stars = g.a(starCost);
        cn.lorrolix.match3.core.i.b.c animation = new cn.lorrolix.match3.core.i.b.b(stars.size()){
            @Override
            protected Actor getObject() {
                Actor star = y.g("interface/starOn");
                star.setSize(80, 80);
                star.setOrigin(Align.center);
                return star;
            }
        }.setIntervalTime(0.1f).setMoveTime(0.5f);
        animation.setStartVec(startPos).setEndVec(buildStatePos);
        animation.setFinishRunnable(finishRunnable);
        getStage().addActor(animation);
        animation.start();
    }

    private void showUseCoins(int coinCost, Vector2 buildStatePos, Runnable finishRunnable){
        if(coinCost==0){
            if(finishRunnable!=null) finishRunnable.run();
            return;
        }
        Vector2 startPos = myCoinItem.g();
        List coins = g.a(coinCost);
        cn.lorrolix.match3.core.i.b.c animation = new cn.lorrolix.match3.core.i.b.b(coins.size()){
            @Override
            protected Actor getObject() {
                Actor coin = y.g("common/coin");
                coin.setSize(50, 50);
                coin.setOrigin(Align.center);
                return coin;
            }
        }.setIntervalTime(0.1f).setMoveTime(0.5f);
        animation.setStartVec(startPos).setEndVec(buildStatePos);
        animation.setFinishRunnable(finishRunnable);
        getStage().addActor(animation);
        animation.start();
    }

    /**
     * For a "Remove" step, the existing target is faded. Otherwise a hidden copy is inserted and
     * jumped in. The copy takes the define id as its name so cancelPreview and confirmPreview can
     * find it.
     */
    private void showPreview(e define,int selectIndex){
        com.lorrolix.common.utils.d.a("sound.build.cancel");
        this.selectIndex=selectIndex;
        String[] buildTargets = define.c();
        String buildTarget = buildTargets[selectIndex];
        if(define.i().equals("Remove")){
            Actor actor = findActor(buildTarget);
            if(actor!=null) {
                fadeActorsByPreview(actor);
            }
        }else {
            Actor cloneActor = com.lorrolix.common.uiediter.i.a(buildTarget);
            cloneActor.setName(define.a() + "");
            cloneActor.setVisible(false);

            addBuildStepAcor(define, cloneActor);
            jumpInActorsByPreview(cloneActor);
        }
    }

    private void cancelPreview(e define){
        com.lorrolix.common.utils.d.a("sound.build.cancel");
        if(define.i().equals("Remove")) {
            // Always index 0, matching the preview that showConfirmDialog starts.
            Actor actor = findActor(define.c()[0]);
            fadeInActorsByPreview(actor);
        }else{
            Actor cloneActor = findActor(define.a() + "");
            fadeOutAndRemoveActors(cloneActor);
        }
    }

    private void confirmPreview(e define){
        com.lorrolix.common.utils.d.a("sound.build.cancel");
        if(!define.i().equals("Remove")){
            Actor cloneActor = findActor(define.a() + "");
            fadeActorsByPreview(cloneActor);
        }
    }

    private void addBuildStepAcor(e define,Actor actor){
        // The insertion order sets the drawing order. j() puts the actor just before the named
        // actor, so it is drawn beneath it. k() puts it just after, so it is drawn above. j() wins
        // if both are set.
        if(define.j()>0) {
            Actor after = findActor(define.j() + "");
            // If the named actor is not found, the new actor is not added at all.
            if (after != null) {
                contentGroup.addActorBefore(after, actor);
            }
        }else if(define.k()>0){
            Actor before = findActor(define.k()+"");
            if (before != null) {
                contentGroup.addActorAfter(before, actor);
            }
        } else {
            contentGroup.addActor(actor);
        }
    }

    private void showFinishedActors(final Actor actor){
        if(actor!=null){
            // Clears any preview effect still attached, such as the one from fadeActorsByPreview.
            actor.clearActions();
            if(actor instanceof Group){
                SnapshotArray<Actor> actors =((Group)actor).getChildren();
                for(int i=0;i<actors.size;++i){
                    Actor subActor = actors.get(i);
                    Map<String,Object> paras = new HashMap<>();
                    // Children are staggered. Child 0 gets 0.1 s and child 4 gets 0.3 s.
                    paras.put("d.duration",0.1f+0.05f*i);
                    com.lorrolix.common.utils.a.a(subActor, "BuildFinished",paras);
                }
                // Restores the container's own alpha and visibility after the children's effects.
                actor.addAction(sequence(alpha(1),visible(true)));
            }else{
                com.lorrolix.common.utils.a.a(actor, "BuildFinished");
            }
        }

    }

    private void fadeOutAndRemoveActors(final Actor actor){
        if(actor!=null){
            if(actor instanceof Group){
                SnapshotArray<Actor> actors =((Group)actor).getChildren();
                float plusDuration = 0.05f;
                // Groups with more than 10 children get a shorter stagger. For example, with 20
                // children the last one takes 0.4 + 0.02 * 19 = 0.78 s instead of 1.35 s.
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
                            // Only the last child, which has the longest duration, removes the
                            // whole group.
                            if(finalI==length-1) actor.remove();
                        }
                    });
                    com.lorrolix.common.utils.a.a(subActor, "BuildFadeOutRemove",paras);
                }
            }else{
                Map<String,Object> paras = new HashMap<>();
                paras.put("d.duration", 0.4f);
                com.lorrolix.common.utils.a.a(actor, "BuildFadeOutRemove",paras);
            }
        }
    }

    private void jumpInActorsByPreview(final Actor actor){
        if(actor!=null){
            if(actor instanceof Group){
                SnapshotArray<Actor> actors =((Group)actor).getChildren();
                for(int i=0;i<actors.size;++i){
                    Actor subActor = actors.get(i);
                    Map<String,Object> paras = new HashMap<>();
                    paras.put("d.duration",0.1f+0.05f*i);
                    com.lorrolix.common.utils.a.a(subActor, "BuildJumpIn",paras);
                }
                // The copy was added hidden. It is made visible at alpha 0 and then fades in while
                // its children jump in.
                actor.addAction(sequence(alpha(0), visible(true),alpha(1,0.1f)));
            }else{
                com.lorrolix.common.utils.a.a(actor, "BuildJumpIn");
            }
        }

    }

    private void jumpOutAndRemoveActors(final Actor actor){
        if(actor!=null){
            actor.clearActions();
            if(actor instanceof Group){

                SnapshotArray<Actor> actors =((Group)actor).getChildren();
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
                    paras.put("r.runnable", new Runnable() {
                        @Override
                        public void run() {
                            if(finalI==length-1) actor.remove();
                        }
                    });
                    com.lorrolix.common.utils.a.a(subActor, "BuildJumpOutRemove",paras);
                }
                actor.addAction(sequence(alpha(1,0.1f)));
            }else{
                Map<String,Object> paras = new HashMap<>();
                paras.put("d.duration",0.4f);
                com.lorrolix.common.utils.a.a(actor, "BuildJumpOutRemove",paras);
            }
        }

    }

    private void fadeActorsByPreview(Actor actor){
        if(actor!=null){
            com.lorrolix.common.utils.a.a(actor, "BuildFadeForever");
        }
    }

    private void fadeInActorsByPreview(Actor actor){
        if(actor!=null){
            actor.clearActions();
            com.lorrolix.common.utils.a.a(actor, "BuildFadeIn");
        }


    }

    private void showReminder(Actor reminder,float delay){
        // Visibility is toggled together with alpha, so a hidden marker no longer receives clicks.
        reminder.addAction(sequence(delay(delay),visible(true),alpha(1,0.2f)));
    }

    private void hideReminder(Actor reminder,float delay){
        reminder.addAction(sequence(delay(delay),alpha(0,0.2f),visible(false)));
    }

    private void showTopBag(){
        myCoinItem.e();
        myStarItem.e();
    }

    private void hideTopBag(){
        myCoinItem.f();
        myStarItem.f();
    }

    private void refreshTopBag(){
        myCoinItem.b();
        myStarItem.b();
    }

    public void initMoveToFocus(final Runnable finishRunnable){
        // Zooms to 1.2 first, so the focus point is measured in stage coordinates at the new
        // scale.
        addAction(Actions.sequence(Actions.delay(0), Actions.scaleTo(1.2f, 1.2f, 1f, Interpolation.pow2Out), Actions.run(new Runnable() {
            @Override
            public void run() {
                moveToFocus(finishRunnable, false);
            }
        })));
    }

    public void moveToFocus(final Runnable finishRunnable, boolean enterRoom){
        // The default focus is the centre, which gives no move when no marker exists.
        focus.set(a_2.a / 2f, a_2.b/ 2f);
        Actor minPosBuild=null;
        if(buildStateGroups.size()>0){
            minPosBuild =buildStateGroups.get(0);
        }else if(buildNewGroups.size()>0){
            minPosBuild =buildNewGroups.get(0);
        }
        if(minPosBuild!=null){
            // Current-step markers take priority over next-step markers, and only the first of
            // each list is used.
            focus = minPosBuild.localToStageCoordinates(new Vector2(minPosBuild.getWidth()/2,minPosBuild.getHeight()/2));
        }
        Vector2 cameraCenter = new Vector2(a_2.a/2f,a_2.b/2f);
        float diffX = cameraCenter.x-focus.x;
        float diffY = cameraCenter.y-focus.y;
        //超出边界处理
        Vector2 leftBottom = localToStageCoordinates(new Vector2(0,0));
        Vector2 rightTop = localToStageCoordinates(new Vector2(getWidth(),getHeight()));
        // The move is clamped so no group edge pulls inside the view. For example, a wanted diffX
        // of 300 with the left edge at -120 moves by only 120.
        if(diffX>0){if(leftBottom.x<0){diffX=Math.min(diffX,-leftBottom.x);}else{diffX=0;}}
        else if(diffX<0){if(rightTop.x>a_2.a){diffX=Math.max(diffX,a_2.a-rightTop.x);}else{diffX=0;}}
        if(diffY>0){if(leftBottom.y<0){diffY=Math.min(diffY,-leftBottom.y);}else{diffY=0;}}
        else if(diffY<0){if(rightTop.y>a_2.b){diffY=Math.max(diffY,a_2.b-rightTop.y);}else{diffY=0;}}
        //移动
        float duration = MathUtils.clamp(o.a(0,0, diffX, diffY, MOVE_SPEED),0.5f,1.8f);
        // With nothing to move, finishRunnable runs synchronously.
        if(diffX==0&&diffY==0){
            if(finishRunnable!=null) finishRunnable.run();
        }else{
            this.addAction(Actions.sequence(Actions.moveBy(diffX, diffY, duration, Interpolation.pow2),Actions.run(new Runnable() {
                @Override
                public void run() {
                    if(finishRunnable!=null) finishRunnable.run();
                }
            })));
        }
    }

    Runnable speakRunnable1 = new Runnable() {
        @Override
        public void run() {
            // Does nothing if no actor has that name.
            m roleA1 = (m)findActor("roleA1");
            if(roleA1!=null) roleA1.a("......",2.0f);
        }
    };
    Runnable speakRunnable2 = new Runnable() {
        @Override
        public void run() {
            m roleA2 = (m)findActor("roleA2");
            if(roleA2!=null) roleA2.a("......", 2.0f);
        }
    };

    /**
     * Moves roles toward a point 100 below the view centre, measured after the pending camera
     * shift of diffX and diffY. Each role's new position is recorded when it arrives.
     */
    private void roleMoveToFocus(float diffX, float diffY){
        m role1 = null, role2 = null;
        float diffX1 = 0, diffY1 = 0, diffX2 = 0, diffY2 = 0;
        float targetX1=0,targetY1=0,targetX2=0,targetY2=0;
        if(roles.size()==1) {
            role1 = roles.get(0);
            Vector2 myCameraCenter = role1.localToStageCoordinates(new Vector2(role1.getWidth() / 2, role1.getHeight() / 2));
            diffX1 = a_2.a / 2f - myCameraCenter.x - diffX;
            diffY1 = a_2.b / 2f - 100 - myCameraCenter.y - diffY;
            targetX1 = role1.getX() + diffX1;
            targetY1 = role1.getY() + diffY1;
        }else if(roles.size()==2){
            role1=roles.get(0);
            role2=roles.get(1);
            Vector2 myCameraCenter = role1.localToStageCoordinates(new Vector2(role1.getWidth()/2,role1.getHeight()/2));
            diffX1 = a_2.a / 2f - myCameraCenter.x - diffX;
            diffY1 = a_2.b / 2f - 100 - myCameraCenter.y - diffY;
            // the two roles are spread apart by a random offset around the focus
            diffX1 -= MathUtils.random(50f,100f);
            diffY1 -= MathUtils.random(50f,100f);
            targetX1 = role1.getX()+diffX1;
            targetY1 = role1.getY()+diffY1;

            myCameraCenter = role2.localToStageCoordinates(new Vector2(role2.getWidth()/2,role2.getHeight()/2));
            diffX2 = a_2.a / 2f - myCameraCenter.x-diffX;
            diffY2 = a_2.b / 2f - 100 - myCameraCenter.y-diffY;
            diffX2 += MathUtils.random(50f,100f);
            diffY2 += MathUtils.random(50f,100f);
            targetX2 = role2.getX()+diffX2;
            targetY2 = role2.getY()+diffY2;

        }
        // A role that is already within 100 on both axes stays where it is. For example, diffX1 80
        // and diffY1 -60 means no move.
        if(role1!=null&&(Math.abs(diffX1)>=100||Math.abs(diffY1)>=100)) {
            final m fRole1 = role1;
            role1.a(targetX1, targetY1, 1.0f, new Runnable() {
                @Override
                public void run() {
                    cn.lorrolix.b.b.a().a(fRole1.c(), fRole1.getX(), fRole1.getY());
                    fRole1.a(true, 1.5f);
                }
            });
        }
        if(role2!=null&&(Math.abs(diffX2)>=100||Math.abs(diffY2)>=100)) {
            final m fRole2 = role2;
            // The second role takes 1.5 s, against 1.0 s for the first.
            role2.a(targetX2, targetY2, 1.5f, new Runnable() {
                @Override
                public void run() {
                    cn.lorrolix.b.b.a().a(fRole2.c(), fRole2.getX(), fRole2.getY());
                    fRole2.a(true, 1.5f);
                }
            });
        }

    }

    public void scaleByScroll(float delta){
        this.scaleBy(delta);
        // Only a shrink calls checkBound, since shrinking is when the content's edges can pull
        // inside the view.
        if(delta<0){
            checkBound();
        }
    }

    private void checkBound(){
        // The edges are computed around the group's centre at its current scale.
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
        // The right and top corrections run after the left and bottom ones, so they win when the
        // content is smaller than the view.
        if(cameraRight<a_2.a){
            this.moveBy(a_2.a-cameraRight,0);
        }
        if(cameraTop<a_2.b){
            this.moveBy(0,a_2.b-cameraTop);
        }
    }

    boolean canTouch=true;

    public void setCanTouch(boolean canTouch){
        this.canTouch=canTouch;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    /**
     * These fields are set in the constructor and reread in refreshBuildState.
     */
    c buildStatus;
    List<e> nextStepDefines;
    List<d> currentSteps;
    List<d> historySteps;
    List<m> roles=new ArrayList<>();
}
