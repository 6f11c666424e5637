/*
 * Callback stub that turns incoming message and channel-ready callbacks into tasks posted to the
 * main thread, where the matching ConnectionState handler runs.
 */
package mediabrowser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import customtabs.TabsCallback.TabsCallbackStub;

public final class MediaBrowserStub extends TabsCallbackStub {

  public final Handler handler;
  public final ConnectionState service;

  public MediaBrowserStub(ConnectionState service) {
    super();
    // Bound to the main looper, so every posted task runs on the main thread whatever thread the
    // callback arrives on.
    this.handler = new Handler(Looper.getMainLooper());
    this.service = service;
  }

  @Override
  public final void onPostMessage(Bundle value, String key) {
    // With no service, the callback is dropped and nothing is posted.
    if (this.service == null) {
      return;
    }
    this.handler.post(new MessageRunnable(this, key, value));
  }

  @Override
  public final void onMessageChannelReady(Bundle value) {
    if (this.service == null) {
      return;
    }

    this.handler.post(new Runnable() {

      @Override
      public final void run() {
        MediaBrowserStub.this.service.handleChannelReady();
      }
    });
  }
}
