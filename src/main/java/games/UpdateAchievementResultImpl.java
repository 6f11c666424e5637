/*
 * Achievements.UpdateAchievementResult built by AchievementCall on failure. It keeps the failure
 * status and reads the achievement id from the originating call rather than holding its own copy.
 */
package games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;

public final class UpdateAchievementResultImpl implements Achievements.UpdateAchievementResult {

  public final AchievementCall request;

  public final Status status;

  public UpdateAchievementResultImpl(AchievementCall request, Status status) {
    this.request = request;
    this.status = status;
  }

  @Override
  public final String getAchievementId() {
    return this.request.achievementId;
  }

  @Override
  public final Status getStatus() {
    return this.status;
  }
}
