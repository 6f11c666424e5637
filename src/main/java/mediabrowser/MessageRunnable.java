/*
 * Task that, when run, hands its Bundle and key to the stub service's handleMessage, bundle first;
 * the constructor's description argument becomes the key.
 */
package mediabrowser;

import android.os.Bundle;

public final class MessageRunnable implements Runnable {

  public final MediaBrowserStub stub;
  public final Bundle extras;
  public final String key;

  public MessageRunnable(MediaBrowserStub stub, final String description, final Bundle extras) {
    this.stub = stub;
    this.key = description;
    this.extras = extras;
  }

  @Override
  public final void run() {
    this.stub.service.handleMessage(extras, key);
  }
}
