/*
 * Maps one row of goods_info: a generated integer key plus text columns for user id, product id,
 * name, picture, sales count, sale price, market price and three spare values. ORMLite builds
 * instances through the no-argument constructor and the field annotations. The seven-argument
 * constructor leaves id at 0 and the spare columns null. A new entity therefore gets its key only
 * once it is inserted. Every value, counts and prices included, is stored as text.
 */
package com.mitanex.bbc.ormlite;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商品数据库商品信息实体类
 */
@DatabaseTable(tableName="goods_info")
public class GoodsInfoEntity {
	
	/**
	 * The database assigns id on insert, and GoodsInfoDao.update and delete find the row by this
	 * value, so an entity that was never inserted (id 0) matches nothing.
	 */
	@DatabaseField(generatedId=true)
	private int id;
	
	/**
	 * Together with g_id, this column is the pair GoodsInfoDao.add matches to replace an earlier
	 * row.
	 */
	@DatabaseField(columnName="m_id")
	private String m_id;		//用户id
	@DatabaseField(columnName="g_id")
	private String g_id;		//产品id
	
	@DatabaseField(columnName="g_name")
	private String g_name;		//产品名称
	
	@DatabaseField(columnName="g_picture")
	private String g_picture;		//产品图片
	
	/**
	 * Because this is a text column, sorting it through query's order map compares strings, so "9"
	 * sorts after "10".
	 */
	@DatabaseField(columnName="g_salenum")
	private String g_salenum;	//销售数量
	
	/**
	 * Both prices are text, so a caller must parse them before doing arithmetic.
	 */
	@DatabaseField(columnName="pdt_sale_price")
	private String pdt_sale_price;		//销售价格

	@DatabaseField(columnName="pdt_market_price")
	private String pdt_market_price;	//市场价格
	
	@DatabaseField(columnName="temp_column_one")
	private String temp_column_one;		//预留字段一
	
	@DatabaseField(columnName="temp_column_two")
	private String temp_column_two;		// 预留字段二
	
	@DatabaseField(columnName="temp_column_three")
	private String temp_column_three;	// 预留字段三

	

	/**
	 * ORMLite uses this no-argument constructor when it builds entities from query results.
	 */
	public GoodsInfoEntity() {}

	/**
	 * Sets every column except id and the three spare columns.
	 */
	public GoodsInfoEntity(String m_id, String g_id, String g_name,
			String g_picture, String g_salenum, String pdt_sale_price,
			String pdt_market_price) {

		this.m_id = m_id;
		this.g_id = g_id;
		this.g_name = g_name;
		this.g_picture = g_picture;
		this.g_salenum = g_salenum;
		this.pdt_sale_price = pdt_sale_price;
		this.pdt_market_price = pdt_market_price;
		
	}

	@Override
	public String toString() {
		// Prints every column, including id and the spare ones.
		return "GoodsInfoEntity [id=" + id + ", m_id=" + m_id + ", g_id="
				+ g_id + ", g_name=" + g_name + ", g_picture=" + g_picture
				+ ", g_salenum=" + g_salenum + ", pdt_sale_price="
				+ pdt_sale_price + ", pdt_market_price=" + pdt_market_price
				+ ", temp_column_one=" + temp_column_one + ", temp_column_two="
				+ temp_column_two + ", temp_column_three=" + temp_column_three
				+ "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getM_id() {
		return m_id;
	}

	public void setM_id(String m_id) {
		this.m_id = m_id;
	}

	public String getG_id() {
		return g_id;
	}

	public void setG_id(String g_id) {
		this.g_id = g_id;
	}

	public String getG_name() {
		return g_name;
	}

	public void setG_name(String g_name) {
		this.g_name = g_name;
	}

	public String getG_picture() {
		return g_picture;
	}

	public void setG_picture(String g_picture) {
		this.g_picture = g_picture;
	}

	public String getG_salenum() {
		return g_salenum;
	}

	public void setG_salenum(String g_salenum) {
		this.g_salenum = g_salenum;
	}

	public String getPdt_sale_price() {
		return pdt_sale_price;
	}

	public void setPdt_sale_price(String pdt_sale_price) {
		this.pdt_sale_price = pdt_sale_price;
	}

	public String getPdt_market_price() {
		return pdt_market_price;
	}

	public void setPdt_market_price(String pdt_market_price) {
		this.pdt_market_price = pdt_market_price;
	}

	public String getTemp_column_one() {
		return temp_column_one;
	}

	public void setTemp_column_one(String temp_column_one) {
		this.temp_column_one = temp_column_one;
	}

	public String getTemp_column_two() {
		return temp_column_two;
	}

	public void setTemp_column_two(String temp_column_two) {
		this.temp_column_two = temp_column_two;
	}

	public String getTemp_column_three() {
		return temp_column_three;
	}

	public void setTemp_column_three(String temp_column_three) {
		this.temp_column_three = temp_column_three;
	}

}
