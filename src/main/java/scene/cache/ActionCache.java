package scene.cache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Map;

import app.action.BezierMoveAction;
import builder.SceneBuilder;

/**
 * Named actions read from action files. A file holds one action element; its tag is the name of
 * the Actions factory method, its attributes the arguments, and the composite tags (sequence,
 * parallel, repeat, forever, delay) hold their actions as children:
 *
 * <pre>
 * &lt;sequence&gt;
 *     &lt;parallel&gt;
 *         &lt;moveBy name="mb" x="0" y="40" duration="0.2" interpolation="pow2Out"/&gt;
 *         &lt;alpha a="1" duration="0.2"/&gt;
 *     &lt;/parallel&gt;
 *     &lt;run name="r"/&gt;
 * &lt;/sequence&gt;
 * </pre>
 *
 * Params given with a name replace attributes: key "mb.y" sets attribute y of the element named mb,
 * and key "r.runnable" gives the Runnable of a run element. Leaf tags: moveTo, moveBy, sizeTo,
 * sizeBy, scaleTo, scaleBy (x, y, duration), rotateTo, rotateBy (rotation, duration), alpha (a,
 * duration), fadeIn, fadeOut (duration), color (color, duration), bezierMoveTo (x, y, duration,
 * disY: height of the curve's control point above the end), visible (visible), show, hide,
 * touchable (touchable), removeActor and run (runnable). Every temporal action also takes
 * interpolation (a field name of Interpolation) and moveTo takes align.
 * <p>
 * cache maps an action name to its parsed element or to another name (putAlias). A name that ends
 * in ".xml" is read from that internal file when first used, so a loader registers each file with
 * putAlias(actionName, filePath). A name without a folder, such as "DialogShow", finds the action
 * of that name in any folder.
 */
public class ActionCache implements Disposable {

    public HashMap cache = new HashMap();

    public Action getAction(String resName) {
        return getActionWithParams(resName, null);
    }

    /**
     * A new action each call; null, with an error logged, when the name is unknown.
     */
    public Action getActionWithParams(String resName, HashMap map) {
        XmlReader.Element definition = find(resName);
        if (definition == null) {
            Gdx.app.error("ActionCache", "action not found: " + resName);
            return null;
        }
        return build(definition, map);
    }

    public void putAlias(String aliasName, String actionName) {
        cache.put(aliasName, actionName);
    }

    private XmlReader.Element find(String name) {
        Object value = cache.get(name);
        if (value == null && name.indexOf('/') < 0) {
            for (Object key : cache.keySet()) {
                if (((String) key).endsWith("/" + name)) {
                    value = cache.get(key);
                    break;
                }
            }
        }
        if (value == null && name.endsWith(".xml")) {
            FileHandle file = Gdx.files.internal(name);
            if (file.exists()) {
                value = new XmlReader().parse(file);
                cache.put(name, value);
            }
        }
        if (value instanceof String) {
            return find((String) value);
        }
        return (XmlReader.Element) value;
    }

    private Action build(XmlReader.Element e, Map params) {
        String tag = e.getName();
        switch (tag) {
            case "sequence":
                return addChildren(Actions.sequence(), e, params);
            case "parallel":
                return addChildren(Actions.parallel(), e, params);
            case "repeat":
                return Actions.repeat((int) number(e, "count", params, 1), build(e.getChild(0), params));
            case "forever":
                return Actions.forever(build(e.getChild(0), params));
            case "delay":
                float duration = number(e, "duration", params, 0);
                return e.getChildCount() > 0 ? Actions.delay(duration, build(e.getChild(0), params)) : Actions.delay(duration);
            case "visible":
                return Actions.visible(Boolean.parseBoolean(String.valueOf(value(e, "visible", params))));
            case "show":
                return Actions.show();
            case "hide":
                return Actions.hide();
            case "touchable":
                return Actions.touchable(Touchable.valueOf(String.valueOf(value(e, "touchable", params))));
            case "removeActor":
                return Actions.removeActor();
            case "run":
                Object runnable = value(e, "runnable", params);
                // Without a runnable param it runs nothing.
                return runnable instanceof Runnable ? Actions.run((Runnable) runnable) : Actions.delay(0);
            default:
                return temporal(e, tag, params);
        }
    }

    /**
     * A sequence is a parallel action that runs its actions one after another.
     */
    private Action addChildren(ParallelAction action, XmlReader.Element e, Map params) {
        for (int i = 0; i < e.getChildCount(); i++) {
            action.addAction(build(e.getChild(i), params));
        }
        return action;
    }

    private TemporalAction temporal(XmlReader.Element e, String tag, Map params) {
        float duration = number(e, "duration", params, 0);
        float x = number(e, "x", params, 0);
        float y = number(e, "y", params, 0);
        TemporalAction action;
        switch (tag) {
            case "moveTo":
                Object align = value(e, "align", params);
                action = Actions.moveToAligned(x, y, align == null ? Align.bottomLeft : SceneBuilder.alignFromName(String.valueOf(align)), duration);
                break;
            case "moveBy":
                action = Actions.moveBy(x, y, duration);
                break;
            case "sizeTo":
                action = Actions.sizeTo(x, y, duration);
                break;
            case "sizeBy":
                action = Actions.sizeBy(x, y, duration);
                break;
            case "scaleTo":
                action = Actions.scaleTo(x, y, duration);
                break;
            case "scaleBy":
                action = Actions.scaleBy(x, y, duration);
                break;
            case "rotateTo":
                action = Actions.rotateTo(number(e, "rotation", params, 0), duration);
                break;
            case "rotateBy":
                action = Actions.rotateBy(number(e, "rotation", params, 0), duration);
                break;
            case "alpha":
                action = Actions.alpha(number(e, "a", params, 1), duration);
                break;
            case "fadeIn":
                action = Actions.fadeIn(duration);
                break;
            case "fadeOut":
                action = Actions.fadeOut(duration);
                break;
            case "color":
                action = Actions.color(Color.valueOf(String.valueOf(value(e, "color", params))), duration);
                break;
            case "bezierMoveTo":
                BezierMoveAction move = Actions.action(BezierMoveAction.class);
                move.setPosition(x, y);
                move.setDuration(duration);
                move.controlOffset = number(e, "disY", params, 0);
                action = move;
                break;
            default:
                throw new IllegalArgumentException("unknown action tag " + tag);
        }
        Object interpolation = value(e, "interpolation", params);
        if (interpolation != null) {
            try {
                action.setInterpolation((Interpolation) Interpolation.class.getField(String.valueOf(interpolation)).get(null));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalArgumentException("unknown interpolation " + interpolation, ex);
            }
        }
        return action;
    }

    /**
     * The param "name.attribute" when given, else the attribute; null when neither is there.
     */
    private static Object value(XmlReader.Element e, String attribute, Map params) {
        String name = e.getAttribute("name", null);
        if (params != null && name != null) {
            Object value = params.get(name + "." + attribute);
            if (value != null) {
                return value;
            }
        }
        return e.getAttribute(attribute, null);
    }

    private static float number(XmlReader.Element e, String attribute, Map params, float defaultValue) {
        Object value = value(e, attribute, params);
        if (value == null) {
            return defaultValue;
        }
        return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(String.valueOf(value));
    }

    /**
     * After dispose the cache field is null, so nothing may use this instance again.
     */
    @Override
    public void dispose() {
        cache.clear();
        cache = null;
    }
}
