/*
 * Tests the build-room service against the local server that ServerTestBase starts. All three
 * rooms belong to user 21. Two are saved in one batch and one alone, then the single room's
 * history is updated and the user's rooms are listed to check ids, order and fields. Each request
 * goes through call(), which waits for the callback. The counts assume the server starts with no
 * rooms for user 21.
 */
package cn.lorrolix.restful.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.rest.Callback;
import app.rest.ConfigHolder;

import cn.lorrolix.restful.entity.BuildRoom;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BuildRoomServiceTest extends ServerTestBase {
    /**
     * Taken from ConfigHolder, whose settings startServer has pointed at the local server's port.
     */
    final BuildRoomService rooms = ConfigHolder.buildRoomService;

    /**
     * Builds an unsaved room; current steps are set to an empty string and the id is left for the
     * server to assign.
     */
    static BuildRoom room(String name, int userId, String history) {
        BuildRoom room = new BuildRoom();
        room.setRoomName(name);
        room.setUserId(userId);
        room.setHistorySteps(history);
        room.setCurrentSteps("");
        return room;
    }

    @Test
    public void roomsAreUploadedFoundAndUpdatedPerUser() throws Exception {
        Callback.CallbackResult saved = call(cb -> rooms.batchSaveBuildRooms(
                Arrays.asList(room("roomA", 21, "1,2"), room("roomB", 21, "3")), cb));
        assertTrue(saved.message, saved.success);
        // The batch returns one new id per room, in the order sent: ids.get(1) is roomB's id.
        List<Integer> ids = (List<Integer>) saved.data;
        assertEquals(2, ids.size());

        BuildRoom roomC = room("roomC", 21, "");
        Callback.CallbackResult one = call(cb -> rooms.saveBuildRoom(roomC, cb));
        assertTrue(one.success);
        // The update carries only the id and new history; roomC's name is still read back
        // afterwards, so fields left unset stay as they were.
        BuildRoom change = new BuildRoom();
        change.setId((Integer) one.data);
        change.setHistorySteps("5,6");
        assertTrue(call(cb -> rooms.updateBuildRoom(change, cb)).success);

        // Listed in save order: roomA, roomB, then roomC at index 2 with its updated history
        // "5,6".
        List<BuildRoom> found = (List<BuildRoom>) call(cb -> rooms.findBuildRooms(21, cb)).data;
        assertEquals(3, found.size());
        assertEquals(ids.get(1), found.get(1).getId());
        assertEquals("roomB", found.get(1).getRoomName());
        assertEquals("5,6", found.get(2).getHistorySteps());
        assertEquals("roomC", found.get(2).getRoomName());

        // A user with no rooms gets null data, not an empty list.
        assertNull(call(cb -> rooms.findBuildRooms(22, cb)).data);
    }
}
