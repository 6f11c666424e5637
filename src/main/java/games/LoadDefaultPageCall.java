/*
 * PlayersCall that passes itself and pageSize to the zzbz client's zzao with fixed flags true and
 * false, where LoadPageCall passes false and its own forceReload.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadDefaultPageCall extends PlayersCall {

  public final int pageSize;

  public LoadDefaultPageCall(GoogleApiClient googleApiClient, int pageSize) {
    super(googleApiClient);
    this.pageSize = pageSize;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    zzbz gamesClient = (zzbz) anyClient;
    gamesClient.zzao(this, this.pageSize, true, false);
  }
}
