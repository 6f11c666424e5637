package app.result

/** Five more moves bought for 400 coins. */
class NoMovesBuy400(val flow: LevelResultNavigator) : Runnable {
    override fun run() {
        addMoves(flow, 5)
    }
}
