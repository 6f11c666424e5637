package app.result

/** Ten more moves bought for 700 coins. */
class NoMovesBuy700(val flow: LevelResultNavigator) : Runnable {
    override fun run() {
        addMoves(flow, 10)
    }
}
