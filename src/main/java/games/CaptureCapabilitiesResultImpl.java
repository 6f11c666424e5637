/*
 * Videos.CaptureCapabilitiesResult that holds only a status; getCapabilities always returns null,
 * so the status is the only meaningful part of it.
 */
package games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.VideoCapabilities;
import com.google.android.gms.games.video.Videos;

public final class CaptureCapabilitiesResultImpl implements Videos.CaptureCapabilitiesResult {

  public final Status status;

  public CaptureCapabilitiesResultImpl(Status status) {
    this.status = status;
  }

  @Override
  public final VideoCapabilities getCapabilities() {
    return null;
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }
}
