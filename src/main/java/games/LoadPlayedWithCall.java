/*
 * PlayersCall that passes itself, the string played_with, maxResults, a fixed false and the
 * caller's forceReload to the zzbz client's zzaC. LoadRecentPlayedWithCall sends the same string
 * with true and false.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadPlayedWithCall extends PlayersCall {

  public final int maxResults;
  public final boolean forceReload;

  public LoadPlayedWithCall(GoogleApiClient googleApiClient, int maxResults, boolean forceReload) {
    super(googleApiClient);
    this.maxResults = maxResults;
    this.forceReload = forceReload;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    zzbz gamesClient = (zzbz) anyClient;
    gamesClient.zzaC(this, "played_with", maxResults, false, forceReload);
  }
}
