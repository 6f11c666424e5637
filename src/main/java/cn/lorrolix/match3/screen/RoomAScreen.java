package cn.lorrolix.match3.screen;

import cn.lorrolix.gdx.VGame;

public class RoomAScreen extends BuildScreen {
    public RoomAScreen(VGame game) {
        super(game);
        // Differs from BuildScreen only by the room name roomA.
        roomName="roomA";
    }
}
