/*
 * Minimal Result that carries nothing but the Status it was built with.
 */
package games;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class ResultImpl implements Result {
  public final Status status;

  public ResultImpl(Status status) {
    this.status = status;
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }
}
