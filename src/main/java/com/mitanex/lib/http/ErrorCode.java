/*
 * Holds the string error codes that the server returns, each with its meaning in a doc comment.
 * The codes are grouped by number: 200 to 206 for user and order checks and 207 to 213 for the
 * DO_GUANYI_API calls in general. Then come the 220s for products, 230s for specs, 240s for
 * categories and 250s for stock, with 9000 and 9999 as generic server errors.
 */
package com.mitanex.lib.http;

/**
 * Every value is a distinct String, so compare a received code with equals rather than ==. A code
 * read from a response is a different object from these constants.
 */
public class ErrorCode {
	/** 用户信息为空 */
	public static final String USER_INFO_NULL = "200";
	/** 密码错误 */
	public static final String PASSWORD_ERROR = "201";
	/** 验证码不一致*/
	public static final String CAPTCHA_NOT_EQUAL = "202";
	/** 该手机号已注册 */
	public static final String TELEPHONE_HAVED = "203";
	/** 服务器找回密码邮件发送失败 */
	public static final String EMAIL_SEND_ERROR = "204";
	/** 订单状态错误 */
	public static final String ORDER_STATUS_ERROR = "205";
	/** 邮箱验证时发生错误 */
	public static final String EMAIL_CHECK_ERROR = "206";
	
	
	//通用错误
	/** 服务器内部发生错误 */
	public static final String SERVER_ERROR = "9999";
	/** 操作指定Bean时出错 */
	public static final String SERVER_DATABASE_OPERATE_ERROR = "9000";
	
	//操作管易API时发生错误
	/** 服务器操作管易API时发生错误 */
	public static final String DO_GUANYI_API_ERROR = "207";
	/** 服务器操作管易API出错:已经生成了xml数据，但出现空指针 */ 
	public static final String DO_GUANYI_API_XML_ERROR = "209";
	/**
	 * Code 208 has no doc comment and is declared after 209. Declaration order here does not
	 * follow numeric order, as also seen with 220 coming after 221 to 224.
	 */
	public static final String DO_GUANYI_API_ORDRR_ERROR = "208";
	/** 服务器操作管易API出错:依据logid从数据库获取该用户目前生成的订单信息时发生错误 */
	public static final String DO_GUANYI_API_XML_LOGID_ERROR = "210";
	/** 服务器操作管易API出错:将生成的订单介绍转化为xml后添加到管易API时发生错误 */
	public static final String DO_GUANYI_API_XML_ADD_ORDER_INFO_ERROR = "211";
	/** 服务器操作管易API出错:将当前已经生成好的最终订单提交给管易时发生错误(生成完最终订单后,最后提交单子时出错)*/
	public static final String DO_GUANYI_API_XML_NULL_ERROR = "212";
	/** 服务器管易返回结果数据类型错误 */
	public static final String DO_GUANYI_API_LIST_DATA_ERROR = "213";
	
	//商品列表
	/** 商品列表API出错 */
	public static final String DO_GUANYI_API_PRODUCT_LIST_ERROR = "221";
	/** 商品列表API出错:生成xml返回列表商品时发生错误*/
	public static final String DO_GUANYI_API_PRODUCT_LIST_NULL_ERROR = "223";
	/** 商品列表API出错:管易返回结果需转化为商品vo数组时出错 */
	public static final String DO_GUANYI_API_PRODUCT_LIST_DATA_ERROR = "224";
	
	//商品详情
	/** 商品详细API出错 */
	public static final String DO_GUANYI_API_PRODUCT_ERROR = "220";
	/** 商品详细API出错:生成xml详细商品数据时出错 */
	public static final String DO_GUANYI_API_PRODUCT_XML_ERROR = "222";
	
	//规格列表
	/** 商品规格API出错 */
	public static final String DO_GUANYI_API_SPEC_ERROR = "230";
	/** 商品规格API出错:获取商品规格列表时发生错误 */
	public static final String DO_GUANYI_API_PRODUCT_SPEC_LIST_ERROR = "231";
	/** 商品规格API出错:生成xml详细商品规格列表时发生错误 */
	public static final String DO_GUANYI_API_PRODUCT_SPEC_XML_ERROR = "232";
	/** 商品规格API出错:规格列表为空 */
	public static final String DO_GUANYI_API_PRODUCT_SPEC_LIST_NULL_ERROR = "233";
	/** 商品规格API出错:管易返回结果需转化为规格vo数组时出错 */
	public static final String DO_GUANYI_API_PRODUCT_SPEC_LIST_DATA_ERROR = "234";
	
	//分类
	
	/** 商品分类API出错 */
	public static final String DO_GUANYI_API_PRODUCT_TYPE_ERROR = "240";
	/** 商品分类API出错:获取商品分类列表时发生错误 */
	public static final String DO_GUANYI_API_PRODUCT_TYPE_LIST_ERROR = "241";
	/** 商品分类API出错:生成xml详细商品分类列表时发生错误 */
	public static final String DO_GUANYI_API_PRODUCT_TYPE_XML_ERROR = "242";
	/** 商品分类API出错:分类列表为空 */
	public static final String DO_GUANYI_API_PRODUCT_TYPE_LIST_NULL_ERROR = "243";
	/** 商品分类API出错:管易返回结果需转化为分类vo数组时出错 */
	public static final String DO_GUANYI_API_PRODUCT_TYPE_LIST_DATA_ERROR = "244";
	
	//库存
	
	/** 库存API出错 */
	public static final String DO_GUANYI_API_PRODUCT_STOCK_ERROR = "250";
	/** 库存API出错:获取库存列表时发生错误 */
	public static final String DO_GUANYI_API_PRODUCT_STOCK_LIST_ERROR = "251";
	/** 库存API出错:生成xml库存列表时发生错误 */
	public static final String DO_GUANYI_API_STOCK_XML_ERROR = "252";
	/** 库存API出错:库存列表为空 */
	public static final String DO_GUANYI_API_STOCK_LIST_NULL_ERROR = "253";
	/** 库存API出错:管易返回结果需转化为库存vo数组时出错 */
	public static final String DO_GUANYI_API_STOCK_LIST_DATA_ERROR = "254";
}
