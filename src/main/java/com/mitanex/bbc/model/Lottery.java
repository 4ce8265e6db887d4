/*
 * Wraps a single nested result object that holds an info string, an int total and a sort string,
 * each with accessors.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

/**
 * 摇奖
 *
 */
public class Lottery implements Serializable{
	private static final long serialVersionUID = -2835933644214824971L;

	 
	   private Lottery_response Lottery_response;
	 
	    /**
	     * As a non-static inner class, each Lottery_response is created through an existing
	     * Lottery (outer.new Lottery_response()) and keeps a hidden reference to it, so
	     * serializing one also serializes that outer object.
	     */
	    public class Lottery_response implements Serializable {
	        private String info;
	        /**
	         * str_total is a primitive int, so an unset value reads as 0, not null, and cannot be
	         * told apart from a real zero.
	         */
	        private int str_total;
	        private String type_sort;
			public void setInfo(String info) {
				this.info = info;
			}
			public String getInfo() {
				return info;
			}
			public void setStr_total(int str_total) {
				this.str_total = str_total;
			}
			public int getStr_total() {
				return str_total;
			}
			public void setType_sort(String type_sort) {
				this.type_sort = type_sort;
			}
			public String getType_sort() {
				return type_sort;
			}
	 
	    }
	 
	    public void setLottery_response(Lottery_response Lottery_response) {
	        this.Lottery_response = Lottery_response;
	    }
	    public Lottery_response getLottery_response() {
	        return this.Lottery_response;
	    }

}
