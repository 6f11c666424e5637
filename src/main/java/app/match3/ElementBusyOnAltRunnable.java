/*
 * Sets the busy flag on the element passed at construction each time it runs; it never clears it.
 */
package app.match3;

public final class ElementBusyOnAltRunnable implements Runnable {
    public final GameElement element;

    public ElementBusyOnAltRunnable(GameElement element) {
        this.element = element;
    }

    @Override
    public final void run() {
        element.busy = true;
    }
}
