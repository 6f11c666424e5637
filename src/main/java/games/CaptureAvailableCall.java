/*
 * Base zzj call whose failure result is a CaptureAvailableResultImpl wrapping the failure status,
 * which reports capture as not available.
 */
package games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

public abstract class CaptureAvailableCall extends zzj {
  public CaptureAvailableCall(GoogleApiClient googleApiClient) {
    super(googleApiClient);
  }

  @Override
  public final Result createFailedResult(Status status) {
    return (Result) new CaptureAvailableResultImpl(status);
  }
}
