/*
 * Wraps redeem codes under records; the list stays null until set, and toString prints each code
 * through its own toString.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.RedeemCode;

import java.util.List;

public class GetRedeemCodeResp {
	List<RedeemCode> records;

	public List<RedeemCode> getRecords() {
		return records;
	}

	public void setRecords(List<RedeemCode> records) {
		this.records = records;
	}

	@Override
	public String toString() {
		return "GetRedeemCodeResp [records=" + records + "]";
	}

}
