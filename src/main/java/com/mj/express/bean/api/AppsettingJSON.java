/*
 * Bean for one app setting record tied to an appinfo id, carrying the payment parameters: what the
 * payment is used for, goods name, price, description and notify URL. Its fields match the columns
 * of the appmanage_appsetting table created by ExpressDatabase one to one, and that table stores
 * the BigDecimal price in a real column.
 */
package com.mj.express.bean.api;

import java.math.BigDecimal;

public class AppsettingJSON {

	/**
	 * Codes for payUsefor: 1 marks the removing-ads setting and 2 the reward setting. They are
	 * boxed Integer values, so compare them with equals rather than ==.
	 */
	public static final Integer APPSETTING_PAYUSEFOR_REMOVEAD = 1;
	public static final Integer APPSETTING_PAYUSEFOR_REWARD = 2;

	private Long appsettingId;
	private Long appinfoId;
	private Integer payUsefor;
	private String payGoodsname;
	private BigDecimal payPrice;
	private String payGoodsdesc;
	private String payNotifyurl;

	public Long getAppsettingId() {
		return appsettingId;
	}

	public void setAppsettingId(Long appsettingId) {
		this.appsettingId = appsettingId;
	}

	public Long getAppinfoId() {
		return appinfoId;
	}

	public void setAppinfoId(Long appinfoId) {
		this.appinfoId = appinfoId;
	}

	public Integer getPayUsefor() {
		return payUsefor;
	}

	public void setPayUsefor(Integer payUsefor) {
		this.payUsefor = payUsefor;
	}

	public String getPayGoodsname() {
		return payGoodsname;
	}

	public void setPayGoodsname(String payGoodsname) {
		this.payGoodsname = payGoodsname;
	}

	public BigDecimal getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(BigDecimal payPrice) {
		this.payPrice = payPrice;
	}

	public String getPayGoodsdesc() {
		return payGoodsdesc;
	}

	public void setPayGoodsdesc(String payGoodsdesc) {
		this.payGoodsdesc = payGoodsdesc;
	}

	public String getPayNotifyurl() {
		return payNotifyurl;
	}

	public void setPayNotifyurl(String payNotifyurl) {
		this.payNotifyurl = payNotifyurl;
	}

}
