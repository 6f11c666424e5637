/*
 * EventsCall that passes itself and the forceReload flag to the zzbz client's zzai when executed;
 * a failure yields an empty LoadEventsResultImpl.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadEventsByFlagCall extends EventsCall {

  public final boolean forceReload;

  public LoadEventsByFlagCall(GoogleApiClient googleApiClient, boolean forceReload) {
    super(googleApiClient);
    this.forceReload = forceReload;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    ((zzbz) anyClient).zzai(this, this.forceReload);
  }
}
