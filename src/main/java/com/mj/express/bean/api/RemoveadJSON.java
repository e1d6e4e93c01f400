/*
 * Bean for one ad-removal record: the app and user it belongs to, the payment order id and amount,
 * and whether ads are removed. Its fields match the columns of the appmanage_removead table in
 * ExpressDatabase, where isRemove is kept as an integer and amount as real.
 */
package com.mj.express.bean.api;

import java.math.BigDecimal;

public class RemoveadJSON {

	private Long removeadId;
	private Long appinfoId;
	private String userId;
	/**
	 * SplashActivityTest checks that RemoveadService.uploadRemovead returns false for a record
	 * whose orderId is null.
	 */
	private String orderId;
	private BigDecimal amount;
	private Boolean isRemove;

	public Long getRemoveadId() {
		return removeadId;
	}

	public void setRemoveadId(Long removeadId) {
		this.removeadId = removeadId;
	}

	public Long getAppinfoId() {
		return appinfoId;
	}

	public void setAppinfoId(Long appinfoId) {
		this.appinfoId = appinfoId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Boolean getIsRemove() {
		return isRemove;
	}

	public void setIsRemove(Boolean isRemove) {
		this.isRemove = isRemove;
	}

}
