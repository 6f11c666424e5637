package cn.lorrolix.match3.core.utils;

import app.match3.GameElement;

import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;

/**
 * The effect queue of one element: effects waiting, the one playing, those done, and how long
 * the element's clearing effect lasts.
 */
public class ElementFxHelper {
	public final GameElement element;
	public final ArrayList<Action> items = new ArrayList<Action>();
	public final ArrayList<Action> pending = new ArrayList<Action>();
	public final ArrayList<Action> finished = new ArrayList<Action>();
	public Action current;
	public float timer;
	public float duration;

	public ElementFxHelper(GameElement element) {
		this.element = element;
	}
}
