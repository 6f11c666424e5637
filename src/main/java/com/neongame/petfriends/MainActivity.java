/*
 * Puts the Android services into the shared LorroLix fields before the game object is built, then
 * hands the game to the libGDX backend and lays the ad banner over it. After start-up the activity
 * mostly relays calls: activity results go to the login service, and each lifecycle call goes on
 * to the tracker. The cutout insets are read by a task posted to the decor view and reach the game
 * through getSafeAreaInsets.
 */
package com.neongame.petfriends;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.advertising.AdManager;
import app.advertising.AdvertisingIdFetcher;
import app.advertising.AdvertisingInitCallback;
import app.billing.BillingServiceImpl;
import app.consent.ConsentManager;
import app.game.DispatchHolder;
import app.game.StoreLauncher;
import app.login.LoginManager;
import app.platform.ActivityContext2;
import app.platform.ActivityHolder;
import app.platform.CombinedTracker;
import app.platform.CutoutInsetsReader;
import app.platform.CutoutUtil;
import app.platform.TextPixmapFactory;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.lorrolix.common.LorroLix;

import kotlin.jvm.internal.k_2;

/**
 * Android start: registers the platform services in LorroLix, starts the advertising-id fetch and
 * the ad consent, then runs the game, with the banner at the bottom of the screen.
 */
public class MainActivity extends AndroidApplication implements VGameListener {

    /** The display cutout's insets in pixels, (left, bottom, right, top); CutoutInsetsReader fills it. */
    public final Rectangle safeArea = new Rectangle();
    /** The game. */
    public VGame portrait;
    /** Analytics; it also follows the activity's lifecycle. */
    public CombinedTracker tracker;
    /**
     * Holds the banner view placed at the bottom of the screen; the same manager is also handed to
     * k_2.adService.
     */
    public AdManager ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draw into the cutout area too; the safe area keeps the game's controls out of it.
        if (Build.VERSION.SDK_INT >= 28) {
            // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES exists only from API level 28, which the
            // check above guards.
            CutoutUtil.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        // The fetch runs on its own thread while the rest of onCreate goes on.
        new Thread(new AdvertisingIdFetcher(this)).start();

        LorroLix.platform = LorroLix.Platform.android;
        // Every LorroLix service is assigned before PetFriendsGame is constructed below.
        LorroLix.loginService = new LoginManager(this);
        LorroLix.billingService = new BillingServiceImpl(this);
        tracker = new CombinedTracker(this);
        // The tracker is initialized before it is published as LorroLix.analysisSevice.
        tracker.initialize();
        LorroLix.analysisSevice = tracker;
        LorroLix.platformService = new ActivityHolder(this);
        LorroLix.shareService = new DispatchHolder(1, this);
        LorroLix.freeListener = new TextPixmapFactory(this);
        StoreLauncher.handler = new ActivityContext2(this);
        ads = new AdManager(this);
        k_2.adService = ads;
        ConsentManager.gather(this, new AdvertisingInitCallback(this));

        portrait = new PetFriendsGame(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // initialize makes the libGDX view the content view, so the banner added next lies above
        // the game.
        initialize(portrait, config);

        // WRAP_CONTENT together with bottom and centre-horizontal gravity keeps the banner at its
        // own size, centred on the bottom edge.
        addContentView(ads.banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        View view = getWindow().getDecorView();
        // The reader is posted instead of run at once, so it runs on the UI thread after the decor
        // view is attached.
        view.post(new CutoutInsetsReader(this, view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code.
        LorroLix.loginService.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The super call comes first, so the tracker sees each lifecycle step after the framework
        // has handled it.
        tracker.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tracker.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tracker.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tracker.onDestroy();
    }

    @Override
    public Rectangle getSafeAreaInsets() {
        // The same rectangle object is returned every time, so values filled in later by
        // CutoutInsetsReader reach callers that kept it.
        return safeArea;
    }

    /** Android draws no notch frame. */
    @Override
    public Pixmap getIphoneXPixmap(String path) {
        return null;
    }
}
