/*
 * Base zzj call for the player loads in this package; on failure it answers with a
 * LoadPlayersResultImpl holding the status and an empty player buffer.
 */
package games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

public abstract class PlayersCall extends zzj {
  public PlayersCall(GoogleApiClient googleApiClient) {
    super(googleApiClient);
  }

  @Override
  public final Result createFailedResult(Status status) {
    return (Result) new LoadPlayersResultImpl(status);
  }
}
