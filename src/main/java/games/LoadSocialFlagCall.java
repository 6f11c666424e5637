/*
 * PlayersCall that passes itself and the forceReload flag to the zzbz client's zzag when executed;
 * a failure yields an empty LoadPlayersResultImpl.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadSocialFlagCall extends PlayersCall {

  public final boolean forceReload;

  public LoadSocialFlagCall(GoogleApiClient googleApiClient, boolean forceReload) {
    super(googleApiClient);
    this.forceReload = forceReload;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    ((zzbz) anyClient).zzag(this, forceReload);
  }
}
