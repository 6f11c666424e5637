package kotlin.jvm.internal;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.advertising.AdService;
import app.game.PlayerDataStore;

import com.lorrolix.common.LorroLixCallback;

import java.util.HashMap;
import java.util.Map;

import scene.cache.ActionCache;
import scene.cache.SkinActorCache;

/**
 * The game's own helpers under this name (not Kotlin's): the shared UI caches and named actions.
 */
public final class k_2 {

    private static SkinActorCache uiCache;
    private static ActionCache actionCache;

    /**
     * The shared cache of layouts and templates, made on first use.
     */
    public static synchronized SkinActorCache b0() {
        if (uiCache == null) {
            uiCache = new SkinActorCache();
        }
        return uiCache;
    }

    /**
     * The shared cache of named actions, made on first use.
     */
    public static synchronized ActionCache a0() {
        if (actionCache == null) {
            actionCache = new ActionCache();
        }
        return actionCache;
    }

    /**
     * Runs the named action on actor; an unknown name does nothing.
     */
    public static void p(Actor actor, String actionName) {
        q(actor, actionName, null);
    }

    /**
     * Runs the named action on actor with params, whose keys are "elementName.attribute" (see
     * ActionCache); an unknown name does nothing.
     */
    public static void q(Actor actor, String actionName, Map params) {
        Action action = a0().getActionWithParams(actionName, params == null ? null : new HashMap(params));
        if (action != null) {
            actor.addAction(action);
        }
    }

    /**
     * The ads that the start sets (the Android start's AdManager); the desktop start has none.
     */
    public static AdService adService;

    /**
     * A rewarded video is ready to be shown.
     */
    public static boolean t() {
        return adService != null && adService.isRewardedReady();
    }

    /**
     * Shows the rewarded video; the callback gets result true once its reward is earned.
     */
    public static void e1(LorroLixCallback callback) {
        if (adService != null) {
            adService.showRewarded(callback);
        }
    }

    /**
     * Turns the banner on or off.
     */
    public static void a1(boolean show) {
        if (adService != null) {
            adService.showBanner(show);
        }
    }

    /**
     * Ads are removed: the player bought their removal, or there are no ads (no ad service).
     */
    public static boolean r0() {
        return adService == null || Integer.valueOf(1).equals(PlayerDataStore.getInstance().loadGameState().user.getRemoveAd());
    }
}
