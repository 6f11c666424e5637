/*
 * Key/value row built from the "propertyLineGroup" layout, whose key and value actors must be
 * Labels. Clicking it lets the user edit the value, and NameInputListener writes the new text back
 * to both the label and the value field.
 */
package app.ui.items;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.common.GroupCopier;
import app.layout.Activation;

public final class PropertyLine extends Group {
    public final Activation lineLayout = new Activation(2);
    public final String key;
    public String value;

    public PropertyLine(String key, String value) {
        this.key = key;
        this.value = value;
        GroupCopier.copyStateFromClass(this, "propertyLineGroup");
        lineLayout.bind(this);
        ((Label)lineLayout.keyActor).setText(key);
        ((Label)lineLayout.valueActor).setText(this.value);
        addListener(new InputClickListener(this));
    }

}
