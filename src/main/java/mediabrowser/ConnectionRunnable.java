/*
 * Task that, when run, calls handleConnection on the service held by the given stub, on whichever
 * thread runs it.
 */
package mediabrowser;

import android.os.Bundle;

public final class ConnectionRunnable implements Runnable {

  public final MediaBrowserStub stub;

  public ConnectionRunnable(MediaBrowserStub stub, int error, final Bundle extras) {
    this.stub = stub;
  }

  @Override
  public final void run() {
    this.stub.service.handleConnection();
  }
}
