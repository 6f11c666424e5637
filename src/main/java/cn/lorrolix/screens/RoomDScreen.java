/*
 * A BuildScreen whose roomName is "roomD".
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 结点D的界面
 * 
 *
 */
public class RoomDScreen extends BuildScreen{
	
	public RoomDScreen(VGame game) {
		super(game);
		// Set only after super(game) returns, so BuildScreen's constructor cannot see it.
		this.roomName = "roomD";
	}
	
}
