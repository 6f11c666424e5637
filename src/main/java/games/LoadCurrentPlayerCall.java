/*
 * CaptureStateCall that passes only itself to the zzbz client's zzW when executed; a failure
 * yields a CaptureStateResultImpl.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadCurrentPlayerCall extends CaptureStateCall {

  public LoadCurrentPlayerCall(GoogleApiClient googleApiClient) {
    super(googleApiClient);
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    ((zzbz) anyClient).zzW(this);
  }
}
