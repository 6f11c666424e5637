/*
 * Base zzj call whose failure result is a CaptureStateResultImpl wrapping the failure status;
 * LoadCurrentPlayerCall extends it.
 */
package games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

public abstract class CaptureStateCall extends zzj {
  public CaptureStateCall(GoogleApiClient googleApiClient) {
    super(googleApiClient);
  }

  @Override
  public final Result createFailedResult(Status status) {
    return (Result) new CaptureStateResultImpl(status);
  }
}
