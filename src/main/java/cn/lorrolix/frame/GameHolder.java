/*
 * Static slot for the one VGame, filled by VGame.create() and read anywhere.
 */
package cn.lorrolix.frame;

public class GameHolder {
	
	private static VGame game;
	
	public static VGame get(){
		return game;
	}
	
	public static void set(VGame g){
		game = g;
	}
	
}
