package com.neongame.petfriends;

import app.common.Localization;
import app.common.ResourceLoader;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;
import cn.lorrolix.frame.VLoadingScreen;
import cn.lorrolix.match3.core.utils.PassConditionTable;
import cn.lorrolix.screens.LogoScreen;
import cn.lorrolix.screens.PhaseLoadingScreen;

import com.lorrolix.common.LorroLix;

import app.screen.ScreenSize;

/**
 * The game. It registers the shared localization and resource loader, names the preference
 * files, makes PhaseLoadingScreen the default loading screen and opens LogoScreen. The platform
 * start (DesktopLauncher, MainActivity) builds it with its VGameListener.
 */
public class PetFriendsGame extends VGame {

	/** Prefix of the preference files ("PetFriends_gameSetting", "PetFriends_gameData" ...). */
	public static final String GAME_NAME = "PetFriends";

	public PetFriendsGame(VGameListener gameListener) {
		super(gameListener);
	}

	/**
	 * Runs once Gdx is up and before initLanguage reads the player's stored language, which needs
	 * the preference prefix.
	 */
	@Override
	public void beforeStart() {
		ScreenSize.prefix = GAME_NAME;
		LorroLix.localization = new Localization();
		LorroLix.resourceLoader = new ResourceLoader();
	}

	@Override
	public void initLoadingScreen() {
		loadingScreen = (VLoadingScreen) getScreenByClass(PhaseLoadingScreen.class);
	}

	@Override
	public void start() {
		super.start();
		setScreen(LogoScreen.class);
	}

	/**
	 * Called by LogoScreen while the logo shows: reads the goal of every level, which the map's
	 * level buttons show, on a background thread under the lock the buttons take.
	 */
	@Override
	public void initTasks() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (PassConditionTable.class) {
					if (PassConditionTable.instance == null) {
						PassConditionTable table = new PassConditionTable();
						table.load();
						PassConditionTable.instance = table;
					}
				}
			}
		}, "initTasks").start();
	}
}
