/*
 * Holds the list of build rooms that Gson fills from the query response body, which findBuildRooms
 * reads through getRecords.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.BuildRoom;

import java.util.List;

public class GetBuildRoomResp {
	List<BuildRoom> records;

	public List<BuildRoom> getRecords() {
		return records;
	}

	public void setRecords(List<BuildRoom> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetBuildRoomResp [records=" + records + "]";
	}

}
