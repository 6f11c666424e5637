package app.core;

import app.ui.widgets.ImageSliderActor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Actors of the level map layout (ui/screen/level_screen.xml) that LevelScreen uses. The HUD
 * buttons that LevelScreen builds go into the *Group holders.
 */
public final class LevelScreenViews {
    /** Host of the scrolling map pages. */
    public Group mapGroup;
    /** Top-left buttons, slid out while a dialog is open. */
    public Group leftGroup;
    /** Top-right button column, slid out while a dialog is open. */
    public Group rightGroup;
    public Group bottomGroup;
    public Group dailyCheckInGroup;
    public Group dailyChallengeGroup;
    public Group savingCoinsGroup;
    public Group winStreakGroup;
    public Group roomGroup;
    public Group lotteryGroup;
    public Actor leaderboardButton;
    public Actor sectionButton;
    public Actor settingButton;
    public Actor vipButton;
    public Actor fbPageButton;
    /** Opens the event map. */
    public Actor eventButton;
    public Group beginnerPackButton;
    public Image moreGamesImage;
    /** Background behind the button column under sectionButton. */
    public Actor buttonsBg;
    /** The flying lucky pack. */
    public Actor luckyPack;
    /** Shown while a drag holds the map at its top or bottom end. */
    public Group pageTip;
    public Label sectionLabel;
    /** How long the drag has held the page turn, up to the time it needs. */
    public ImageSliderActor pageProgress;

    public void bindActors(Group group) {
        mapGroup = group.findActor("mapGroup");
        leftGroup = group.findActor("leftGroup");
        rightGroup = group.findActor("rightGroup");
        bottomGroup = group.findActor("bottomGroup");
        dailyCheckInGroup = group.findActor("dailyCheckInGroup");
        dailyChallengeGroup = group.findActor("dailyChallengeGroup");
        savingCoinsGroup = group.findActor("savingCoinsGroup");
        winStreakGroup = group.findActor("winStreakGroup");
        roomGroup = group.findActor("roomGroup");
        lotteryGroup = group.findActor("lotteryGroup");
        leaderboardButton = group.findActor("leaderboard");
        sectionButton = group.findActor("section");
        settingButton = group.findActor("setting");
        vipButton = group.findActor("vip");
        fbPageButton = group.findActor("fbPage");
        eventButton = group.findActor("event");
        beginnerPackButton = group.findActor("beginnerPack");
        moreGamesImage = group.findActor("moreGames");
        buttonsBg = group.findActor("buttonsBg");
        luckyPack = group.findActor("luckyPack");
        pageTip = group.findActor("pageTip");
        sectionLabel = group.findActor("sectionLabel");
        pageProgress = group.findActor("pageProgress");
    }
}
