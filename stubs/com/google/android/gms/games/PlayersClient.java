package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games' PlayersClient (see Games).
 */
public class PlayersClient {

    private final GoogleSignInAccount account;

    public PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /**
     * Finishes at once with the account as the player; Play Games fetches the player later.
     */
    public Task<Player> getCurrentPlayer() {
        if (account == null) {
            return new Task<>(null, new IllegalStateException("not signed in"));
        }
        return new Task<>(new Player(account.getId(), account.getDisplayName()), null);
    }
}
