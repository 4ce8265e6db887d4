/*
 * Holds one account record as a plain mutable bean: every instance field is a String that starts
 * as null, each setter stores its argument as given, and the matching getter hands it back with no
 * parsing, trimming or checks in between. Money, point, time, status and flag values all travel as
 * text, so any arithmetic, comparison or date handling happens in the caller after it parses the
 * value and deals with null. No field depends on another, so accessors can be called in any order
 * and as often as wanted, and the last value set wins. The class is Serializable, so an instance
 * can be written and read whole through Java object serialization.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;

public class CenterModel implements Serializable
{
	/**
	 * Fixed by hand so that adding a field keeps older serialized instances readable; a reader
	 * whose class has a different value rejects the stream with InvalidClassException, and
	 * renaming or removing a field drops its stored value when an old stream is read.
	 */
	private static final long serialVersionUID = -2179008983967650280L;

	/**
	 * Ids are kept as Strings, so code that compares two of them must use equals rather than ==,
	 * because equal text read at different times can be held in different objects.
	 */
	private String m_id;
	private String m_name;
	private String m_password;//密码
	private String m_real_name;
	private String m_sex;
	private String cr_id;
	private String m_address_detail;//地址详细
	
	private String m_birthday;
	private String m_zipcode;
	private String m_mobile;
	
	private String m_telphone;
	private String m_status;
	private String m_email;
	
	private String ml_id;
	private String mo_id;
	private String m_wangwang;
	private String m_qq;
	private String m_website_url;
	private String m_verify;
	/**
	 * The amount is stored as text with no fixed format; code that adds to it or compares it must
	 * parse it first. A null here means the setter was never called or was given null. The same
	 * holds for m_all_cost below.
	 */
	private String m_balance;			//用户金额
	private String open_name;			//第三方登录人姓名
	private String open_token;
	private String open_source;
	private String open_id;
	private String m_all_cost;			//已付总金额      
	/**
	 * Total and frozen points are two independent strings with no rule linking them in this class;
	 * for example, total "100" and frozen "30" are simply stored side by side, and any figure
	 * derived from both, such as 100 minus 30 giving 70, is worked out outside this class.
	 */
	private String total_point;			// 总积分      
	private String freeze_point;		//冻结积分      
	/**
	 * The three time fields are plain strings with no format enforced, so ordering them as text
	 * gives the right order only if every value uses the same fixed-width layout.
	 */
	private String m_create_time;		//创建时间      
	private String m_last_login_time;	//最后登陆时间      
	private String m_update_time;		//更新时间      
	private String thd_guid;
	private String m_recommended;
	private String m_security_deposit;
	private String m_alipay_name;
	private String m_balance_name;
	private String m_order_status;
	/**
	 * Despite the is_ prefix, this field is a String and not a boolean, so its accessor is
	 * getIs_proxy and callers compare text rather than test a flag.
	 */
	private String is_proxy;
	private String login_type;
	private String m_subcompany_id;
	/**
	 * Like m_balance, m_bonus, m_cards and m_jlb are separate strings; this class never totals
	 * them or checks their sign.
	 */
	private String m_bonus;				//红包金额
	private String m_type;
	private String m_cards;				//现金券金额
	private String m_jlb;				//经理币
	private String m_card_no;			//户头名
	private String m_ali_card_no;   	//支付宝账号
	private String m_id_card;			//身份证号
	private String m_head_img;			//头像图片
	/**
	 * Nothing checks that the value is one of the two codes named in the comment; any other
	 * string, including null or an empty one, is stored and returned unchanged.
	 */
	private String m_role;				//1-达人，0-非达人
	private String union_data;			//二维码链接

	private String shop_code;
	private String shop_id;

	/**
	 * Each setter below replaces its field with the given reference and accepts null, and each
	 * getter returns the current value with no default, so a field that was never set reads as
	 * null.
	 */
	public void setM_id(String m_id)
	{
		this.m_id = m_id;
	}

	public String getM_id()
	{
		return m_id;
	}

	public void setM_name(String m_name)
	{
		this.m_name = m_name;
	}

	public String getM_name()
	{
		return m_name;
	}

	public void setM_password(String m_password)
	{
		this.m_password = m_password;
	}

	public String getM_password()
	{
		return m_password;
	}

	public void setM_real_name(String m_real_name)
	{
		this.m_real_name = m_real_name;
	}

	public String getM_real_name()
	{
		return m_real_name;
	}

	public void setM_sex(String m_sex)
	{
		this.m_sex = m_sex;
	}

	public String getM_sex()
	{
		return m_sex;
	}

	public void setCr_id(String cr_id)
	{
		this.cr_id = cr_id;
	}

	public String getCr_id()
	{
		return cr_id;
	}

	public void setM_address_detail(String m_address_detail)
	{
		this.m_address_detail = m_address_detail;
	}

	public String getM_address_detail()
	{
		return m_address_detail;
	}

	public void setM_birthday(String m_birthday)
	{
		this.m_birthday = m_birthday;
	}

	public String getM_birthday()
	{
		return m_birthday;
	}

	public void setM_zipcode(String m_zipcode)
	{
		this.m_zipcode = m_zipcode;
	}

	public String getM_zipcode()
	{
		return m_zipcode;
	}

	public void setM_mobile(String m_mobile)
	{
		this.m_mobile = m_mobile;
	}

	public String getM_mobile()
	{
		return m_mobile;
	}

	public void setM_telphone(String m_telphone)
	{
		this.m_telphone = m_telphone;
	}

	public String getM_telphone()
	{
		return m_telphone;
	}

	public void setM_status(String m_status)
	{
		this.m_status = m_status;
	}

	public String getM_status()
	{
		return m_status;
	}

	public void setM_email(String m_email)
	{
		this.m_email = m_email;
	}

	public String getM_email()
	{
		return m_email;
	}

	public void setMl_id(String ml_id)
	{
		this.ml_id = ml_id;
	}

	public String getMl_id()
	{
		return ml_id;
	}

	public void setMo_id(String mo_id)
	{
		this.mo_id = mo_id;
	}

	public String getMo_id()
	{
		return mo_id;
	}

	public void setM_wangwang(String m_wangwang)
	{
		this.m_wangwang = m_wangwang;
	}

	public String getM_wangwang()
	{
		return m_wangwang;
	}

	public void setM_qq(String m_qq)
	{
		this.m_qq = m_qq;
	}

	public String getM_qq()
	{
		return m_qq;
	}

	public void setM_website_url(String m_website_url)
	{
		this.m_website_url = m_website_url;
	}

	public String getM_website_url()
	{
		return m_website_url;
	}

	public void setM_verify(String m_verify)
	{
		this.m_verify = m_verify;
	}

	public String getM_verify()
	{
		return m_verify;
	}

	public void setM_balance(String m_balance)
	{
		this.m_balance = m_balance;
	}

	public String getM_balance()
	{
		return m_balance;
	}

	public void setOpen_name(String open_name)
	{
		this.open_name = open_name;
	}

	public String getOpen_name()
	{
		return open_name;
	}

	public void setOpen_token(String open_token)
	{
		this.open_token = open_token;
	}

	public String getOpen_token()
	{
		return open_token;
	}

	public void setOpen_source(String open_source)
	{
		this.open_source = open_source;
	}

	public String getOpen_source()
	{
		return open_source;
	}

	public void setOpen_id(String open_id)
	{
		this.open_id = open_id;
	}

	public String getOpen_id()
	{
		return open_id;
	}

	public void setM_all_cost(String m_all_cost)
	{
		this.m_all_cost = m_all_cost;
	}

	public String getM_all_cost()
	{
		return m_all_cost;
	}

	public void setTotal_point(String total_point)
	{
		this.total_point = total_point;
	}

	public String getTotal_point()
	{
		return total_point;
	}

	public void setFreeze_point(String freeze_point)
	{
		this.freeze_point = freeze_point;
	}

	public String getFreeze_point()
	{
		return freeze_point;
	}

	public void setM_create_time(String m_create_time)
	{
		this.m_create_time = m_create_time;
	}

	public String getM_create_time()
	{
		return m_create_time;
	}

	public void setM_last_login_time(String m_last_login_time)
	{
		this.m_last_login_time = m_last_login_time;
	}

	public String getM_last_login_time()
	{
		return m_last_login_time;
	}

	public void setM_update_time(String m_update_time)
	{
		this.m_update_time = m_update_time;
	}

	public String getM_update_time()
	{
		return m_update_time;
	}

	public void setThd_guid(String thd_guid)
	{
		this.thd_guid = thd_guid;
	}

	public String getThd_guid()
	{
		return thd_guid;
	}

	public void setM_recommended(String m_recommended)
	{
		this.m_recommended = m_recommended;
	}

	public String getM_recommended()
	{
		return m_recommended;
	}

	public void setM_security_deposit(String m_security_deposit)
	{
		this.m_security_deposit = m_security_deposit;
	}

	public String getM_security_deposit()
	{
		return m_security_deposit;
	}

	public void setM_alipay_name(String m_alipay_name)
	{
		this.m_alipay_name = m_alipay_name;
	}

	public String getM_alipay_name()
	{
		return m_alipay_name;
	}

	public void setM_balance_name(String m_balance_name)
	{
		this.m_balance_name = m_balance_name;
	}

	public String getM_balance_name()
	{
		return m_balance_name;
	}

	public void setM_order_status(String m_order_status)
	{
		this.m_order_status = m_order_status;
	}

	public String getM_order_status()
	{
		return m_order_status;
	}

	public void setIs_proxy(String is_proxy) {
		this.is_proxy = is_proxy;
	}

	public String getIs_proxy() {
		return is_proxy;
	}

	public void setLogin_type(String login_type) {
		this.login_type = login_type;
	}

	public String getLogin_type() {
		return login_type;
	}

	public void setM_subcompany_id(String m_subcompany_id)
	{
		this.m_subcompany_id = m_subcompany_id;
	}

	public String getM_subcompany_id()
	{
		return m_subcompany_id;
	}

	public void setM_bonus(String m_bonus) {
		this.m_bonus = m_bonus;
	}

	public String getM_bonus() {
		return m_bonus;
	}

	public void setM_type(String m_type) {
		this.m_type = m_type;
	}

	public String getM_type() {
		return m_type;
	}

	public void setM_cards(String m_cards) {
		this.m_cards = m_cards;
	}

	public String getM_cards() {
		return m_cards;
	}

	public void setM_jlb(String m_jlb) {
		this.m_jlb = m_jlb;
	}

	public String getM_jlb() {
		return m_jlb;
	}
	public void setM_card_no(String m_card_no) {
		this.m_card_no = m_card_no;
	}
	public String getM_card_no() {
		return m_card_no;
	}
	public void setM_ali_card_no(String m_ali_card_no) {
		this.m_ali_card_no = m_ali_card_no;
	}
	public String getM_ali_card_no() {
		return m_ali_card_no;
	}
	public void setM_id_card(String m_id_card) {
		this.m_id_card = m_id_card;
	}
	public String getM_id_card() {
		return m_id_card;
	}
	public void setM_head_img(String m_head_img) {
		this.m_head_img = m_head_img;
	}
	public String getM_head_img() {
		return m_head_img;
	}
	public void setM_role(String m_role) {
		this.m_role = m_role;
	}
	public String getM_role() {
		return m_role;
	}
	public void setUnion_data(String union_data) {
		this.union_data = union_data;
	}
	public String getUnion_data() {
		return union_data;
	}

	public void setShop_code(String shop_code) { this.shop_code = shop_code; }

	public String getShop_code() { return shop_code; }

	public void setShop_id(String shop_id) { this.shop_id = shop_id; }

	public String getShop_id() { return shop_id; }
}
