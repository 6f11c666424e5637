/*
 * Clears the element's busy flag, then passes the element to the input handler of its bound screen
 * so it is released.
 */
package app.match3;

public final class ElementReleaseRunnable implements Runnable {
    public final GameElement element;

    public ElementReleaseRunnable(GameElement gameElement) {
        this.element = gameElement;
    }

    /**
     * 退出占用
     */
    public final void run() {
        // 任务执行完成后设置状态为空闲
        element.busy = false;
        // 通知输入处理器释放该元素
        element.gameScreen.inputHandler.release(element);
    }
}
