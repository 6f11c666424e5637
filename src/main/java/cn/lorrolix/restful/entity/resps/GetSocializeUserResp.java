/*
 * Wraps social user records under records; the list stays null until set, and toString embeds the
 * list's own text.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.SocializeUser;

import java.util.List;

public class GetSocializeUserResp {
	List<SocializeUser> records;

	public List<SocializeUser> getRecords() {
		return records;
	}

	public void setRecords(List<SocializeUser> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetSocializeUserResp [records=" + records + "]";
	}

}
