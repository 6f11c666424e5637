package app.result

/** A regular level is lost: back to the level map at this level. */
class LevelFailedRunnable(val navigator: LevelResultNavigator) : Runnable {
    override fun run() {
        LevelResultNavigator.openLevel(navigator)
    }
}
