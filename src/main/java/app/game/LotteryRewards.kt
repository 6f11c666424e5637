/*
 * Loads the lottery reward table from lotteryRewards.xml once into a lazily created singleton and
 * looks rewards up by their number.
 */
package app.game

import com.badlogic.gdx.utils.XmlReader

class LotteryRewards {

    class LotteryReward {
        var number: Int = 0
        var reward: Int = 0

        override fun toString(): String {
            return "LotteryReward{number=$number, reward=$reward}"
        }
    }

    companion object {
        /**
         * Each root child becomes one entry, keeping document order. Its number and reward values
         * are read with XmlReader's getInt, and a missing value becomes 0.
         */
        fun loadRewards(): ArrayList<LotteryReward> {
            val file = com.badlogic.gdx.Gdx.files.internal("lotteryRewards.xml")
            val lotteryRewards = ArrayList<LotteryReward>()
            val reader = XmlReader()
            val root = reader.parse(file)
            var i = 0
            val n = root.childCount
            while (i < n) {
                val rewardEl = root.getChild(i)
                val number: Int = rewardEl.getInt("number", 0)
                val reward: Int = rewardEl.getInt("reward", 0)
                val lotteryReward = LotteryReward()
                lotteryReward.number = number
                lotteryReward.reward = reward
                lotteryRewards.add(lotteryReward)
                i++
            }


            return lotteryRewards
        }

        private var instance: LotteryRewards? = null

        /**
         * The first call builds the single table and loads lotteryRewards.xml into it.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): LotteryRewards {
            if (instance == null) {
                instance = LotteryRewards().also { it.rewards = loadRewards() }
            }
            return instance!!
        }
    }

    /**
     * Linear scan that returns the first entry with a matching number, so any later duplicates are
     * never returned. Returns null when nothing matches.
     */
    fun findReward(number: Int): LotteryReward? {
        for (reward in rewards!!) {
            if (reward.number == number) {
                return reward
            }
        }
        return null
    }

    /**
     * Set by getInstance and null on any instance created some other way.
     */
    var rewards: ArrayList<LotteryReward>? = null
}
