package app.match3

/**
 * What a won level gives: its score and stars, and the coins, saving coins and stars it adds to
 * the player's.
 */
class GameResult {
    @JvmField
    var level: Int = 0
    @JvmField
    var score: Int = 0
    @JvmField
    var stars: Int = 0
    @JvmField
    var coins: Int = 0
    @JvmField
    var savingCoins: Int = 0
    @JvmField
    var rewardStars: Int = 0
}
