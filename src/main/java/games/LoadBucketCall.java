/*
 * CaptureAvailableCall that, when executed, hands itself and the stored bucket number to the zzbz
 * client's zzac; a failure yields a CaptureAvailableResultImpl.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class LoadBucketCall extends CaptureAvailableCall {
  public final int bucket;

  public LoadBucketCall(GoogleApiClient googleApiClient, int bucket) {
    super(googleApiClient);
    this.bucket = bucket;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    zzbz gamesClient = (zzbz) anyClient;
    gamesClient.zzac(this, bucket);
  }
}
