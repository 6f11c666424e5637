/*
 * Videos.CaptureAvailableResult that holds only a status and always answers isAvailable with
 * false; it is the failed result of CaptureAvailableCall.
 */
package games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.Videos;

public final class CaptureAvailableResultImpl implements Videos.CaptureAvailableResult {

  public final Status status;

  public CaptureAvailableResultImpl(Status status) {
    this.status = status;
  }

  @Override
  public final boolean isAvailable() {
    return false;
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }
}
