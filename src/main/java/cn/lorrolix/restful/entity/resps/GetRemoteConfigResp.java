/*
 * Wraps remote config rows under records; RemoteConfig overrides no toString, so printing shows
 * each row by class name and hash.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.RemoteConfig;

import java.util.List;

public class GetRemoteConfigResp {
	List<RemoteConfig> records;

	public List<RemoteConfig> getRecords() {
		return records;
	}

	public void setRecords(List<RemoteConfig> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetRemoteConfigResp [records=" + records + "]";
	}

}
