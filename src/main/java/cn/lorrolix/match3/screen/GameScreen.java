/*
 * Hosts a level: the context map supplies a LevelDataDefinition and its level number, and
 * initScreenUIs builds the q model and then the s view from it. state switches between
 * STATE_NORMAL and STATE_PAUSE on pause and resume events. dispose also clears the shared pool for
 * b.
 */
package cn.lorrolix.match3.screen;

import cn.lorrolix.b.a;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;
import cn.lorrolix.match3.core.b.b;
import cn.lorrolix.match3.core.c_2;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.q;
import cn.lorrolix.match3.core.s;
import cn.lorrolix.match3.core.utils.e;
import cn.lorrolix.match3.core.utils.g;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.utils.d;
import com.lorrolix.common.utils.y;

import java.util.Map;

public class GameScreen extends VScreen implements c_2 {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PAUSE = 1;
    public static final String key_levelData = "levelData";

    private LevelDataDefinition levelData;

    /**
     * Stays 1 when the context map carries no levelData.
     */
    int level = 1;//关卡索引，从1开始

    q model;
    s view;
    int state;

    public GameScreen(VGame game) {
        super(game);
    }

    @Override
    public void setContextMap(Map<String, Object> contextMap) {
        if (contextMap == null) return;

        if (contextMap.containsKey(key_levelData)) {
            levelData = VUtil.getObjectValue(contextMap, key_levelData, null, LevelDataDefinition.class);
            level = levelData.getLevel();
        }
    }

    @Override
    protected void initScreenUIs() {
        super.bindUI("ui/screen/game_screen.xml");
        // The model is built first because the view takes it; levelData is null here if no context
        // map supplied it.
        model = new q(this,levelData);
        view = new s(model, stage, getGame());

        int y = e.a().y();
        // model.aq is true when level does not exceed e.a().y(): with y at 10, level 7 gives true
        // and level 11 gives false.
        model.aq = level <= y;

        view.a();
        initOthers();
        a.d();
        checkEvent();
    }

    private void checkEvent() {
        // The page event is sent only while this lookup returns false, and the same key is then
        // passed with true, so later visits skip it.
        if (!e.a().a("event_page_game",false)) {
            if (LorroLix.analysisSevice != null) {
                LorroLix.analysisSevice.d("page_game");
            }
            e.a().a("event_page_game",true,true);
        }
    }

    //初始化关卡背景
    private void initOthers(){
        String bgName = g.a(model.d.getPassConditionType());
        ((Image)$("gameBg")).setDrawable(y.d(bgName));
        Group bgGroup = (Group) $("bgGroup");
    }

    @Override
    protected void initProperties() {
        state = STATE_NORMAL;
        if (LorroLix.analysisSevice != null) {
            LorroLix.analysisSevice.a("" + this.level);
        }
    }

    public int getLevel() {
        return level;
    }

    @Override
    protected void initAudios() {
        d.b("music.game.bg");
    }

    public s getView() {
        return view;
    }

    /**
     * Pausing changes state only from STATE_NORMAL, while eventResume sets STATE_NORMAL in every
     * case and restarts the music through initAudios.
     */
    public void eventPause() {
        d.b();
        if (state == STATE_NORMAL) {
            state = STATE_PAUSE;
        }
    }

    @Override
    public void eventResume() {
        state = STATE_NORMAL;
        initAudios();
    }

    public void eventGameOver(boolean isPass) {

    }

    @Override
    protected void back() {

    }

    @Override
    public void dispose() {
        super.dispose();
        // Pools.get returns one pool per class shared across the program, so clearing it here
        // drops the pooled b objects for every user, not just this screen.
        Pools.get(b.class).clear();
    }
}
