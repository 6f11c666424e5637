package com.google.android.gms.games;

import android.net.Uri;

/**
 * Stand-in for Play Games' Player (see Games).
 */
public class Player {

    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The stand-in's players have no icon. */
    public Uri getIconImageUri() {
        return null;
    }
}
