/*
 * Build screen for roomF: the constructor only sets roomName, and BuildScreen does the rest.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 结点F的界面
 * 
 *
 */
public class RoomFScreen extends BuildScreen{
	
	public RoomFScreen(VGame game) {
		super(game);
		this.roomName = "roomF";
	}
	
}
