/*
 * Receives the text typed into the deletion prompt and filters it with the dialog's
 * removeIllegals. It shows the result in the dialog label, and unlocks deletion when the result
 * equals "delete", ignoring case.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;

public final class DeleteConfirmInputListener implements Input.TextInputListener {
    public final DeleteAccountStep2Dialog dialog;

    public DeleteConfirmInputListener(DeleteAccountStep2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void input(final String text) {
        // The update is posted with postRunnable because the text-input callback may arrive on
        // another thread, while label and button changes belong on the application thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public final void run() {
                String t = DeleteConfirmInputListener.this.dialog.removeIllegals(text);
                ((Label) dialog.ui.label).setText(t);

                if("delete".equalsIgnoreCase(t)){
                    dialog.confirmed = true;
                    ((LabelButton) dialog.ui.providerE).disabled = false;
                }
            }
        });
    }

    @Override
    public final void canceled() {
    }
}
