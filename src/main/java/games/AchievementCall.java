/*
 * Base zzj call carrying an achievement id. On failure it is answered with an
 * UpdateAchievementResultImpl that holds the failure status and reports this call's achievementId.
 */
package games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.zzj;

public abstract class AchievementCall extends zzj {
  public final String achievementId;

  public AchievementCall(GoogleApiClient googleApiClient, String achievementId) {
    super(googleApiClient);
    this.achievementId = achievementId;
  }

  @Override
  public final Result createFailedResult(Status status) {
    return (Result) new UpdateAchievementResultImpl(this, status);
  }
}
