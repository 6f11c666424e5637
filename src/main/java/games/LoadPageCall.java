/*
 * PlayersCall that passes itself, pageSize, a fixed false and the caller's forceReload to the zzbz
 * client's zzao. LoadDefaultPageCall calls the same method with true and false instead.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadPageCall extends PlayersCall {

  public final int pageSize;
  public final boolean forceReload;

  public LoadPageCall(GoogleApiClient googleApiClient, int pageSize, boolean forceReload) {
    super(googleApiClient);
    this.pageSize = pageSize;
    this.forceReload = forceReload;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    zzbz gamesClient = (zzbz) anyClient;
    gamesClient.zzao(this, pageSize, false, forceReload);
  }
}
