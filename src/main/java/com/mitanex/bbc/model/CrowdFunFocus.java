/*
 * Wraps the result of a follow action in nested objects: the outer bean holds a
 * crowdfun_collect_response, which holds an info whose int status is the only value. Reading it
 * takes getCrowdfun_collect_response().getInfo().getStatus(), and each link is null until it is
 * set.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * 点击关注时参数
 *
 */
public class CrowdFunFocus implements Serializable {
	private static final long serialVersionUID = -7396135289392436L;
	public crowdfun_collect_response crowdfun_collect_response;//点击关注时参数
	
	public crowdfun_collect_response getCrowdfun_collect_response() {
		return crowdfun_collect_response;
	}
	public void setCrowdfun_collect_response(
			crowdfun_collect_response crowdfun_collect_response) {
		this.crowdfun_collect_response = crowdfun_collect_response;
	}
	/**
	 * 点击关注时参数
	 *
	 */
	public class crowdfun_collect_response{
		private info info;//info对象

		public info getInfo() {
			return info;
		}


		public void setInfo(info info) {
			this.info = info;
		}


		//info对象
		public class info{

			/**
			 * Defaults to 0 when never set, so an unset status and a real 0 look the same.
			 */
			private int status;//对象里有一个整型status

			public int getStatus() {
				return status;
			}


			public void setStatus(int status) {
				this.status = status;
			}	
		}
		
		
	}
	
	
}
