/*
 * Pairs a SpineActor view with its HelperMagic model in one scene2d Group, adding the view as a
 * child so it draws and moves with the group.
 */
package app.match3;

import app.magic.HelperMagic;
import app.ui.widgets.SpineActor;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class ElementGroup extends Group {
	public final SpineActor view;
	public final HelperMagic model;
	
	public ElementGroup(SpineActor view,HelperMagic model){
		this.view = view;
		this.model = model;
		addActor(view);
	}
	
}
