package board.task

/**
 * The switches of a developer build: a level range (or list) to play in a row from the start,
 * and the hints. A player's build leaves them all off.
 */
object BuildFlags {
    /** A range or list has been picked in the level picker. */
    @JvmField
    var active = false

    @JvmField
    var startLevel = 0

    @JvmField
    var endLevel = 0

    /** Levels picked one by one; they win over the range. */
    @JvmField
    var customLevels: ArrayList<Any?>? = null

    /** The levels to play, from refresh(). */
    @JvmField
    var levels = ArrayList<Any?>()

    /** The start goes straight to the first of levelIds. */
    @JvmField
    var enabled = false

    @JvmField
    var levelIds = ArrayList<Any?>()

    @JvmField
    var hintsDisabled = false

    @JvmField
    var disabled = false

    /** levels becomes the picked list, or the range from startLevel to endLevel. */
    @JvmStatic
    fun refresh() {
        levels = ArrayList()
        val custom = customLevels
        if (custom != null && custom.isNotEmpty()) {
            levels.addAll(custom)
        } else {
            for (level in startLevel..Math.max(startLevel, endLevel)) levels.add(level)
        }
    }

    /** The start plays the levels from now on. */
    @JvmStatic
    fun apply() {
        levelIds = ArrayList(levels)
        enabled = active && levelIds.isNotEmpty()
    }
}
