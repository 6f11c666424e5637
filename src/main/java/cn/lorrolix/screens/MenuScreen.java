/*
 * Runs the main menu. On show it picks one prompt in priority order: the failed signature dialog,
 * then a pending login, then the consent dialog. It shows the login controls only while no login
 * session is active. Login goes through LoginDialog, which sets the platform and passes this
 * screen to the login service. callback then either opens LevelScreen with a first-login reward
 * flag or shows a toast. showLoading sets isLoading and hideLoading clears it; while it is set,
 * most click handlers return early and back dismisses the loading overlay first.
 */
package cn.lorrolix.screens;

import app.core.MenuScreenViews;
import kotlin.jvm.internal.k_2;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import app.dialog.LoginDialog;
import app.dialog.QuitGameDialog;
import app.game.DispatchHolder;
import app.game.PlayerDataStore;
import app.game.UserSync;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import app.common.ResourceManager;
import app.common.SoundManager;
import app.common.GameConfig;
import app.common.StringUtils;
import app.common.ImageFactory;
import app.login.LoginManager;
import app.platform.ActivityHolder;
import app.toast.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements LorroLixCallback so startLogin can hand this screen to the login service and get the
 * result back in callback.
 */
public class MenuScreen extends VScreen implements LorroLixCallback {
    MenuScreenViews ui= new MenuScreenViews();

    public static final String key_willLogin="willLogin";
    public static final String key_willSync="willSync";

    private boolean isShowingExitDialog;
    private QuitGameDialog quitGameDialog;

    /**
     * Set from the context map. show() clears it before calling startLogin, so the login dialog
     * opens only once per request.
     */
    private boolean willLogin=false;
    private boolean willSync=false;

    /**
     * Becomes true the first time afterRender sees ResourceManager.update() return true, so that
     * check and the unloadGroup call are not repeated.
     */
    private boolean setLoaded=false;
    private boolean isLoading=false;

    public MenuScreen(VGame game){
        super(game);
        willLogin=false;
    }

    @Override
    public void setContextMap(Map<String, Object> map) {
        // A null map leaves both flags unchanged, and so does a missing key. Only a key that is
        // present overwrites its flag.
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
        // LevelScreen's resource group is queued only when the game's newStart value is true.
        if(game.getBooleanValue("newStart", false)){
            ResourceManager.loadGroup(LevelScreen.class.getName());
        }
    }

    @Override
    protected void afterRender(float delta) {
        if(!setLoaded && ResourceManager.update()){
            ResourceManager.unloadGroup(LevelScreen.class.getName());
            setLoaded = true;
        }
    }

    @Override
    public void show() {
        super.show();

        // A failed signature check takes priority, and the login and consent dialogs are then
        // skipped for this show.
        if(!checkApkSign()){
            showApkCrackDialog();

            UserSync.submitCrack(true);
        }else if(willLogin) {
            willLogin=false;
            startLogin();
        }else{
            // The consent dialog appears only when no login was requested, and only while
            // acceptConsent is not stored as true.
            if(checkConsent()){
                showConsentDialog();
            }
        }

        k_2.showBanner(true);

        checkEvent();
    }

    private void checkEvent() {
        // The flag is stored even when analysisSevice is null. So page_login is logged at most
        // once for the stored data, and never if the service was absent that first time.
        if(!PlayerDataStore.getInstance().getBoolean("event_page_login", false)){
            if(LorroLix.analysisSevice!=null){
                LorroLix.analysisSevice.logEvent("page_login");
            }
            PlayerDataStore.getInstance().putBoolean("event_page_login", true);
        }
    }

    /**
     * Returns true without asking the platform only when there is no platform service. Only
     * the platform's isSignatureValid() can make it false.
     */
    private boolean checkApkSign() {
        // The platform service is cast to ActivityHolder, so any other implementation throws
        // ClassCastException here.
        if(LorroLix.platformService!=null){
            return ((ActivityHolder) LorroLix.platformService).isSignatureValid();
        }
        return true;
    }

    private void showConsentDialog() {
        app.dialog.ConsentDialog consentDialog= new app.dialog.ConsentDialog();
        consentDialog.show(stage, 1);
    }

    private void showApkCrackDialog(){
        app.dialog.ApkCrackDialog apkCrackDialog= new app.dialog.ApkCrackDialog();
        apkCrackDialog.show(stage, 1);
    }

    /**
     * True means consent is still needed, that is, acceptConsent is not stored as true.
     */
    private boolean checkConsent() {
        return !PlayerDataStore.getInstance().getBoolean("acceptConsent", false);
    }

    @Override
    protected void initScreenUIs() {
        // The layout must be bound before ui reads the stage root. postProcessUI and
        // checkVisible use the fields it fills.
        super.bindUI("ui/screen/menu_screen.xml");
        ui.bindActors(stage.getRoot());

        postProcessUI();

        checkVisible();

        k_2.showBanner(true);
    }

    private void postProcessUI() {
        ImageFactory.alignToStage(ui.privacyButton, stage,10);

        ImageFactory.alignToStage(ui.shareButton, stage, 16);
        ImageFactory.alignToStage(ui.rateButton, stage, 16);
    }

    private void checkVisible() {
        // All three are hidden first. The play button ends up visible in both branches. The login
        // group and reward tip appear only when there is no login service or it reports no login.
        ui.loginGroup.setVisible(false);
        ui.playButton.setVisible(false);
        ui.loginRewardTip.setVisible(false);

        if(LorroLix.loginService!=null && ((LoginManager) LorroLix.loginService).isLoggedIn()){
            ui.playButton.setVisible(true);
        }else{
            ui.loginGroup.setVisible(true);
            ui.loginRewardTip.setVisible(true);
            ui.playButton.setVisible(true);
        }
    }

    private void startLogin(){
        // Without a login service this does nothing, so neither the dialog nor the loading overlay
        // appears.
        if(LorroLix.loginService!=null){
            LoginDialog loginDialog= new LoginDialog();
            loginDialog.show(stage, 1);

            loginDialog.onPrimary = (new Runnable() {
                @Override
                public void run() {
                    // The overlay is shown before login starts, and callback hides it when the
                    // service reports back.
                    showLoading();
                    ((LoginManager) LorroLix.loginService).platform = LorroLix.LoginPlatform.facebook;
                    ((LoginManager) LorroLix.loginService).login(MenuScreen.this);
                }
            });
            loginDialog.onSecondary = (new Runnable() {
                @Override
                public void run() {
                    showLoading();
                    // The secondary choice uses gpgs on every platform except iOS, where it uses
                    // gamecenter.
                    LorroLix.LoginPlatform platform= LorroLix.LoginPlatform.gpgs;
                    if(LorroLix.platform== LorroLix.Platform.ios){
                        platform= LorroLix.LoginPlatform.gamecenter;
                    }
                    ((LoginManager) LorroLix.loginService).platform = platform;
                    ((LoginManager) LorroLix.loginService).login(MenuScreen.this);
                }
            });
        }
    }

    @Override
    protected void bindListeners() {
        ui.loginButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isLoading){
                    return;
                }
                SoundManager.playSound("common/sound.button.click");

                // The network check runs only when a platform service exists. Without one, login
                // starts directly.
                if(LorroLix.platformService!=null&&!((ActivityHolder) LorroLix.platformService).isNetworkAvailable()){
                    alertNetworkDialog();
                }else{
                    MenuScreen.this.startLogin();
                }
            }
        });
        ui.playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isLoading){
                    return;
                }
                // Removing the listeners at once stops a second tap from calling goScreen again
                // while the screen changes.
                ui.playButton.clearListeners();
                SoundManager.playSound("common/sound.button.click");
                game.goScreen(LevelScreen.class);
            }
        });
        ui.privacyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the other buttons, this handler does not check isLoading, so a non-blank
                // policy URL opens even while login is in progress.
                String url= GameConfig.getInstance().getProperty("privacy_policy_url");
                if(StringUtils.isNotBlank(url)) {
                    Gdx.net.openURI(url);
                }
            }
        });
        ui.shareButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isLoading){
                    return;
                }
                if(LorroLix.shareService!=null){
                    String title= LorroLix.localization.getString("vstring/btn_share");
                    // The store link key is gp_url by default and ios_url on iOS. The URL it names
                    // is put into the localized share text.
                    String urlKey="gp_url";
                    if(LorroLix.platform == LorroLix.Platform.ios){
                        urlKey="ios_url";
                    }

                    String url= GameConfig.getInstance().getProperty(urlKey);

                    String text= LorroLix.localization.format("vstring/text_share", url);

                    ((DispatchHolder) LorroLix.shareService).shareText(title, text);
                }
                // super.clicked runs whether or not a share service exists.
                super.clicked(event, x, y);
            }
        });
        ui.rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(isLoading){
                    return;
                }
                String urlKey="gp_url";
                if(LorroLix.platform == LorroLix.Platform.ios){
                    urlKey="ios_url";
                }

                String url= GameConfig.getInstance().getProperty(urlKey);

                // A blank or missing URL is ignored, and the button then does nothing.
                if(StringUtils.isNotBlank(url)) {
                    Gdx.net.openURI(url);
                }
            }
        });
    }

    protected void alertNetworkDialog(){
        showErrorMsg(LorroLix.localization.getString("vstring/msg_no_network"));
    }

    @Override
    protected void initAudios() {
        SoundManager.playMusic("music.level.bg");
    }

    private void showErrorMsg(String msg){
        // When the screen has no stage yet, the message is dropped instead of shown.
        if(getStage() != null) {
            new Toast(msg).show(stage);
        }
    }

    @Override
    protected void back() {
        SoundManager.playSound("common/sound.button.click");
        if(isLoading){
            // This only hides the overlay and clears isLoading. It does not stop a login already
            // sent, so callback can still arrive later.
            hideLoading();
        }else if(isShowingExitDialog && quitGameDialog!=null){
            quitGameDialog.hide(null);
            quitGameDialog=null;
            isShowingExitDialog=false;
        }else {
            isShowingExitDialog=true;
            quitGameDialog = new QuitGameDialog();
            quitGameDialog.show(stage, 1);
            Runnable onClose=new Runnable() {
                @Override
                public void run() {
                    isShowingExitDialog=false;
                    quitGameDialog=null;
                }
            };
            // The same onClose goes to onCancel and closeCallback, so either path clears the
            // dialog state. The runnable given to onConfirm exits the app.
            quitGameDialog.onCancel = (onClose);
            quitGameDialog.closeCallback = (onClose);
            quitGameDialog.onConfirm = (new Runnable() {
                @Override
                public void run() {
                    Gdx.app.exit();
                }
            });
        }
    }

    @Override
    public void callback(final CallbackData callbackData) {
        // The overlay is hidden on the calling thread. The rest is posted to the render thread
        // with Gdx.app.postRunnable.
        hideLoading();
        final boolean result=callbackData.result;

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (result) {
                    Map<String, Object> data = (Map<String, Object>) callbackData.data;
                    // A missing firstLogin counts as false. The key is then set to false in the
                    // shared data map. For example, data {firstLogin: true} gives firstLoginReward
                    // true once, and the same map gives false afterwards.
                    Object o = data.get("firstLogin");
                    boolean firstLoginReward = false;
                    if (o != null) {
                        firstLoginReward = (Boolean) o;
                    }
                    data.put("firstLogin", false);

                    Map<String, Object> params = new HashMap<>();
                    params.put("firstLoginReward", firstLoginReward);

                    game.goScreen(LevelScreen.class, params);

                } else {
                    String msg = LorroLix.localization.getString(callbackData.msg);
                    // When the localized message is null or empty, the generic login failure text
                    // is shown instead.
                    if (msg == null || "".equals(msg)) {
                        msg = LorroLix.localization.getString("vstring/msg_login_failed");
                    }

                    showErrorMsg(msg);
                }
            }
        });
    }

    private void showLoading(){
        ui.loadingGroup.setVisible(true);
        isLoading=true;
    }

    private void hideLoading(){
        ui.loadingGroup.setVisible(false);
        isLoading=false;
    }

    @Override
    protected void beforeRender(float delta) {
        super.beforeRender(delta);

        // No cloud sync runs at start, so a willSync from the context map only clears the
        // loading overlay once.
        if(willSync){
            hideLoading();
            willSync=false;
        }
    }
}
