package kotlin.jvm.internal;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.advertising.AdService;
import app.game.PlayerDataStore;
import app.common.ImageFactory;
import app.dialog.ActorLayout;
import reward.Reward;

import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
    public static synchronized SkinActorCache uiCache() {
        if (uiCache == null) {
            uiCache = new SkinActorCache();
        }
        return uiCache;
    }

    /**
     * The shared cache of named actions, made on first use.
     */
    public static synchronized ActionCache actionCache() {
        if (actionCache == null) {
            actionCache = new ActionCache();
        }
        return actionCache;
    }

    /**
     * Runs the named action on actor; an unknown name does nothing.
     */
    public static void runAction(Actor actor, String actionName) {
        runAction(actor, actionName, null);
    }

    /**
     * Runs the named action on actor with params, whose keys are "elementName.attribute" (see
     * ActionCache); an unknown name does nothing.
     */
    public static void runAction(Actor actor, String actionName, Map params) {
        Action action = actionCache().getActionWithParams(actionName, params == null ? null : new HashMap(params));
        if (action != null) {
            actor.addAction(action);
        }
    }

    /** Whether a level's progress has reached all its targets. */
    public static boolean targetsReached(Object progress) {
        if (!(progress instanceof cn.lorrolix.match3.core.entity.SeedEntry)) {
            return false;
        }
        for (cn.lorrolix.match3.core.entity.PassTarget target : ((cn.lorrolix.match3.core.entity.SeedEntry) progress).targets) {
            if (!target.isCompleted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The ads that the start sets (the Android start's AdManager); the desktop start has none.
     */
    public static AdService adService;

    /**
     * A rewarded video is ready to be shown.
     */
    public static boolean rewardedReady() {
        return adService != null && adService.isRewardedReady();
    }

    /**
     * Shows the rewarded video; the callback gets result true once its reward is earned.
     */
    public static void showRewarded(LorroLixCallback callback) {
        if (adService != null) {
            adService.showRewarded(callback);
        }
    }

    /**
     * Turns the banner on or off.
     */
    public static void showBanner(boolean show) {
        if (adService != null) {
            adService.showBanner(show);
        }
    }

    /**
     * Shows the full-screen ad that follows a level (won or lost), unless ads are removed.
     */
    public static void c1() {
        if (!r0()) {
            adService.showInterstitial();
        }
    }

    /**
     * Ads are removed: the player bought their removal, or there are no ads (no ad service).
     */
    public static boolean r0() {
        return adService == null || Integer.valueOf(1).equals(PlayerDataStore.getInstance().loadGameState().user.getRemoveAd());
    }

    /**
     * The price text of a store product. The billing layer keeps no store prices, so this is the
     * fallback text ("$" and the listed price).
     */
    public static String j0(String productId, String fallback) {
        return fallback;
    }

    /**
     * Splits amount into the pieces that fly one icon each: up to ten equal pieces, the last
     * taking the remainder (1000 gives ten of 100, 25 gives nine of 2 and one of 7, 3 gives three
     * of 1); 0 or less is one piece of that amount.
     */
    public static ArrayList<Integer> flightPieces(int amount) {
        int n = Math.max(1, Math.min(amount, 10));
        ArrayList<Integer> pieces = new ArrayList<Integer>(n);
        for (int i = 0; i < n; i++) {
            pieces.add(i < n - 1 ? amount / n : amount - amount / n * (n - 1));
        }
        return pieces;
    }

    /**
     * A bubble next to (x, y) in stage coordinates that previews rewards: each reward's image with
     * "x count" (templates "rewardBubble" with "bg" and "contentGroup", and "rewardBubbleItem" with
     * "img" and "numLabel"). align is the side of the point it opens on (Align.top: above it). It
     * fades out after 3 s; a new bubble replaces the one still shown.
     */
    public static void showRewardBubble(List rewards, float x, float y, int align, Stage stage) {
        Actor old = stage.getRoot().findActor("__REWARD_BUBBLE");
        if (old != null) {
            old.remove();
        }
        Group bubble = (Group) uiCache().getActor("rewardBubble");
        bubble.setName("__REWARD_BUBBLE");
        Group content = bubble.findActor("contentGroup");
        ArrayList<Actor> items = new ArrayList<Actor>();
        for (Object o : rewards) {
            Reward reward = (Reward) o;
            Group item = (Group) uiCache().getActor("rewardBubbleItem");
            ((Image) item.findActor("img")).setDrawable(ImageFactory.getDrawable(reward.type.image));
            ((Label) item.findActor("numLabel")).setText("x" + reward.count);
            items.add(item);
        }
        ActorLayout.arrange(content, 10, 0, items.toArray(new Actor[0]));
        bubble.setWidth(content.getWidth() + content.getX() * 2);
        bubble.findActor("bg").setWidth(bubble.getWidth());
        int anchor = (align & Align.top) != 0 ? Align.bottom
                : (align & Align.bottom) != 0 ? Align.top : Align.center;
        bubble.setPosition(x, y, anchor);
        bubble.setTouchable(Touchable.disabled);
        stage.addActor(bubble);
        bubble.getColor().a = 0;
        bubble.addAction(Actions.sequence(
                Actions.alpha(1, 0.2f),
                Actions.delay(3),
                Actions.alpha(0, 0.2f),
                Actions.removeActor()));
    }
}
