/*
 * Starts MainActivity under Robolectric in the GameSandbox runner and checks what its start
 * registers in LorroLix and in the other static hooks, then runs Facebook and Play Games login,
 * the rewarded ad and banner, the advertising id and sharing. Before each test, a headless libGDX
 * app is made if none exists, Gdx.files is wrapped so internal paths resolve under assets/, and a
 * local GameServer starts whose port is written into every config property. After each test the
 * server stops, the stored settings are emptied and the static hooks are nulled. Service answers
 * come back through callbacks, so the tests wait on a one-slot queue while idling the main looper.
 */
package com.neongame.petfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.billing.BillingServiceImpl;
import app.common.GameConfig;
import app.data.BuildRecord;
import app.game.DispatchHolder;
import app.game.PlayerDataStore;
import app.game.StoreLauncher;
import app.login.GameSandbox;
import app.login.GpgsLoginService;
import app.login.LoginManager;
import app.platform.ActivityContext2;
import app.platform.ActivityHolder;
import app.platform.AndroidGlobal;
import app.platform.TextPixmapFactory;
import app.rest.ConfigHolder;
import app.screen.ScreenSize;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.files.FileHandle;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import de.tomgrill.gdxfacebook.core.GDXFacebook;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.k_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.GameServer;

/**
 * The Android start as MainActivity joins its services, over the stand-ins of stubs/ and the game
 * server stand-in. Its AndroidApplication.initialize cannot reach EGL here; what comes before it
 * runs. GameSandbox puts k_2 (the rewarded ad and banner calls) in the sandbox with the services.
 */
@RunWith(GameSandbox.class)
public class MainActivityTest {

    /**
     * Local game server for one test, started in start and stopped in stop.
     */
    private GameServer server;
    /**
     * The real Files, kept so the proxy can pass calls to it and stop can put it back.
     */
    private Files files;

    @Before
    public void start() throws Exception {
        // A headless application is made only when Gdx.app is unset; later tests in the same
        // sandbox find it set and reuse it.
        if (Gdx.app == null) {
            new HeadlessApplication(new ApplicationAdapter() {
            });
        }
        // Internal files are the game's assets/.
        files = Gdx.files;
        String root = new File("assets").getAbsolutePath() + "/";
        // Only internal is redirected, to an absolute handle under assets/; every other Files call
        // goes to the original. For example, internal("config.properties") becomes absolute of the
        // working folder's assets/config.properties.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
                (proxy, method, args) -> method.getName().equals("internal")
                        ? files.absolute(root + args[0]) : method.invoke(files, args));
        ScreenSize.prefix = "p10android";
        // Drops any store an earlier test left behind.
        PlayerDataStore.instance = null;

        Properties settings = GameConfig.loadProperties(new FileHandle("assets/config.properties"));
        // Started on port 0 with the API_KEY from the config; the port the server actually got is
        // read back on the next lines.
        server = new GameServer(0, settings.getProperty("API_KEY"));
        server.start();
        settings.replaceAll((key, value) -> value.toString().replaceFirst(":\\d+/", ":" + server.getPort() + "/"));
        // Loaded only after the rewrite, so the game's config points at the local server.
        ConfigHolder.config.load(settings);
    }

    @After
    public void stop() {
        server.stop();
        // Clearing and flushing the settings means the next test's store starts without this
        // test's user.
        PlayerDataStore.getInstance().settings.clear();
        PlayerDataStore.getInstance().settings.flush();
        PlayerDataStore.instance = null;
        Gdx.files = files;
        // What the start registered, and the test's accounts, go for the next tests of this sandbox.
        LorroLix.platform = null;
        LorroLix.loginService = null;
        LorroLix.billingService = null;
        LorroLix.analysisSevice = null;
        LorroLix.platformService = null;
        LorroLix.shareService = null;
        LorroLix.freeListener = null;
        StoreLauncher.handler = null;
        k_2.adService = null;
        GDXFacebook.account = null;
        GoogleSignIn.account = null;
    }

    /** Starts MainActivity up to AndroidApplication.initialize, which fails without EGL. */
    private static MainActivity launch() {
        // create runs onCreate up to AndroidApplication.initialize; the error thrown there is
        // expected, and get still returns the activity with everything registered before that
        // point.
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class);
        try {
            start.create();
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            // initialize: no EGL here (the first start, then the later ones).
        }
        return start.get();
    }

    private static void idle() {
        // Runs the tasks waiting on Robolectric's main looper; callbacks posted to the main thread
        // do not run until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the one answer of the game's services, running the main thread meanwhile. */
    private static LorroLixCallback.CallbackData answer(BlockingQueue<LorroLixCallback.CallbackData> answers) throws InterruptedException {
        // Up to 200 polls of 50 ms, about 10 s. The looper is idled before each poll so work
        // posted to the main thread can produce the answer, and once more after the answer so any
        // follow-up work it posted also runs.
        for (int i = 0; i < 200; i++) {
            idle();
            LorroLixCallback.CallbackData data = answers.poll(50, TimeUnit.MILLISECONDS);
            if (data != null) {
                idle();
                return data;
            }
        }
        throw new AssertionError("no answer");
    }

    private static LorroLixCallback.CallbackData login(LoginManager login) throws InterruptedException {
        // One slot holds the single answer that the login callback gives.
        BlockingQueue<LorroLixCallback.CallbackData> answers = new ArrayBlockingQueue<>(1);
        login.login(answers::add);
        return answer(answers);
    }

    private static BuildRecord state() {
        return PlayerDataStore.getInstance().loadGameState();
    }

    @Test
    public void startRegistersEveryService() {
        MainActivity activity = launch();
        assertEquals(LorroLix.Platform.android, LorroLix.platform);
        // Each service must hold this very activity; the Play Games one is reached through
        // LoginManager's platforms map.
        assertSame(activity, ((GpgsLoginService) ((LoginManager) LorroLix.loginService).platforms.get(LorroLix.LoginPlatform.gpgs)).activity);
        assertSame(activity, ((BillingServiceImpl) LorroLix.billingService).activity);
        assertSame(activity.tracker, LorroLix.analysisSevice);
        assertSame(activity, ((ActivityHolder) LorroLix.platformService).activity);
        assertSame(activity, ((DispatchHolder) LorroLix.shareService).value);
        assertTrue(LorroLix.freeListener instanceof TextPixmapFactory);
        assertSame(activity, ((ActivityContext2) StoreLauncher.handler).activity);
        assertSame(activity.ads, k_2.adService);
    }

    @Test
    public void facebookSignInGivesItsProfileAndACancelledOneFails() throws Exception {
        launch();
        LoginManager login = (LoginManager) LorroLix.loginService;
        // Facebook is chosen as the login platform; GDXFacebook.account is the profile that
        // sign-in gives in this test.
        login.platform = LorroLix.LoginPlatform.facebook;
        GDXFacebook.account = "{\"id\":\"fb-p10\",\"name\":\"Ann\",\"gender\":\"female\"}";
        LorroLixCallback.CallbackData signedIn = login(login);
        assertTrue(signedIn.msg, signedIn.result);
        SocializeUser user = state().user;
        // Facebook users get channel code 2, and female is stored as gender 2; Play Games users
        // get code 3 in the test below.
        assertEquals("2", user.getChannalCode());
        assertEquals("fb-p10", user.getChannalUserId());
        assertEquals("Ann", user.getDisplayName());
        assertEquals(2, (int) user.getGender());

        // With no account the sign-in fails: the answer carries the msg_login_failed key, and
        // after idling the manager is not logged in.
        GDXFacebook.account = null;
        LorroLixCallback.CallbackData cancelled = login(login);
        assertFalse(cancelled.result);
        assertEquals("vstring/msg_login_failed", cancelled.msg);
        idle();
        assertFalse(login.isLoggedIn());
    }

    /** Logs in through the Play Games sign-in screen, which answers resultCode and data. */
    private static LorroLixCallback.CallbackData playGames(MainActivity activity, int resultCode, Intent data) throws InterruptedException {
        // The one answer of this login is collected here while the sign-in screen is answered
        // through the shadow.
        BlockingQueue<LorroLixCallback.CallbackData> answers = new ArrayBlockingQueue<>(1);
        ((LoginManager) LorroLix.loginService).login(answers::add);
        // Idling first lets the sign-in activity that was queued on the main thread start, so it
        // can be found as started for result.
        idle();
        ShadowActivity shadow = shadowOf((Activity) activity);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // The shadow hands resultCode and data back to the activity for request 9001, just as a
        // finished sign-in screen would.
        shadow.receiveResult(signIn.intent, resultCode, data);
        return answer(answers);
    }

    @Test
    public void playGamesLoginMakesTheUserThenFindsItAndLogoutSignsOut() throws Exception {
        MainActivity activity = launch();
        LoginManager login = (LoginManager) LorroLix.loginService;
        login.platform = LorroLix.LoginPlatform.gpgs;
        // The account this test's sign-in gives; logout must clear it again.
        GoogleSignIn.account = new GoogleSignInAccount("g-p10", "Bea");

        LorroLixCallback.CallbackData first = playGames(activity, Activity.RESULT_OK, new Intent());
        assertTrue(first.msg, first.result);
        // firstLogin is true when the server creates the user, and false when a later login finds
        // the same id.
        assertEquals(true, ((Map) first.data).get("firstLogin"));
        int id = state().user.getId();
        assertTrue(id > 0);
        assertEquals("3", state().user.getChannalCode());
        assertEquals("g-p10", state().user.getChannalUserId());

        // Logout clears the user and signs out of Play Games.
        login.logout();
        idle();
        assertFalse(login.isLoggedIn());
        // After logout the store keeps a user whose id is 0.
        assertEquals(0, (int) state().user.getId());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));

        LorroLixCallback.CallbackData again = playGames(activity, Activity.RESULT_OK, new Intent());
        assertEquals(false, ((Map) again.data).get("firstLogin"));
        assertEquals(id, (int) state().user.getId());

        // The sign-in screen left without a result.
        LorroLixCallback.CallbackData cancelled = playGames(activity, Activity.RESULT_CANCELED, null);
        assertFalse(cancelled.result);
        assertEquals("vstring/msg_login_failed", cancelled.msg);
    }

    @Test
    public void rewardedAdAfterConsentGrantsItsRewardAndBannerToggles() throws Exception {
        // Supplied before launch, so the ad loaded at start finds one to load.
        RewardedAd.supplyNextAd();
        MainActivity activity = launch();
        idle();
        // Ready after start and idling; showing it uses it up, so afterwards it is no longer
        // ready.
        assertTrue(k_2.rewardedReady());

        BlockingQueue<LorroLixCallback.CallbackData> answers = new ArrayBlockingQueue<>(1);
        k_2.showRewarded(answers::add);
        assertTrue(answer(answers).result);
        assertFalse(k_2.rewardedReady());

        // Banner changes are applied on the main thread, so the looper is idled before each
        // visibility check.
        k_2.showBanner(true);
        idle();
        assertEquals(View.VISIBLE, activity.ads.banner.getVisibility());
        k_2.showBanner(false);
        idle();
        assertEquals(View.GONE, activity.ads.banner.getVisibility());
    }

    @Test
    public void theAdvertisingIdIsFetchedAtStart() throws Exception {
        // Cleared first because the id is a static; the test then polls up to 200 times 20 ms,
        // about 4 s, for the fetch that start begins.
        AndroidGlobal.googleAdvertisingId = null;
        MainActivity activity = launch();
        for (int i = 0; i < 200 && AndroidGlobal.googleAdvertisingId == null; i++) {
            Thread.sleep(20);
        }
        // The stored id must equal what AdvertisingIdClient gives for this activity.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), AndroidGlobal.googleAdvertisingId);
    }

    @Test
    public void shareOpensTheShareSheet() {
        MainActivity activity = launch();
        DispatchHolder share = (DispatchHolder) LorroLix.shareService;
        // The image name becomes files/PetFriends_shareimage.png under the content authority of
        // the package name plus .fileprovider.
        share.shareImage("Share", "PetFriends_shareimage.png");
        // getNextStartedActivity takes the started intent off the shadow's list, so the text share
        // below is read as the next one.
        Intent chooser = shadowOf((Activity) activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + activity.getPackageName() + ".fileprovider/files/PetFriends_shareimage.png", String.valueOf(image));

        // A text share sends a plain ACTION_SEND with text/plain and the text as EXTRA_TEXT,
        // inside a chooser like the image one.
        share.shareText("Invite", "Play with me");
        send = shadowOf((Activity) activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Play with me", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
