package app.result

/** The no-moves offer was closed without buying: the level is lost. */
class NoMovesDismiss(val flow: LevelResultNavigator) : Runnable {
    override fun run() {
        flow.onLevelFailed()
    }
}
