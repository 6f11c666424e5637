/*
 * Binds scene2d actors from a group by child name into generic slots, using three name sets picked
 * by kind: a coin offer (kind 0), a layout with lottery, info and yes/no actors (kind 1), and a
 * coin-saving layout (any other kind). After binding, it copies some slots into named alias fields
 * so callers can read them by meaning. The slots and the aliases then refer to the same actor
 * objects.
 */
package app.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.AdButton;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;

public final class PopupBinder {
    public Group firstGroup;
    public Group secondGroup;
    public Group thirdGroup;
    public Group fourthGroup;

    public final int kind;
    public LabelButton buttonA;
    public Actor actorB;
    public Actor actorC;
    public Actor actorD;
    public Actor actorE;
    public Actor auxActor;
    public Label labelA;
    public Image mainImage;
    public PopupBinder(int kind) {
        this.kind = kind;
    }
    /**
     * Call once the group holds its children. A missing name leaves its slot null, which passes
     * every cast here, while a child of another type throws ClassCastException.
     */
    public final void bindActors(Group group) {
        switch (this.kind) {
            case 0:
                this.labelA = (Label) group.findActor("coinsLabel");
                this.actorB = (Label) group.findActor("timeLabel");
                this.buttonA = (LabelButton) group.findActor("buy");
                this.actorC = (Label) group.findActor("offLabel");
                this.actorD = (Label) group.findActor("tagLabel");
                this.firstGroup = (Group) group.findActor("offGroup");
                this.secondGroup = (Group) group.findActor("tagGroup");
                this.thirdGroup = (Group) group.findActor("timeGroup");
                this.fourthGroup = (Group) group.findActor("titleGroup");
                this.mainImage = (Image) group.findActor("img");
                this.auxActor = (Image) group.findActor("tagBg");
                this.actorE = (Label) group.findActor("titleLabel");
                break;
            // Kind 1 fills only the generic slots; none of the alias fields below are set for it.
            case 1:
                this.firstGroup = (Group) group.findActor("againGroup");
                this.secondGroup = (Group) group.findActor("infoGroup");
                this.thirdGroup = (Group) group.findActor("lotteryGroup");
                this.fourthGroup = (Group) group.findActor("operGroup");
                this.actorB = (AdButton) group.findActor("doLottery");
                this.mainImage = (Image) group.findActor("bg");
                this.auxActor = (Image) group.findActor("direct");
                this.actorC = (ImageButton) group.findActor("close");
                this.actorD = (ImageButton) group.findActor("info");
                this.buttonA = (LabelButton) group.findActor("no");
                this.actorE = (LabelButton) group.findActor("yes");
                this.labelA = (Label) group.findActor("remindLabel");
                break;
            // Every kind other than 0 and 1 lands here, including negative values.
            default:
                this.labelA = (Label) group.findActor("coinLabel");
                this.actorB = (Label) group.findActor("rewardCoinLabel");
                this.firstGroup = (Group) group.findActor("buyGroup");
                this.secondGroup = (Group) group.findActor("coinGroup");
                this.thirdGroup = (Group) group.findActor("rewardCoinGroup");
                this.fourthGroup = (Group) group.findActor("savingCoinGroup");
                this.mainImage = (Image) group.findActor("coin");
                this.buttonA = (LabelButton) group.findActor("buyLater");
                this.actorE = (LabelButton) group.findActor("buyNow");
                this.actorC = (Label) group.findActor("fullLabell");
                this.actorD = (Label) group.findActor("infoLabel");
                this.auxActor = (SpineActor) group.findActor("moneyBox");
                break;
        }
        // The names the dialogs read the slots under: the coin offer (kind 0) and the
        // coin-saving layout (every kind but 1).
        if (kind == 0) {
            // The aliases copy references at this moment: running bindActors again with another
            // group refreshes them, but a slot changed directly later is not mirrored.
            timeLabel = (Label) actorB;
            buyButton = buttonA;
        } else if (kind != 1) {
            // For this layout buyButton takes the buyNow button and closeButton the buyLater one;
            // actorE is cast back to LabelButton, which holds because it was looked up as one.
            infoLabel = actorD;
            amountLabel = actorB;
            countLabel = labelA;
            fullLabel = actorC;
            buyButton = (LabelButton) actorE;
            closeButton = buttonA;
        }
    }

    /**
     * Alias fields stay null until bindActors runs, and for kind 1 they stay null afterwards too.
     */
    public Label timeLabel;
    public Actor infoLabel;
    public Actor amountLabel;
    public Label countLabel;
    public Actor fullLabel;
    public LabelButton buyButton;
    public Actor closeButton;
}
