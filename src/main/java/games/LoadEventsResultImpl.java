/*
 * Events.LoadEventsResult used for failed event calls. It keeps the status and returns a new
 * EventBuffer over an empty DataHolder on every getEvents call; release does nothing.
 */
package games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;

public final class LoadEventsResultImpl implements Events.LoadEventsResult {

  public final Status status;

  public LoadEventsResultImpl(Status status) {
    this.status = status;
  }

  @Override
  public final EventBuffer getEvents() {
    return new EventBuffer(DataHolder.empty(14));
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }

  @Override
  public final void release() {

  }
}
