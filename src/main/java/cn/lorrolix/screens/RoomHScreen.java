/*
 * Build screen for roomH: the constructor only sets roomName, and BuildScreen does the rest.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 结点H的界面
 * 
 *
 */
public class RoomHScreen extends BuildScreen{
	
	public RoomHScreen(VGame game) {
		super(game);
		this.roomName = "roomH";
	}
	
}
