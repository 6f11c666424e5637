/*
 * EventsCall that, when executed, passes itself, the forceReload flag and the id array to the zzbz
 * client's zzak. A failure yields a LoadEventsResultImpl with an empty buffer.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadByIdsCall extends EventsCall {

  public final boolean forceReload;

  public final String[] ids;

  public LoadByIdsCall(GoogleApiClient googleApiClient, boolean forceReload, String[] ids) {
    super(googleApiClient);
    this.forceReload = forceReload;
    this.ids = ids;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    ((zzbz) anyClient).zzak(this, this.forceReload, this.ids);
  }
}
