package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import app.common.ImageFactory;
import kotlin.jvm.internal.k_2;

/**
 * The base of every dialog. A dialog is built when it is shown, in this order: the data hooks
 * (loadSettings, loadProfile, loadData, initData, loadChallenge, resetState), bindUI (copies the
 * layout), the "close" actor is looked up, initUI, the listener hooks (addListeners,
 * bindListeners, bindButtons, bindBuyButton, bindCloseButton), resetButtons; then it is added to
 * its parent and placed, a modal dialog gets its gray backdrop, and the show hooks run:
 * placeCloseButton, trackImpression and the show animation.
 * <p>
 * Several hooks stand for one step under other names; each default hands on to the next, so a
 * dialog overrides whichever one it uses: the show animation is playShowAnimation, showWithFade,
 * fadeIn, show() (default: the "DialogShow" action), and pinning the close button is
 * placeCloseButton, playEntrance, playEffect, showParticles (default: it stays where the layout
 * put it). The close callback is closeCallback, also set as onClose and callback and read as
 * hideCallback; the close button is closeButton, also read as rootGroup, content and effectType.
 */
public class BaseDialog extends Group {

    public final boolean modal;
    /**
     * The gray layer behind a modal dialog; a child of the dialog that covers the stage.
     */
    public Actor backdrop;
    /**
     * The layout's "close" actor; tapping it hides the dialog with closeCallback.
     */
    public Actor closeButton;
    public Runnable closeCallback;
    /**
     * Cleared while the dialog must stay open; the close button then does nothing.
     */
    public boolean closable = true;
    public boolean clickable = true;
    public boolean retryEnabled;
    public boolean busy;
    /**
     * Set by the first hide, so that a second one (a dialog that binds its own close besides the
     * base's, or a tap during the hide) neither runs the callback again nor hides twice.
     */
    private boolean hiding;

    public BaseDialog() {
        this(true);
    }

    public BaseDialog(boolean modal) {
        this.modal = modal;
    }

    public void show(Stage stage, int align) {
        open(stage.getRoot(), stage.getWidth(), stage.getHeight(), align);
    }

    public void showOn(Stage stage, int align) {
        show(stage, align);
    }

    public void showOn(Group parent, int align) {
        open(parent, parent.getWidth(), parent.getHeight(), align);
    }

    private void open(Group parent, float parentWidth, float parentHeight, int align) {
        hiding = false;
        loadSettings();
        loadProfile();
        loadData();
        initData();
        loadChallenge();
        resetState();
        bindUI();
        if (closeButton == null) {
            closeButton = findActor("close");
        }
        initUI();
        addListeners();
        bindListeners();
        bindButtons();
        bindBuyButton();
        bindCloseButton();
        resetButtons();

        parent.addActor(this);
        float x = (align & Align.left) != 0 ? 0 : (align & Align.right) != 0 ? parentWidth - getWidth() : (parentWidth - getWidth()) / 2;
        float y = (align & Align.bottom) != 0 ? 0 : (align & Align.top) != 0 ? parentHeight - getHeight() : (parentHeight - getHeight()) / 2;
        setPosition(x, y);
        if (modal) {
            backdrop = ImageFactory.createImage("grayBg");
            // Larger than the parent, so it still covers it while the dialog scales in.
            backdrop.setSize(parentWidth * 1.5f, parentHeight * 1.5f);
            backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            backdrop.setVisible(false);
            addActorAt(0, backdrop);
            k_2.runAction(backdrop, "DialogGrayBgShow");
        }
        placeCloseButton();
        trackImpression();
        playShowAnimation();
    }

    /**
     * Plays the "action_dialog/DialogHide" action, then runs callback, which may be null, and
     * removes the dialog. The callback runs first, as in the dialogs' own hides, so that it still
     * finds the dialog on its stage.
     */
    public void hide(final Runnable callback) {
        if (hiding) {
            return;
        }
        hiding = true;
        if (backdrop != null) {
            backdrop.setVisible(false);
        }
        Runnable removal = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.run();
                }
                remove();
            }
        };
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("r.runnable", removal);
        Action action = k_2.actionCache().getActionWithParams("action_dialog/DialogHide", params);
        if (action != null) {
            addAction(action);
        } else {
            removal.run();
        }
    }

    public void close(Runnable callback) {
        hide(callback);
    }

    /**
     * Hides the dialog without a callback.
     */
    public void hide2() {
        hide(null);
    }

    // data hooks
    public void loadSettings() {
    }

    public void loadProfile() {
    }

    public void loadData() {
    }

    public void initData() {
    }

    public void loadChallenge() {
    }

    public void resetState() {
    }

    // layout hooks
    public void bindUI() {
    }

    public void initUI() {
    }

    // listener hooks
    public void addListeners() {
    }

    public void bindListeners() {
    }

    public void bindButtons() {
    }

    public void bindBuyButton() {
    }

    /**
     * Tapping the close button hides the dialog with closeCallback, unless it is not closable.
     */
    public void bindCloseButton() {
        if (closeButton != null) {
            closeButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (closable) {
                        hide(closeCallback);
                    }
                }
            });
        }
    }

    public void resetButtons() {
    }

    // show hooks
    public void placeCloseButton() {
        playEntrance();
    }

    public void playEntrance() {
        playEffect();
    }

    public void playEffect() {
        showParticles();
    }

    public void showParticles() {
    }

    public void trackImpression() {
    }

    public void refresh() {
    }

    public void playShowAnimation() {
        showWithFade();
    }

    public void showWithFade() {
        fadeIn();
    }

    public void fadeIn() {
        show();
    }

    /**
     * The default show animation: the "DialogShow" action, starting from clear.
     */
    public void show() {
        setColor(Color.CLEAR);
        k_2.runAction(this, "DialogShow");
    }

    // click helpers: run action when actor is clicked
    public void bindButton(Actor actor, final Runnable action) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                action.run();
            }
        });
    }

    public void addClickAction(Actor actor, Runnable action) {
        bindButton(actor, action);
    }

    public void addClickListener(Actor actor, Runnable action) {
        bindButton(actor, action);
    }

    public void onClick(Actor actor, Runnable action) {
        bindButton(actor, action);
    }

    // the other names of closeCallback and closeButton

    public void setCloseCallback(Runnable callback) {
        closeCallback = callback;
    }

    public void setOnClose(Runnable callback) {
        closeCallback = callback;
    }

    public Runnable getOnClose() {
        return closeCallback;
    }

    public Runnable getHideCallback() {
        return closeCallback;
    }

    public void setCallback(Runnable callback) {
        closeCallback = callback;
    }

    public Runnable getCallback() {
        return closeCallback;
    }

    public Actor getRootGroup() {
        return closeButton;
    }

    public Actor getContent() {
        return closeButton;
    }

    public Actor getEffectType() {
        return closeButton;
    }
}
