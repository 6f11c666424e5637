/*
 * Sets busy to false on the element given at construction whenever it runs, so it can be reused.
 */
package app.match3;

public final class ElementBusyOffRunnable implements Runnable {
    public final GameElement element;

    public ElementBusyOffRunnable(GameElement element) {
        this.element = element;
    }

    public final void run() {
        element.busy = false;
    }
}
