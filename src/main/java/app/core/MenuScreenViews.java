package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Actors of the menu layout (ui/screen/menu_screen.xml) that MenuScreen uses.
 */
public final class MenuScreenViews {
    public Actor playButton;
    public Actor loginButton;
    /** Holds the login button; shown only while nobody is logged in. */
    public Group loginGroup;
    /** The first-login reward tip beside the login button. */
    public Actor loginRewardTip;
    public Actor shareButton;
    public Actor rateButton;
    public Actor privacyButton;
    /** Covers the menu while a login or sync runs. */
    public Group loadingGroup;

    public void bindActors(Group group) {
        playButton = group.findActor("play");
        loginButton = group.findActor("login");
        loginGroup = group.findActor("loginGroup");
        loginRewardTip = group.findActor("loginReward");
        shareButton = group.findActor("share");
        rateButton = group.findActor("rate");
        privacyButton = group.findActor("privacy");
        loadingGroup = group.findActor("loadingGroup");
    }
}
