/*
 * Jackson target for a tracking reply: a status string and a list of stages, each holding a time
 * string and a text. Both classes ignore unknown JSON properties, so extra fields in the reply do
 * not make parsing fail. Fields missing from the reply stay null.
 */
package com.mj.express.bean;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 快递查询结果
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Kuaidi100JSON {

	private String status;
	private List<KuaidiStage> data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<KuaidiStage> getData() {
		return data;
	}

	public void setData(List<KuaidiStage> data) {
		this.data = data;
	}

	/**
	 * 快递的一个阶段
	 *
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class KuaidiStage {

		private String ftime;
		private String context;

		public String getFtime() {
			return ftime;
		}

		public void setFtime(String ftime) {
			this.ftime = ftime;
		}

		public String getContext() {
			return context;
		}

		public void setContext(String context) {
			this.context = context;
		}

	}

}
