/*
 * Call that, when executed, casts the client to zzbz and passes the stored achievement id and step
 * count to zzab. Unlike the other calls in this package, it does not pass itself along.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class IncrementAchievementCall extends IncrementAchievementBaseCall {

  public final String achievementId;
  public final int steps;

  public IncrementAchievementCall(GoogleApiClient googleApiClient, String achievementId, int steps) {
    super(googleApiClient);
    this.achievementId = achievementId;
    this.steps = steps;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    ((zzbz) anyClient).zzab(this.achievementId, this.steps);
  }

}
