/*
 * Wraps one nested object holding an id, an int count and an info string; unlike Lottery, it is
 * not Serializable.
 */
package com.mitanex.bbc.model;

/**
 * 规则信息
 * 
 */
public class LotteryPrice {
	  private Lottery_prizes_response Lottery_prizes_response;
	 
	    /**
	     * Non-static inner class, so instances must be built through an existing LotteryPrice
	     * (outer.new Lottery_prizes_response()), and each one keeps a reference to it.
	     */
	    public class Lottery_prizes_response {
	    	private String l_id;
	        /**
	         * count is a primitive int, so it reads as 0 when never set.
	         */
	        private int count;
	        private String info;
	    

			public void setCount(int count) {
				this.count = count;
			}
			public int getCount() {
				return count;
			}
	
			public String getInfo() {
				return info;
			}
			public void setInfo(String info) {
				this.info = info;
			}
			public String getL_id() {
				return l_id;
			}
			public void setL_id(String l_id) {
				this.l_id = l_id;
			}
	
	    }
	 
	    public void setLottery_prizes_response(Lottery_prizes_response Lottery_prizes_response) {
	        this.Lottery_prizes_response = Lottery_prizes_response;
	    }
	    public Lottery_prizes_response getLottery_prizes_response() {
	        return this.Lottery_prizes_response;
	    }
}
