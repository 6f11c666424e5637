/*
 * Moves the game to the next screen when a level ends and updates the saved player stats. Both
 * outcomes first add one to the fail or success count and to the total count in the saved game
 * state. Daily-challenge levels then return to LevelScreen with challenge flags, FB levels go to
 * FBLevelScreen, and regular levels get more work. A failed regular level runs LevelFailedRunnable
 * after a 0.2 s delay on the board and logs the failure. A passed one works out stars and rewards,
 * updates the level record and ranking score, may send the user to the server, counts the win
 * streak, and opens SuccessScreen.
 */
package app.result

import app.rest.ConfigHolder
import cn.lorrolix.restful.entity.SocializeUser
import cn.lorrolix.screens.FBLevelScreen
import cn.lorrolix.screens.LevelScreen
import cn.lorrolix.screens.SuccessScreen
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.lorrolix.common.LorroLix
import app.game.CountdownManager
import app.game.OfferManager
import app.game.PlayerDataStore
import app.game.UserSync
import app.game.WeekendOfferState as WinStreakManager
import app.match3.GameContext
import app.service.LoginService as DefaultLoginService
import logic.UpdateUserCallback
import app.common.PreferencesHelper
import app.common.SoundManager
import java.util.HashMap

/**
 * level and vgame are read from the game context once, when this object is built.
 */
class LevelResultNavigator(@JvmField val game: GameContext) {
    val level = game.levelState
    val vgame = game.vGame

    companion object {

        /** Returns to the level map positioned at the current level.  */
        @JvmStatic
        fun openLevel(nav: LevelResultNavigator) {
            // openLevel reads the FB flag from the level state captured at construction. The
            // position level number comes from the game's current levelState.
            val levelState = nav.level
            val isFb = levelState.levelData.isFb()
            val screens = nav.vgame
            val view = nav.game

            if (isFb) {
                val map = HashMap<String, Any>()
                map.put("positionLevel", view.levelState.levelNumber)
                screens.goScreen(FBLevelScreen::class.java, map)
            } else {
                val map = HashMap<String, Any>()
                map.put("positionLevel", view.levelState.levelNumber)
                screens.goScreen(LevelScreen::class.java, map)
            }
        }
    }
    /** When level failed */
    fun onLevelFailed() {
        val level = PlayerDataStore.getInstance().loadGameState()
        // The !! throws if the saved user has no fail count or no total count.
        val failTimes = level.user.getFailTimes()!!
        val totalTimes = level.user.getTotalTimes()!!
        level.user.setFailTimes(failTimes + 1)
        level.user.setTotalTimes(totalTimes + 1)
        PlayerDataStore.getInstance().saveGameState(level)
        PlayerDataStore.getInstance().settings.flush()

        val state = this.level
        val screens = vgame
        if (state.levelData.isDailyChallenge()) {
            //daily challenge level
            kotlin.jvm.internal.k_2.c1()

            val map = HashMap<String, Any>()
            // Failing passes false for moving to the next challenge, while a passed challenge
            // passes true.
            map.put("autoOpenChallengeDialog", true)
            map.put("autoMoveToNextChallenge", false)
            screens.goScreen(LevelScreen::class.java, map)
        } else if (state.levelData.isFb()) {
            //FB level
            kotlin.jvm.internal.k_2.c1()
            screens.goScreen(FBLevelScreen::class.java, HashMap<String, Any>())
        } else {
            // The failed-level flow runs on the board group after a 0.2 s delay.
            game.boardGroup.addAction(Actions.delay(0.2f, Actions.run(LevelFailedRunnable(this))))
            val analysisSevice = LorroLix.analysisSevice
            if (analysisSevice != null) {
                analysisSevice.failLevel("" + state.levelNumber)
            }
        }
    }

    /** When level succeeded */
    fun onLevelSucceeded() {
        val level = PlayerDataStore.getInstance().loadGameState()
        val succTimes = level.user.getSuccTimes()!!
        val totalTimes = level.user.getTotalTimes()!!
        level.user.setSuccTimes(succTimes + 1)
        level.user.setTotalTimes(totalTimes + 1)
        PlayerDataStore.getInstance().saveGameState(level)

        val state = this.level
        val screens = vgame
        if (state.levelData.isDailyChallenge()) {
            kotlin.jvm.internal.k_2.c1()
            //count finished daily challenges
            val ins = CountdownManager.getInstance()
            val success = PreferencesHelper.getInt(ins.settings, "dailyChallengeFinishedCount") + 1
            // The finished-challenge count is capped at 5. For example, a stored 5 becomes 6 and
            // is saved as 5.
            PreferencesHelper.putInt(ins.settings, "dailyChallengeFinishedCount", if (success >= 5) 5 else success, true)

            //unlock challenge level
            val playerRecord = PlayerDataStore.getInstance().loadGameState()
            // The challenge level goes up by one and is saved before the user stats are sent.
            playerRecord.user.setChallengeLevel(playerRecord.user.getChallengeLevel() + 1)
            PlayerDataStore.getInstance().saveGameState(playerRecord)
            UserSync.submitUserStats()

            val map = HashMap<String, Any>()
            map.put("autoMoveToNextChallenge", true)
            map.put("autoOpenChallengeDialog", true)

            screens.goScreen(LevelScreen::class.java, map)
        } else if (state.levelData.isFb()) {
            //FB level
            kotlin.jvm.internal.k_2.c1()
            val playerData = PlayerDataStore.getInstance()
            val fbLives = playerData.getFbLives() + 1
            // FB lives go up by one per win, capped at 8.
            PreferencesHelper.putInt(playerData.settings, "fbLives", if (fbLives > 8) 8 else fbLives, true)
            val map = HashMap<String, Any>()

            val playfbLevel = state.levelNumber
            // passLevel_FB_003 holds the highest FB level passed, and it is raised before the
            // check below.
            if (playfbLevel > PreferencesHelper.getInt(OfferManager.getInstance().preferences, "passLevel_FB_003")) {
                PreferencesHelper.putInt(OfferManager.getInstance().preferences, "passLevel_FB_003", playfbLevel, true)
            }
            map.put("positionLevel", playfbLevel)
            // The map moves on by itself only when this level is now the highest passed and this
            // is not a replay. For example, with 7 stored, passing 8 moves on, while replaying 5
            // does not.
            if (PreferencesHelper.getInt(OfferManager.getInstance().preferences, "passLevel_FB_003") == playfbLevel
                    && !state.replayMode) {
                map.put("autoMoveToNextLevel", true)
            }
            screens.goScreen(FBLevelScreen::class.java, map)
        } else {
            val analysisSevice = LorroLix.analysisSevice
            if (analysisSevice != null) {
                analysisSevice.finishLevel("" + state.levelNumber)
                // Outside replays, a per-level event is logged for levels up to 150 and then for
                // every tenth level. For example, 160 is logged but 155 is not.
                if (!state.replayMode && (state.levelNumber <= 150 || state.levelNumber % 10 == 0)) {
                    analysisSevice.logEvent("level_" + state.levelNumber)
                }
            }

            //success result
            SoundManager.playSound("game/sound.game.success")
            val view = game
            //calc result reward
            //calc basic score
            val calculator = view.boardGroup.rewardCalculator
            val result = state.result
            val cons = result.score
            val calcState = calculator.levelState
            val starScores = calcState.levelData.getStarScores()!!
            var starCount: Int
            // starScores[1] and [2] are the 2-star and 3-star thresholds; index 0 is not read. For
            // example, with [1000, 2000, 3000], a score of 2500 gives 2 stars.
            starCount = if (cons >= starScores[2]) 3
            else if (cons >= starScores[1]) 2 else 1

            //coin reward
            val max = PlayerDataStore.getInstance().getPassLevel()
            val passLevel = calcState.levelNumber
            // 50 coins are given only when this level is beyond the saved pass level, that is, on
            // its first pass.
            val coinReward = if (passLevel > max) 10 * 5 else 0

            //saving coin reward
            var savingCoinReward: Int
            val maxfbpassLevel = PlayerDataStore.getInstance().getPassLevel()
            // 500 saving coins are given only on the first pass of level 15 or later.
            if (passLevel >= 15 && passLevel > maxfbpassLevel) {
                savingCoinReward = 10 * 50
            } else {
                savingCoinReward = 0
            }


            //calc star number
            val levelRecord = PlayerDataStore.getInstance().getLevelRecord(passLevel)

            /*
  rule: you can get stars only when your star number is more than the star number you have ever reached.
  For example, you get 1 star if the new star number is 2 but the highest star number you have ever reached is 1, or you can not get any star if you have ever reached 2 in the past times and now you only get 1.
   */
            var starReward = 0
            val maxfbpassLevel2 = PlayerDataStore.getInstance().getPassLevel()
            // With a record, the reward is the gain over the old stars: an old 1 and a new 3 give
            // 2. Without a record, a level not beyond the pass level gives 0.
            if (levelRecord != null) {
                if (starCount > levelRecord.stars!!) {
                    starReward = starCount - levelRecord.stars!!
                }
            } else if (maxfbpassLevel2 < passLevel) {
                when (starCount) {
                    1 -> starReward = 1
                    2 -> starReward = 2
                    3 -> starReward = 3
                }
            }
            result.coins = coinReward
            result.rewardStars = starReward
            result.savingCoins = savingCoinReward
            result.stars = starCount

            //save level rank data
            val levelNum = result.level
            val score = cons
            val star = starCount
            val e = PlayerDataStore.getInstance().loadGameState()
            val passedMaxLevel = e.user.getPassLevel()
            val updateRank: Boolean
            // A new highest level adds its full score. A replay only swaps in a better score: an
            // old 2000 and a new 2500 add 500. updateRank is true only in these two cases.
            if (levelNum > passedMaxLevel) {
                e.user.setPassLevel(levelNum)
                e.user.setScore(e.user.getScore() + score)
                updateRank = true
            } else {
                val oldRecord = PlayerDataStore.getInstance().getLevelRecord(passLevel)
                updateRank = if (oldRecord != null && score > oldRecord.score!!) {
                    e.user.setScore(e.user.getScore() - oldRecord.score!! + score)
                    true
                } else false
            }

            // The level record is saved as "score|stars", e.g. "2500|2", and keeps the best
            // result: the stars and the total score above count from it.
            if (levelRecord == null || score > levelRecord.score!!) PreferencesHelper.putString(PlayerDataStore.getInstance().gameData, levelNum.toString(), score.toString() + "|" + star.toString(), true)
            // The change count goes up on every regular pass, even when nothing about the rank
            // changed.
            e.changeCount = e.changeCount + 1

            // The game state is saved before the server update, and the update is built from these
            // same saved values.
            PlayerDataStore.getInstance().saveGameState(e)
            //update score to server
            val loginService = LorroLix.loginService
            // The login service is cast to DefaultLoginService, so it must be that type. A submit
            // happens only when the user is logged in and the rank changed.
            if (loginService != null && (loginService as DefaultLoginService).isLoggedIn() && updateRank) {
                //success,then submit
                Gdx.app.log("PetFriends", "saveGameData() - start submit,gameUser=" + e)
                val user = SocializeUser()
                user.setId(e.user.getId())
                user.setPassLevel(e.user.getPassLevel())
                user.setScore(e.user.getScore())
                // The coin, saving-coin and star rewards are added only to this server copy; the
                // saved user here keeps its old amounts.
                user.setCoin(e.user.getCoin() + coinReward)
                user.setSavingCoin(e.user.getSavingCoin() + savingCoinReward)
                user.setStar(e.user.getStar() + starReward)
                user.setBoosterInfo(e.user.getBoosterInfo())
                ConfigHolder.userApi.updateUser(user, UpdateUserCallback())
            }

            if (state.levelData.isWinStreak()) {
                val winStreak = WinStreakManager.getInstance()
                // A win-streak level adds one to the streak count and stores the time of this win.
                winStreak.setWinStreakLevels(winStreak.getWinStreakLevels() + 1)
                val currentTimeMillis = System.currentTimeMillis()
                PreferencesHelper.putLong(winStreak.preferences, "winStreakLastWinTime", currentTimeMillis, true)
            }

            val map = HashMap<String, Any>()
            // The whole game context is passed to SuccessScreen under the key "view".
            map.put("view", view)
            screens.goScreen(SuccessScreen::class.java, map)
        }

    }
}
