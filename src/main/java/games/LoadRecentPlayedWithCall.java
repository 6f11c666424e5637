/*
 * PlayersCall that passes itself, the string played_with, maxResults and fixed flags true and
 * false to the zzbz client's zzaC; the caller cannot set a reload flag.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadRecentPlayedWithCall extends PlayersCall {

  public final int maxResults;

  public LoadRecentPlayedWithCall(GoogleApiClient googleApiClient, int maxResults) {
    super(googleApiClient);
    this.maxResults = maxResults;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    zzbz gamesClient = (zzbz) anyClient;
    gamesClient.zzaC(this, "played_with", maxResults, true, false);
  }
}
