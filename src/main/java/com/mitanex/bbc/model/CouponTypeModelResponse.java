package com.mitanex.bbc.model;

import java.util.List;

public class CouponTypeModelResponse {

    public List<CouponTypeModel> zkList; //折扣券
    public List<CouponTypeModel> xjList; //现金券

    /**
     * A static nested class, so it needs no enclosing
     * CouponTypeModelResponse. Unset c_type and is_receive read as 0, which is a listed code for
     * both fields.
     */
    public static class CouponTypeModel{

        public String c_name; //名称
        public int c_type; //0叠加 1不叠加
        public String c_money; //金额
        public String c_start_time; //开始时间
        public String c_end_time; //结束时间
        public String c_condition_money; //满足条件
        public int is_receive; //是否领取 0、未领取 1、已领取
        public String group; //折扣号

    }

}
