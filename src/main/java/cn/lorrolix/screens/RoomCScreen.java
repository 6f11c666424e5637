/*
 * A BuildScreen whose roomName is "roomC".
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 结点C的界面
 * 
 *
 */
public class RoomCScreen extends BuildScreen{
	
	public RoomCScreen(VGame game) {
		super(game);
		// Set only after super(game) returns, so BuildScreen's constructor cannot see it.
		this.roomName = "roomC";
	}
	
}
