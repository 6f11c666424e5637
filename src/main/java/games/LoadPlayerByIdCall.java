/*
 * PlayersCall that passes itself and the player id to the zzbz client's zzav with the flag fixed
 * at false; LoadPlayerByIdForceCall lets the caller choose it.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadPlayerByIdCall extends PlayersCall {

  public final String playerId;

  public LoadPlayerByIdCall(GoogleApiClient googleApiClient, String playerId) {
    super(googleApiClient);
    this.playerId = playerId;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    ((zzbz) anyClient).zzav(this, this.playerId, false);
  }
}
