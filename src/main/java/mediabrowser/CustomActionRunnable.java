/*
 * Task that, when run, passes its Bundle and action to the stub service's handleCustomAction,
 * bundle first; the constructor's key argument becomes the action.
 */
package mediabrowser;

import android.os.Bundle;

public final class CustomActionRunnable implements Runnable {

  public final MediaBrowserStub stub;
  public final String action;
  public final Bundle extras;

  public CustomActionRunnable(MediaBrowserStub stub, final String key, final Bundle value) {
    this.stub = stub;
    this.action = key;
    this.extras = value;
  }

  @Override
  public final void run() {
    this.stub.service.handleCustomAction(extras, action);
  }
}
