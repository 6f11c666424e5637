/*
 * Marks the element given at construction as busy whenever it runs; running it again has no
 * further effect.
 */
package app.match3;

public final class ElementBusyOnRunnable implements Runnable {
    public final GameElement element;

    public ElementBusyOnRunnable(GameElement element) {
        this.element = element;
    }

    @Override
    public final void run() {
        element.busy = true;
    }
}
