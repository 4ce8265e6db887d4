/*
 * Holds one member's account data as Java-serializable fields: identity and contact strings,
 * points, balance and credit figures, third-party login strings, HTML text, a login flag and
 * nested lists of cart goods and addresses. Every member is a plain getter and setter pair with no
 * checks or derived values, so related figures stay as the caller set them. A few fields start
 * with preset values (ml_id "1", g_id "0", type "0", code 0, login false); the rest start as null.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.List;

public class MemberModel implements Serializable {
	
	/**
	 * 会员信息
	 */
	private static final long serialVersionUID = -5942072807495335455L;

	/**
	 * A new instance starts with "1"; an instance read back through Java deserialization takes
	 * whatever value was written instead, because field initializers of a Serializable class are
	 * not run on that path.
	 */
	private String ml_id="1";
	//会员手机号码
	private String mobile;
	/**
	 * 积分
	 */
	private String points;
	/**
	 * 总积分
	 */
	private String total_point;
	/**
	 * 已用积分
	 */
	private String freeze_point;
	/**
	 * 账户余额
	 */
	private String amount;
	/**
	 * 奖励币
	 */
	private String m_jlb;
	/**
	 * 登录成功或失败返回的消息
	 */
	private String status;
	/**
	 * 注册随机返回购物券
	 */
	private String m_cards;
	/**
	 * 会员类型
	 */
	private String m_type;
	/**
	 * 分店id
	 */
	private String shop_id;
	/**
	 * 是否有券类型
	 */
	private String m_bonus;
	/**
	 * These four strings are stored as given; union_data in particular is kept as one opaque
	 * string and is not parsed here.
	 */
	private String order_num;
	private String thd_guid;
	private String shop_code;
	private String union_data;
	
	/**
	 * Getter placed ahead of its field; declaration order inside a class does not matter in Java.
	 */
	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getShop_code() {
		return shop_code;
	}

	public void setShop_code(String shop_code) {
		this.shop_code = shop_code;
	}

	public String getUnion_data() {
		return union_data;
	}

	public void setUnion_data(String union_data) {
		this.union_data = union_data;
	}

	/**
	 * Starts as "0" rather than null, so callers reading it before any set get "0".
	 */
	private String g_id="0";
	
	/**
	 * These three card and identity strings are held exactly as set, with no format check.
	 */
	private String m_id_card;
	private String m_ali_card_no;
	private String m_card_no;
	
	public String getM_id_card() {
		return m_id_card;
	}

	public void setM_id_card(String m_id_card) {
		this.m_id_card = m_id_card;
	}

	public String getM_ali_card_no() {
		return m_ali_card_no;
	}

	public void setM_ali_card_no(String m_ali_card_no) {
		this.m_ali_card_no = m_ali_card_no;
	}

	public String getM_card_no() {
		return m_card_no;
	}

	public void setM_card_no(String m_card_no) {
		this.m_card_no = m_card_no;
	}

	public String getM_jlb() {
		return m_jlb;
	}

	public void setM_jlb(String m_jlb) {
		this.m_jlb = m_jlb;
	}

	public String getM_cards() {
		return m_cards;
	}

	public void setM_cards(String m_cards) {
		this.m_cards = m_cards;
	}

	public String getM_type() {
		return m_type;
	}

	public void setM_type(String m_type) {
		this.m_type = m_type;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	/**
	 * Flag kept as text; no conversion to boolean is done here.
	 */
	private String is_band;
	private String m_head_img;

	
	
	public String getM_head_img() {
		return m_head_img;
	}

	public void setM_head_img(String m_head_img) {
		this.m_head_img = m_head_img;
	}

	public String getIs_band() {
		return is_band;
	}

	public void setIs_band(String is_band) {
		this.is_band = is_band;
	}

	/**
	 * Plain text with no fixed set of allowed values enforced in this class.
	 */
	private String supportStatus;
	/**
	 * 幸运码
	 */
	private String[] luckyInfo;
	/**
	 * Not derived from the luckyInfo array, so its length and this count can differ unless a
	 * caller sets both.
	 */
	private int luckyCount;
	/**
	 * An explicit 0, the same as Java's default for int; it stays 0 until setCode is called.
	 */
	private int code=0;
	private String luckyNum;
	
	public String getSupportStatus() {
		return supportStatus;
	}

	public void setSupportStatus(String supportStatus) {
		this.supportStatus = supportStatus;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes to its elements show
	 * up in this object; the setter likewise keeps the caller's array.
	 */
	public String[] getLuckyInfo() {
		return luckyInfo;
	}

	public void setLuckyInfo(String[] luckyInfo) {
		this.luckyInfo = luckyInfo;
	}

	public int getLuckyCount() {
		return luckyCount;
	}

	public void setLuckyCount(int luckyCount) {
		this.luckyCount = luckyCount;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getLuckyNum() {
		return luckyNum;
	}

	public void setLuckyNum(String luckyNum) {
		this.luckyNum = luckyNum;
	}

	/**
	 * 登录是否成功
	 */
	private boolean login = false;

	/**
	 * False on a new instance; only setLogin changes it, and nothing in this class sets it from
	 * status or any other field.
	 */
	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getM_bonus() {
		return m_bonus;
	}

	public void setM_bonus(String m_bonus) {
		this.m_bonus = m_bonus;
	}

	/**
	 * 默认为0,为0时是内部注册登录,为1时是第三方登录
	 */
	private String type = "0";

	/**
	 * Returns "0" until set; setType accepts any string, including null, which replaces that
	 * default.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Stored independently of type, so this class does not tie their presence to any type value.
	 */
	private String open_id;
	private String open_token;
	private String nickname;

	public String getOpen_id() {
		return open_id;
	}

	public void setOpen_id(String open_id) {
		this.open_id = open_id;
	}

	public String getOpen_token() {
		return open_token;
	}

	public void setOpen_token(String open_token) {
		this.open_token = open_token;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 经销商id
	 */
	private String c_id;

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	/**
	 * 头像url
	 */
	private String m_pic;

	public String getM_pic() {
		return m_pic;
	}

	public void setM_pic(String m_pic) {
		this.m_pic = m_pic;
	}

	/**
	 * Both hold whole HTML documents as raw strings, with no escaping or parsing here.
	 */
	private String agreementHtml;
	private String homePageHtml;

	public String getAgreementHtml() {
		return agreementHtml;
	}

	/**
	 * The parameter is named html but writes agreementHtml only; homePageHtml has its own setter.
	 */
	public void setAgreementHtml(String html) {
		this.agreementHtml = html;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getHomePageHtml() {
		return homePageHtml;
	}

	public void setHomePageHtml(String homePageHtml) {
		this.homePageHtml = homePageHtml;
	}

	/**
	 * 用户未读消息数
	 */
	private String messageCount;

	public String getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(String messageCount) {
		this.messageCount = messageCount;
	}

	/**
	 * 购物车信息
	 */
	private List<CarGoodsInfoModel> carGoodsInfo;

	/**
	 * Returns the list reference as stored, which is null until setCarGoodsInfo is called;
	 * serializing the whole member works only if this list and its elements are serializable.
	 */
	public List<CarGoodsInfoModel> getCarGoodsInfo() {
		return carGoodsInfo;
	}

	public void setCarGoodsInfo(List<CarGoodsInfoModel> carGoodsInfo) {
		this.carGoodsInfo = carGoodsInfo;
	}

	/**
	 * 地址信息
	 */
	private List<MemberAddressModel> memberAddress;

	/**
	 * Returns the stored list reference (null if never set); MemberAddressModel is Serializable,
	 * so the addresses travel with the member when it is serialized.
	 */
	public List<MemberAddressModel> getMemberAddress() {
		return memberAddress;
	}

	public void setMemberAddress(List<MemberAddressModel> memberAddress) {
		this.memberAddress = memberAddress;
	}

	/**
	 * 会员id
	 */
	private String m_id;
	/**
	 * 会员名
	 */
	private String m_name;
	/**
	 * 密码
	 */
	private String m_password;
	/**
	 * 真实姓名
	 */
	private String m_real_name;
	/**
	 * 性别
	 */
	private String m_sex;
	/**
	 * 市id
	 */
	private String cr_id;
	/**
	 * 详细地址
	 */
	private String m_address_detail;
	/**
	 * 邮编
	 */
	private String m_zipcode;
	/**
	 * 生日
	 */
	private String m_birthday;
	/**
	 * 手机号码
	 */
	private String m_mobile;
	/**
	 * 固定电话
	 */
	private String m_telphone;
	/**
	 * 状态。1:可用.-1:注销
	 */
	private String m_status;
	/**
	 * 邮箱
	 */
	private String m_email;
	/**
	 * 会员等级id
	 */
	private String mo_id;
	/**
	 * 阿里旺旺
	 */
	private String m_wangwang;
	/**
	 * qq号码
	 */
	private String m_qq;
	/**
	 * 网址
	 */
	private String m_website_url;
	/**
	 * 是否系统发的邮件。0、不是.1、是
	 */
	private String m_verify;
	/**
	 * 账户余额
	 */
	private String m_balance;
	/**
	 * 累计消费
	 */
	private String m_all_cost;

	/**
	 * 创建时间
	 */
	private String m_create_time;
	/**
	 * 最后一次登陆时间
	 */
	private String m_last_login_time;
	/**
	 * 记录更新时间
	 */
	private String m_update_time;
	/**
	 * 推荐人
	 */
	private String m_recommended;

	/**
	 * 保证金
	 */
	private String m_security_deposit;
	/**
	 * 支付宝账号
	 */
	private String m_alipay_name;
	/**
	 * 银行卡号
	 */
	private String m_balance_name;

	/**
	 * Kept as text with no allowed-value check.
	 */
	private String m_order_status;

	/**
	 * Flag held as text, like the other flag fields here.
	 */
	private String is_proxy;
	private String open_name;
	private String open_source;

	public String getOpen_name() {
		return open_name;
	}

	public void setOpen_name(String open_name) {
		this.open_name = open_name;
	}

	public String getOpen_source() {
		return open_source;
	}

	public void setOpen_source(String open_source) {
		this.open_source = open_source;
	}

	public String getIs_proxy() {
		return is_proxy;
	}

	public void setIs_proxy(String is_proxy) {
		this.is_proxy = is_proxy;
	}

	/**
	 * Independent of type and of the boolean login flag; setting one of the three never updates
	 * the others.
	 */
	private String login_type;

	private String m_subcompany_id;

	public String getM_subcompany_id() {
		return m_subcompany_id;
	}

	public void setM_subcompany_id(String m_subcompany_id) {
		this.m_subcompany_id = m_subcompany_id;
	}

	/**
	 * The credit, used-credit and available-credit strings are kept apart; this class does not
	 * work out one from the others, so callers must set all three to keep them consistent.
	 */
	private String m_credit;

	private String m_used_credit;

	private String m_ava_credit;

	private String m_role;

	public String getM_credit() {
		return m_credit;
	}

	public void setM_credit(String m_credit) {
		this.m_credit = m_credit;
	}

	public String getM_used_credit() {
		return m_used_credit;
	}

	public void setM_used_credit(String m_used_credit) {
		this.m_used_credit = m_used_credit;
	}

	public String getM_ava_credit() {
		return m_ava_credit;
	}

	public void setM_ava_credit(String m_ava_credit) {
		this.m_ava_credit = m_ava_credit;
	}

	public String getM_role() {
		return m_role;
	}

	public void setM_role(String m_role) {
		this.m_role = m_role;
	}

	public String getOrder_num() {
		return order_num;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	/**
	 * Its setter sits a few methods below, after the login_type pair; the pair still reads and
	 * writes the same m_id field.
	 */
	public String getM_id() {
		return m_id;
	}

	public String getLogin_type() {
		return login_type;
	}

	public void setLogin_type(String login_type) {
		this.login_type = login_type;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getM_name() {
		return m_name;
	}

	public void setM_name(String m_name) {
		this.m_name = m_name;
	}

	public String getM_password() {
		return m_password;
	}

	public void setM_password(String m_password) {
		this.m_password = m_password;
	}

	public String getM_real_name() {
		return m_real_name;
	}

	public void setM_real_name(String m_real_name) {
		this.m_real_name = m_real_name;
	}

	public String getM_sex() {
		return m_sex;
	}

	public void setM_sex(String m_sex) {
		this.m_sex = m_sex;
	}

	public String getCr_id() {
		return cr_id;
	}

	public void setCr_id(String cr_id) {
		this.cr_id = cr_id;
	}

	public String getM_address_detail() {
		return m_address_detail;
	}

	public void setM_address_detail(String m_address_detail) {
		this.m_address_detail = m_address_detail;
	}

	public String getM_zipcode() {
		return m_zipcode;
	}

	public void setM_zipcode(String m_zipcode) {
		this.m_zipcode = m_zipcode;
	}

	public String getM_birthday() {
		return m_birthday;
	}

	public void setM_birthday(String m_birthday) {
		this.m_birthday = m_birthday;
	}

	public String getM_mobile() {
		return m_mobile;
	}

	public void setM_mobile(String m_mobile) {
		this.m_mobile = m_mobile;
	}

	public String getM_telphone() {
		return m_telphone;
	}

	public void setM_telphone(String m_telphone) {
		this.m_telphone = m_telphone;
	}

	public String getM_status() {
		return m_status;
	}

	public void setM_status(String m_status) {
		this.m_status = m_status;
	}

	public String getM_email() {
		return m_email;
	}

	public void setM_email(String m_email) {
		this.m_email = m_email;
	}

	/**
	 * Returns "1" on a fresh instance unless setMl_id has been called.
	 */
	public String getMl_id() {
		return ml_id;
	}

	public void setMl_id(String ml_id) {
		this.ml_id = ml_id;
	}

	public String getMo_id() {
		return mo_id;
	}

	public void setMo_id(String mo_id) {
		this.mo_id = mo_id;
	}

	public String getM_wangwang() {
		return m_wangwang;
	}

	public void setM_wangwang(String m_wangwang) {
		this.m_wangwang = m_wangwang;
	}

	public String getM_qq() {
		return m_qq;
	}

	public void setM_qq(String m_qq) {
		this.m_qq = m_qq;
	}

	public String getM_website_url() {
		return m_website_url;
	}

	public void setM_website_url(String m_website_url) {
		this.m_website_url = m_website_url;
	}

	public String getM_verify() {
		return m_verify;
	}

	public void setM_verify(String m_verify) {
		this.m_verify = m_verify;
	}

	public String getM_balance() {
		return m_balance;
	}

	public void setM_balance(String m_balance) {
		this.m_balance = m_balance;
	}

	public String getM_all_cost() {
		return m_all_cost;
	}

	public void setM_all_cost(String m_all_cost) {
		this.m_all_cost = m_all_cost;
	}

	/**
	 * Total and frozen points are stored side by side with points; no sum or difference is
	 * computed between them.
	 */
	public String getTotal_point() {
		return total_point;
	}

	public void setTotal_point(String total_point) {
		this.total_point = total_point;
	}

	public String getFreeze_point() {
		return freeze_point;
	}

	public void setFreeze_point(String freeze_point) {
		this.freeze_point = freeze_point;
	}

	public String getM_create_time() {
		return m_create_time;
	}

	public void setM_create_time(String m_create_time) {
		this.m_create_time = m_create_time;
	}

	public String getM_last_login_time() {
		return m_last_login_time;
	}

	public void setM_last_login_time(String m_last_login_time) {
		this.m_last_login_time = m_last_login_time;
	}

	public String getM_update_time() {
		return m_update_time;
	}

	public void setM_update_time(String m_update_time) {
		this.m_update_time = m_update_time;
	}

	/**
	 * Stored exactly as given, with no format check.
	 */
	public String getThd_guid() {
		return thd_guid;
	}

	public void setThd_guid(String thd_guid) {
		this.thd_guid = thd_guid;
	}

	public String getM_recommended() {
		return m_recommended;
	}

	public void setM_recommended(String m_recommended) {
		this.m_recommended = m_recommended;
	}

	public String getM_security_deposit() {
		return m_security_deposit;
	}

	public void setM_security_deposit(String m_security_deposit) {
		this.m_security_deposit = m_security_deposit;
	}

	public String getM_alipay_name() {
		return m_alipay_name;
	}

	public void setM_alipay_name(String m_alipay_name) {
		this.m_alipay_name = m_alipay_name;
	}

	public String getM_balance_name() {
		return m_balance_name;
	}

	public void setM_balance_name(String m_balance_name) {
		this.m_balance_name = m_balance_name;
	}

	public String getM_order_status() {
		return m_order_status;
	}

	public void setM_order_status(String m_order_status) {
		this.m_order_status = m_order_status;
	}

}
