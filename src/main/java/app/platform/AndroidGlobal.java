package app.platform;

/**
 * Values the Android start fetches for the rest of the game.
 */
public final class AndroidGlobal {

    /** Filled by AdvertisingIdFetcher; null until then. */
    public static String googleAdvertisingId;
}
