/*
 * AchievementCall that passes itself, the leaderboard id and the score to the zzbz client's zzaQ.
 * The achievement id given to the constructor is what the inherited failure result reports.
 */
package games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.internal.zzbz;

public final class SubmitScoreCall extends AchievementCall {

  public final String leaderboardId;
  public final int score;

  public SubmitScoreCall(String achievementId, GoogleApiClient googleApiClient, String leaderboardId, int score) {
    super(googleApiClient, achievementId);
    this.leaderboardId = leaderboardId;
    this.score = score;
  }

  @Override
  public final void doExecute(Api.AnyClient anyClient) {
    ((zzbz) anyClient).zzaQ(this, this.leaderboardId, this.score);
  }
}
