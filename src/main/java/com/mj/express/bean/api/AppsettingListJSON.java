/*
 * Wrapper for a list reply whose recordList holds the setting records. The list stays null until
 * it is set.
 */
package com.mj.express.bean.api;

import java.util.List;

public class AppsettingListJSON {

	private List<AppsettingJSON> recordList;

	public List<AppsettingJSON> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<AppsettingJSON> recordList) {
		this.recordList = recordList;
	}

}
