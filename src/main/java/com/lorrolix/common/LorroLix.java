package com.lorrolix.common;

import app.common.Localization;
import app.common.ResourceLoader;
import app.parts.PrimaryPart;
import app.service.BillingService;
import app.service.LoginService;
import services.ActivityService;
import services.AnalysisService;

/**
 * The game's services, set by the start (the activity or the desktop launcher and the VGame
 * subclass) before the first screen. A service the platform lacks stays null.
 */
public final class LorroLix {

	public static Localization localization;

	public static ResourceLoader resourceLoader;

	public static LoginService loginService;

	public static BillingService billingService;

	public static AnalysisService analysisSevice;

	public static ActivityService platformService;

	/**
	 * The share target; callers cast it to the class the start registered.
	 */
	public static Object shareService;

	public static Platform platform;

	/**
	 * Renders text for the runtime fonts of freefonts.xml.
	 */
	public static PrimaryPart freeListener;

	public enum Platform {
		android, ios, desktop
	}

	/**
	 * Login providers; code is what the "LoginPlatform" preference stores.
	 */
	public enum LoginPlatform {
		facebook, gpgs, weibo, gamecenter;

		public final String code = name();
	}
}
