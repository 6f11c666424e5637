/*
 * Videos.CaptureStateResult that holds only a status and always returns null from getCaptureState;
 * it is the failed result of CaptureStateCall.
 */
package games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.CaptureState;
import com.google.android.gms.games.video.Videos;

public final class CaptureStateResultImpl implements Videos.CaptureStateResult {

  public final Status status;

  public CaptureStateResultImpl(Status status) {
    this.status = status;
  }

  @Override
  public final CaptureState getCaptureState() {
    return null;
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }
}
