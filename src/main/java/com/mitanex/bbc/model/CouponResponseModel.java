/*
 * Represents a paged list of coupon entries: a Pagination block with page size, current page and
 * page count, and a list of CouponModel records. The outer class and Pagination expose public
 * fields with no accessors, while CouponModel keeps private fields behind getters and setters.
 * Nothing here checks the page numbers against each other or against the length of the list, and
 * the class is not Serializable.
 */
package com.mitanex.bbc.model;

import java.util.List;

public class CouponResponseModel {

	/**
	 * Both public fields stay null until they are assigned, so code that reads pagination or list
	 * must allow for a response in which either was never filled.
	 */
	public Pagination pagination;
	public List<CouponModel> list;

	/**
	 * Pagination is an inner class rather than a static one, so creating it in code needs an
	 * existing CouponResponseModel, as in response.new Pagination(). Its int fields start at 0, so
	 * an unset block reports page 0 of 0 with size 0.
	 */
	public class Pagination {
		public int page_size;
		/**
		 * No rule keeps now_page between 1 and page_count; with page_count 3, a now_page of 5 is
		 * stored exactly as given.
		 */
		public int now_page;
		public int page_count;
	}

	/**
	 * A static nested class, so it can be created without an enclosing instance. All
	 * its String fields stay null unless set.
	 */
	public static class CouponModel {
		private String c_id;
		private String c_name;
		private String c_type;
		private String c_money;
		private String c_start_time;
		private String c_end_time;
		private String c_condition_money;
		private String is_receive;
		private String group;
		//我的优惠券
		private String rcgg_id;
		private String c_sn;
		private String c_is_use;
		private String c_memo;
		private String c_user_id;
		private String c_used_id;
		private String c_order_id;
		private String no;
		private String ggid;
		private String c_create_time;
		private String ca_id;
		/**
		 * Like the rest of this class, these accessors only store or return the field; money and
		 * time fields stay as text for the caller to parse.
		 */
		public String getCa_id()
		{
			return ca_id;
		}
		public void setCa_id(String ca_id)
		{
			this.ca_id = ca_id;
		}
		public String getC_create_time() {
			return c_create_time;
		}


		public void setC_create_time(String c_create_time) {
			this.c_create_time = c_create_time;
		}

		public String getRcgg_id() {
			return rcgg_id;
		}

		public void setRcgg_id(String rcgg_id) {
			this.rcgg_id = rcgg_id;
		}

		public String getC_sn() {
			return c_sn;
		}

		public void setC_sn(String c_sn) {
			this.c_sn = c_sn;
		}

		public String getC_is_use() {
			return c_is_use;
		}

		public void setC_is_use(String c_is_use) {
			this.c_is_use = c_is_use;
		}

		public String getC_memo() {
			return c_memo;
		}

		public void setC_memo(String c_memo) {
			this.c_memo = c_memo;
		}

		public String getC_user_id() {
			return c_user_id;
		}

		public void setC_user_id(String c_user_id) {
			this.c_user_id = c_user_id;
		}

		public String getC_used_id() {
			return c_used_id;
		}

		public void setC_used_id(String c_used_id) {
			this.c_used_id = c_used_id;
		}

		public String getC_order_id() {
			return c_order_id;
		}

		public void setC_order_id(String c_order_id) {
			this.c_order_id = c_order_id;
		}

		public String getNo() {
			return no;
		}

		public void setNo(String no) {
			this.no = no;
		}

		public String getGgid() {
			return ggid;
		}

		public void setGgid(String ggid) {
			this.ggid = ggid;
		}

		public String getC_id() {
			return c_id;
		}

		public void setC_id(String c_id) {
			this.c_id = c_id;
		}

		public String getC_name() {
			return c_name;
		}

		public void setC_name(String c_name) {
			this.c_name = c_name;
		}

		public String getC_type() {
			return c_type;
		}

		public void setC_type(String c_type) {
			this.c_type = c_type;
		}

		public String getC_money() {
			return c_money;
		}

		public void setC_money(String c_money) {
			this.c_money = c_money;
		}

		public String getC_start_time() {
			return c_start_time;
		}

		public void setC_start_time(String c_start_time) {
			this.c_start_time = c_start_time;
		}

		public String getC_end_time() {
			return c_end_time;
		}

		public void setC_end_time(String c_end_time) {
			this.c_end_time = c_end_time;
		}

		public String getC_condition_money() {
			return c_condition_money;
		}

		public void setC_condition_money(String c_condition_money) {
			this.c_condition_money = c_condition_money;
		}

		public String getIs_receive() {
			return is_receive;
		}

		public void setIs_receive(String is_receive) {
			this.is_receive = is_receive;
		}

		public String getGroup() {
			return group;
		}

		public void setGroup(String group) {
			this.group = group;
		}
	}
}
