package app.advertising;

import com.lorrolix.common.LorroLixCallback;

/**
 * The ads the game shows: a rewarded video, a banner and a full-screen ad after a level. The
 * Android start sets one (kotlin.jvm.internal.k_2.adService); the desktop start has none.
 */
public interface AdService {

    /** A rewarded video is loaded and may be shown. */
    boolean isRewardedReady();

    /**
     * Shows the rewarded video. The callback gets result true once its reward is earned, else
     * false with a message key.
     */
    void showRewarded(LorroLixCallback callback);

    void showBanner(boolean show);

    /** Shows the full-screen ad that follows a level, when one is loaded; else nothing. */
    void showInterstitial();
}
