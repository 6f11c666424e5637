/*
 * Task that, when run, calls handleDisconnect on the service held by the given stub, on whichever
 * thread runs the task.
 */
package mediabrowser;

import android.net.Uri;
import android.os.Bundle;

public final class DisconnectRunnable implements Runnable {

  public final MediaBrowserStub stub;

  public DisconnectRunnable(MediaBrowserStub stub, int tabId, Uri url, boolean forward, Bundle bundle) {
    this.stub = stub;
  }

  @Override
  public final void run() {
    this.stub.service.handleDisconnect();
  }
}
