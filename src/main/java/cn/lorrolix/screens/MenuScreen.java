package cn.lorrolix.match3.screen;

import cn.lorrolix.a_2;
import cn.lorrolix.b.a;
import cn.lorrolix.gdx.VGame;
import cn.lorrolix.gdx.VScreen;
import cn.lorrolix.gdx.VUtil;
import cn.lorrolix.match3.core.i.d.af;
import cn.lorrolix.match3.core.i.d.z;
import cn.lorrolix.match3.core.utils.e;
import cn.lorrolix.match3.core.utils.k;
import cn.lorrolix.match3.core.utils.l;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.common.utils.PhaseResourceLoader;
import com.lorrolix.common.utils.d;
import com.lorrolix.common.utils.g;
import com.lorrolix.common.utils.w;
import com.lorrolix.common.utils.y;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements LorroLixCallback so startLogin can hand this screen to the login service and get the
 * result back in callback.
 */
public class MenuScreen extends VScreen implements LorroLixCallback {
    a_2.aj ui= new a_2.aj();

    public static final String key_willLogin="willLogin";
    public static final String key_willSync="willSync";

    private boolean isShowingExitDialog;
    private z quitGameDialog;

    private boolean willLogin=false;
    private boolean willSync=false;

    private boolean setLoaded=false;
    private boolean isLoading=false;

    public MenuScreen(VGame game){
        super(game);
        willLogin=false;
    }

    /**
     * A null map or a missing key leaves the current flags unchanged. A key that is present
     * overwrites its flag and falls back to false.
     */
    @Override
    public void setContextMap(Map<String, Object> map) {
        if(map==null){
            return;
        }

        if(map.containsKey(key_willLogin)){
            willLogin=VUtil.getBooleanValue(map, key_willLogin, false);
        }
        if(map.containsKey(key_willSync)){
            willSync=VUtil.getBooleanValue(map, key_willSync, false);
        }
    }

    @Override
    protected void loadResources() {
        // LevelScreen's name goes to the phase loader here only when the game value newStart is
        // true.
        if(game.getBooleanValue("newStart", false)){
            PhaseResourceLoader.a().c(LevelScreen.class.getName());
        }
    }

    @Override
    protected void afterRender(float delta) {
        // Runs at most once per screen instance. setLoaded stops repeats after the loader's b()
        // first returns true.
        if(!setLoaded && PhaseResourceLoader.a().b()){
            PhaseResourceLoader.a().b(LevelScreen.class.getName());
            setLoaded = true;
        }
    }

    @Override
    public void show() {
        super.show();

        // The sign check takes priority. When it fails, neither login nor the consent dialog runs.
        if(!checkApkSign()){
            showApkCrackDialog();

            k.a(true);
        }else if(willLogin) {
            // Cleared before startLogin, so a later show() opens the login dialog again only if
            // the context map sets the flag.
            willLogin=false;
            startLogin();
        }else{
            if(checkConsent()){
                showConsentDialog();
            }

            // willSync is replaced on every show that reaches this branch. beforeRender then keeps
            // the loading overlay up until l.a().d() returns true.
            willSync=l.a().c();
        }

        a.d();

        checkEvent();
    }

    private void checkEvent() {
        // The flag is stored whether or not an analysis service exists, so page_login is sent at
        // most once for as long as the flag stays set.
        if(!e.a().a("event_page_login", false)){
            if(LorroLix.analysisSevice!=null){
                LorroLix.analysisSevice.d("page_login");
            }
            e.a().a("event_page_login", true, true);
        }
    }

    /**
     * Returns true without asking the platform when any of the three a_2 flags is set, or when
     * there is no platform service. Only platformService.c() can make it false.
     */
    private boolean checkApkSign() {
        if(com.lorrolix.common.a_2.j|| com.lorrolix.common.a_2.t|| com.lorrolix.common.a_2.s){
            return true;
        }
        if(LorroLix.platformService!=null){
            return LorroLix.platformService.c();
        }
        return true;
    }

    private void showConsentDialog() {
        cn.lorrolix.match3.core.i.d.l consentDialog= (cn.lorrolix.match3.core.i.d.l) new cn.lorrolix.match3.core.i.d.l().a();
        stage.addActor(consentDialog);
        y.a(consentDialog, stage);
    }

    private void showApkCrackDialog(){
        cn.lorrolix.match3.core.i.d.a apkCrackDialog= (cn.lorrolix.match3.core.i.d.a) new cn.lorrolix.match3.core.i.d.a().a();
        stage.addActor(apkCrackDialog);
        y.a(apkCrackDialog, stage);
    }

    /**
     * True means consent is still needed, that is, e.a().p() returned false.
     */
    private boolean checkConsent() {
        return !e.a().p();
    }

    @Override
    protected void initScreenUIs() {
        // The layout must be bound before ui.a reads the stage root. postProcessUI and
        // checkVisible use the fields it fills.
        super.bindUI("ui/screen/menu_screen.xml");
        ui.a(stage.getRoot());

        postProcessUI();

        checkVisible();

        a.d();
    }

    private void postProcessUI() {
        y.a(ui.h, stage,10);

        y.a(ui.e, stage, 16);
        y.a(ui.d, stage, 16);
    }

    private void checkVisible() {
        // All three start hidden. g ends visible in both branches. a and b show only when there is
        // no login service or its a() returns false.
        ui.a.setVisible(false);
        ui.g.setVisible(false);
        ui.b.setVisible(false);

        if(LorroLix.loginService!=null && LorroLix.loginService.a()){
            ui.g.setVisible(true);
        }else{
            ui.a.setVisible(true);
            ui.b.setVisible(true);
            ui.g.setVisible(true);
        }
    }

    /**
     * Does nothing without a login service. Both handlers show the loading overlay before calling
     * the service, so the isLoading guards ignore taps until callback or back hides it.
     */
    private void startLogin(){
        if(LorroLix.loginService!=null){
            af loginDialog= (af) new af().a();
            stage.addActor(loginDialog);
            y.a(loginDialog, stage);

            loginDialog.c(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    LorroLix.loginService.a(LorroLix.LoginPlatform.facebook);
                    LorroLix.loginService.a(MenuScreen.this);
                }
            });
            loginDialog.d(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    LorroLix.LoginPlatform platform= LorroLix.LoginPlatform.gpgs;
                    // iOS uses gamecenter. Every other platform uses gpgs.
                    if(LorroLix.platform== LorroLix.Platform.ios){
                        platform= LorroLix.LoginPlatform.gamecenter;
                    }
                    LorroLix.loginService.a(platform);
                    LorroLix.loginService.a(MenuScreen.this);
                }
            });
        }
    }

    @Override
    protected void bindListeners() {
        ui.f.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isLoading){
                    return;
                }
                d.a("sound.button.click");

                // With no platform service the login dialog opens directly. Only a service whose
                // b() returns false shows the no-network message.
                if(LorroLix.platformService!=null&&!LorroLix.platformService.b()){
                    alertNetworkDialog();
                }else{
                    MenuScreen.this.startLogin();
                }
            }
        });
        ui.g.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isLoading){
                    return;
                }
                // The listeners are removed before the switch, so a second tap cannot request
                // LevelScreen again.
                ui.g.clearListeners();
                d.a("sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
        ui.h.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                String url= g.a().a("privacy_policy_url");
                if(w.a(url)) {
                    Gdx.net.openURI(url);
                }
            }
        });
        ui.e.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isLoading){
                    return;
                }
                if(LorroLix.shareService!=null){
                    String title= LorroLix.localization.a("strings/btn_share");
                    String urlKey="gp_url";
                    if(LorroLix.platform == LorroLix.Platform.ios){
                        urlKey="ios_url";
                    }

                    String url= g.a().a(urlKey);

                    String text= LorroLix.localization.a("strings/text_share", url);

                    LorroLix.shareService.a(title, text, url);
                }
                super.clicked(event, x, y);
            }
        });
        ui.d.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isLoading){
                    return;
                }
                String urlKey="gp_url";
                if(LorroLix.platform == LorroLix.Platform.ios){
                    urlKey="ios_url";
                }

                String url= g.a().a(urlKey);

                if(w.a(url)) {
                    Gdx.net.openURI(url);
                }
            }
        });
    }

    protected void alertNetworkDialog(){
        showErrorMsg(LorroLix.localization.a("strings/msg_no_network"));
    }

    @Override
    protected void initAudios() {
        d.b("music.level.bg");
    }

    private void showErrorMsg(String msg){
        // Nothing is shown when the screen has no stage.
        if(getStage() != null) {
            new cn.lorrolix.match3.core.i.b.d().a(msg).b(stage);
        }
    }

    @Override
    protected void back() {
        d.a("sound.button.click");
        // Back handles one state at a time: it hides the loading overlay first, then closes an
        // open quit dialog, and otherwise opens a new one.
        if(isLoading){
            hideLoading();
        }else if(isShowingExitDialog && quitGameDialog!=null){
            quitGameDialog.a(null);
            // Both fields are reset, so the next back opens a fresh dialog.
            quitGameDialog=null;
            isShowingExitDialog=false;
        }else {
            isShowingExitDialog=true;
            quitGameDialog = (z) new z().a();
            stage.addActor(quitGameDialog);
            y.a(quitGameDialog, stage);
            Runnable onClose=new Runnable() {
                @Override
                public void run() {
                    isShowingExitDialog=false;
                    quitGameDialog=null;
                }
            };
            // The same onClose goes to d and b, so either path clears the dialog state. The
            // runnable given to c exits the app.
            quitGameDialog.d(onClose);
            quitGameDialog.b(onClose);
            quitGameDialog.c(new Runnable() {
                @Override
                public void run() {
                    Gdx.app.exit();
                }
            });
        }
    }

    @Override
    public void callback(final CallbackData callbackData) {
        // The overlay is hidden on the calling thread. The screen change and the error message are
        // posted to the render thread.
        hideLoading();
        final boolean result=callbackData.result;

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    Map<String, Object> data = (Map<String, Object>) callbackData.data;
                    Object o = data.get("firstLogin");
                    boolean firstLoginReward = false;
                    if (o != null) {
                        firstLoginReward = (Boolean) o;
                    }
                    // A missing firstLogin counts as false. Writing false back into the callback's
                    // map means the reward is passed on only once through that map.
                    data.put("firstLogin", false);

                    Map<String, Object> params = new HashMap<>();
                    params.put("firstLoginReward", firstLoginReward);

                    game.goScreen(LevelScreen.class, params);

                } else {
                    String msg = LorroLix.localization.a(callbackData.msg);
                    // A null or empty localized message falls back to the generic login-failed
                    // text.
                    if (msg == null || "".equals(msg)) {
                        msg = LorroLix.localization.a("strings/msg_login_failed");
                    }

                    showErrorMsg(msg);
                }
            }
        });
    }

    private void showLoading(){
        ui.c.setVisible(true);
        isLoading=true;
    }

    private void hideLoading(){
        ui.c.setVisible(false);
        isLoading=false;
    }

    @Override
    protected void beforeRender(float delta) {
        super.beforeRender(delta);

        // While willSync stays set, showLoading runs every frame. A back press that hides the
        // overlay is undone on the next frame until l.a().d() returns true.
        if(willSync){
            if(l.a().d()){
                hideLoading();
                willSync=false;
            }else{
                showLoading();
            }
        }
    }
}
