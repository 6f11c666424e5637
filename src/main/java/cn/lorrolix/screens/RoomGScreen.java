/*
 * Build screen for roomG: the constructor only sets roomName, and BuildScreen does the rest.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

/**
 * 结点G的界面
 * 
 *
 */
public class RoomGScreen extends BuildScreen{
	
	public RoomGScreen(VGame game) {
		super(game);
		this.roomName = "roomG";
	}
	
}
