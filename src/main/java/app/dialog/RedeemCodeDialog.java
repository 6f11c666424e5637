/*
 * Sliding panel for entering a redeem code. Tapping the input group opens a text prompt prefilled
 * with the current label text, which RedeemCodeInputListener handles. The submit button parses the
 * label as a positive number, hides itself, and looks the code up, with RedeemCodeResultCallback
 * receiving the reply. The button stays hidden while a request is pending; restoreInput or the
 * notice tasks make it visible again. isCodeExpired checks a public code's time window for that
 * callback.
 */
package app.dialog;

import app.common.GroupCopier;
import app.common.SoundManager;
import app.common.StringUtils;
import app.rest.ConfigHolder;
import app.core.DialogViews;
import app.ui.widgets.LabelButton;

import cn.lorrolix.restful.entity.RedeemCode;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class RedeemCodeDialog extends SlidingPanelDialog {

    public final DialogViews ui = new DialogViews(3);
    /**
     * Pattern that a code's start and end strings must match. A string that fails to parse makes
     * isCodeExpired report the code as expired.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RedeemCodeDialog(){
        super(true);
    }

    @Override
    public final void bindUI() {
        GroupCopier.build(this, "ui/dialog/redeem_code_dialog.xml");
    }

    @Override
    public final void initUI() {
        // Fills the label and button fields read by the listeners, so binding comes first.
        ui.bindActors(this);

        addItems(false, false);
        slideIn();
    }

    @Override
    public final void addListeners() {
        ((Group)ui.third).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                Input.TextInputListener listener=new RedeemCodeInputListener(RedeemCodeDialog.this);
                Gdx.input.getTextInput(listener, LorroLix.localization.getString("vstring/title_redeem_code"),
                        ui.label.getText().toString(), "");
                super.clicked(event, x, y);
            }
        });
        ((LabelButton)ui.fourth).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                //提交上去兑换

                SoundManager.playSound("common/sound.button.click");

                int code=0;
                String text=ui.label.getText().toString();
                // Text is trimmed before parsing, so " 123 " is read as 123. Any result that is 0
                // or less takes the error path instead of a lookup.
                if(text != null && text.length() != 0){
                    code= StringUtils.parseIntOrZero(text.trim());
                }

                if(code>0) {
                    ((LabelButton)ui.fourth).setVisible(false);
                    ConfigHolder.redeemCodeService.findRedeemCode(code,new RedeemCodeResultCallback(RedeemCodeDialog.this,code));
                }else{
                    Gdx.app.postRunnable(new ShowRedeemErrorTask(RedeemCodeDialog.this));
                }

                super.clicked(event, x, y);
            }
        });
    }

    /**
     * Shared failure path for the redeem callbacks. It makes the submit button visible right away
     * and posts the operation-failed notice.
     */
    public static void restoreInput(RedeemCodeDialog dialog) {
        ((LabelButton)dialog.ui.fourth).setVisible(true);
        Gdx.app.postRunnable(new OperFailedRunnable(dialog));
    }

    // A code is usable only between its start and end time; a missing bound is open.
    boolean isCodeExpired(RedeemCode redeemCode) {
        // Returns true when the code is unusable. With only an end time, a past end means expired;
        // with neither bound set, the code never expires.
        try {
            Date now = new Date();
            if (StringUtils.isNotEmpty(redeemCode.getStartTime()) && StringUtils.isNotEmpty(redeemCode.getEndTime())) {
                Date startTime = dateFormat.parse(redeemCode.getStartTime());
                Date endTime = dateFormat.parse(redeemCode.getEndTime());
                return now.compareTo(startTime) < 0 || now.compareTo(endTime) > 0;
            }
            if (StringUtils.isNotEmpty(redeemCode.getStartTime())) {
                return now.compareTo(dateFormat.parse(redeemCode.getStartTime())) < 0;
            }
            return StringUtils.isNotEmpty(redeemCode.getEndTime())
                    && now.compareTo(dateFormat.parse(redeemCode.getEndTime())) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

}
