/*
 * A BuildScreen whose constructor only sets roomName to "roomA".
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

public class RoomAScreen extends BuildScreen {
    public RoomAScreen(VGame game) {
        super(game);
        roomName="roomA";
    }
}
