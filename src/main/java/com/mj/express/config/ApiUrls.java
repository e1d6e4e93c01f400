/*
 * Holds the server endpoints the services call, each built by appending a path to a base address
 * that a system property can replace.
 */
package com.mj.express.config;

public final class ApiUrls {

	public static String baseUrl = System.getProperty("express.api.baseUrl", "http://203.0.113.10:81");

	/**
	 * These fields are computed once when the class initializes, so assigning baseUrl later does
	 * not change them.
	 */
	public static String downloadUrl = baseUrl + "/download.shtml?filepath=";
	public static String latestVersionUrl = baseUrl + "/api/welcome/lastest.shtml";
	public static String productListUrl = baseUrl + "/api/product/all.shtml";
	public static String appsettingDetailUrl = baseUrl + "/api/appsetting/detail.shtml";
	public static String removeadDetailUrl = baseUrl + "/api/removead/detail.shtml";
	public static String removeadSyncUrl = baseUrl + "/api/removead/sync.shtml";

}
