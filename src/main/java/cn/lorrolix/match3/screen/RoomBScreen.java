package cn.lorrolix.match3.screen;

import cn.lorrolix.gdx.VGame;

public class RoomBScreen extends BuildScreen {
    public RoomBScreen(VGame game) {
        super(game);
        // Differs from BuildScreen only by the room name roomB.
        roomName="roomB";
    }
}
