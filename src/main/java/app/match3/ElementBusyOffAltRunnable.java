/*
 * Clears the busy flag on the element passed at construction each time it runs.
 */
package app.match3;

public final class ElementBusyOffAltRunnable implements Runnable {
    public final GameElement element;

    public ElementBusyOffAltRunnable(GameElement element) {
        this.element = element;
    }

    public final void run() {
        element.busy = false;
    }
}
