/*
 * Build screen for roomE: the constructor only sets roomName, and BuildScreen does the rest.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 结点E的界面
 * 
 *
 */
public class RoomEScreen extends BuildScreen{
	
	public RoomEScreen(VGame game) {
		super(game);
		this.roomName = "roomE";
	}
	
}
