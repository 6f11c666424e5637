/*
 * PlayersCall that passes itself, the player id and the caller's forceReload to the zzbz client's
 * zzav. It matches LoadPlayerByIdCall except that the flag is not fixed at false.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadPlayerByIdForceCall extends PlayersCall {

  public final String playerId;

  public final boolean forceReload;

  public LoadPlayerByIdForceCall(GoogleApiClient googleApiClient, String playerId, boolean forceReload) {
    super(googleApiClient);
    this.playerId = playerId;
    this.forceReload = forceReload;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    ((zzbz) anyClient).zzav(this, this.playerId, forceReload);
  }
}
