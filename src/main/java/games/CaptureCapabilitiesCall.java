/*
 * Base zzj call whose failure result is a CaptureCapabilitiesResultImpl wrapping the failure
 * status, with no capabilities attached.
 */
package games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

public abstract class CaptureCapabilitiesCall extends zzj {
  public CaptureCapabilitiesCall(GoogleApiClient googleApiClient) {
    super(googleApiClient);
  }

  @Override
  public final Result createFailedResult(Status status) {
    return (Result) new CaptureCapabilitiesResultImpl(status);
  }
}
