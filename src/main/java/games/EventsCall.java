/*
 * Base zzj call for event loads; a failure is answered with a LoadEventsResultImpl holding the
 * status and an empty event buffer.
 */
package games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

public abstract class EventsCall extends zzj {
  public EventsCall(GoogleApiClient googleApiClient) {
    super(googleApiClient);
  }

  @Override
  public final Result createFailedResult(Status status) {
    return (Result) new LoadEventsResultImpl(status);
  }
}
