/*
 * Wraps redemption rows under records; the list stays null until set, and toString shows each
 * row's user id and redeem id.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.RedeemHistory;

import java.util.List;

public class GetRedeemHistoryResp {
	List<RedeemHistory> records;

	public List<RedeemHistory> getRecords() {
		return records;
	}

	public void setRecords(List<RedeemHistory> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetRedeemHistoryResp [records=" + records + "]";
	}

}
