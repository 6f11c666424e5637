/*
 * Players.LoadPlayersResult used as the failed result of PlayersCall. It keeps the status and
 * builds a new PlayerBuffer over an empty DataHolder on every getPlayers call; release does
 * nothing.
 */
package games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;

public final class LoadPlayersResultImpl implements Players.LoadPlayersResult {
  public final Status status;

  public LoadPlayersResultImpl(Status status) {
    this.status = status;
  }

  @Override
  public final PlayerBuffer getPlayers() {
    return new PlayerBuffer(DataHolder.empty(14));
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }

  @Override
  public final void release() {

  }
}
