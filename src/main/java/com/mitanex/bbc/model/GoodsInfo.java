/*
 * Holds a product record with its SKUs, pictures, prices, order-item fields and a selection flag,
 * mostly as strings. Two naming schemes share storage: setNum_iid, setTitle, setPic_url and setApp
 * store their values in g_id, g_name, g_picture and mobile_show. Those values are therefore read
 * back through getG_id, getG_name, getG_picture and getMobile_show. All other setters and every
 * getter touch only their own field, and nothing is parsed or validated.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo implements Serializable {

	private static final long serialVersionUID = -1085755105068526601L;
	/**
	 * Kept as a string, so numeric comparison needs parsing: as text, "10" sorts before "9".
	 */
	private String pdt_min_num;

	public String getPdt_min_num() {
		return pdt_min_num;
	}

	public void setPdt_min_num(String pdt_min_num) {
		this.pdt_min_num = pdt_min_num;
	}

	public String getG_price() {
		return g_price;
	}

	public void setG_price(String g_price) {
		this.g_price = g_price;
	}

	private String skuid;
	/**
	 * listSkus holds the SKU entries, while skuid is a separate string; nothing here ties skuid to
	 * an entry in the list.
	 */
	private List<GoodsStandardDetail> listSkus;
	private String num_iid;
	private String title;
	private String desc;
	private String item_weight;
	private String pic_url;
	private String num;
	private String price;
	private String outer_id;
	private String list_time;
	private String delist_time;
	private String created;
	private String modified;
	private String approve_status;
	private String app_desc;
	private String app;
	private String itemextraunsaleprop;
	private String mprice;
	private String is_have_comment;// 是否已评论
	private String oi_ship_status;
	/**
	 * The only boolean field; it defaults to false, so a new instance starts unselected.
	 */
	private boolean selected;
	private String pdt_id;
	private String oi_price;
	private String oi_g_name;
	private String mobile_show;
	private String pdt_market_price;
	private String pdt_sale_price;
	/**
	 * A quantity kept as a string, so parse it before doing arithmetic: Integer.parseInt("2")
	 * yields 2, and a blank value throws NumberFormatException.
	 */
	private String oi_nums;// 商品数量
	private String g_id;
	private String g_name;
	private String g_picture;
	private String g_salenum;
	private String g_stock;
	/**
	 * Stored and returned as the same list reference, with no copy made.
	 */
	private List<String> detailPictures;
	private String g_price;

	/**
	 * Stores into g_id rather than num_iid, so this setter and setG_id overwrite each other and
	 * the last call wins.
	 */
	public void setNum_iid(String num_iid) {
		this.g_id = num_iid;
	}

	/**
	 * Writes g_name, so between this and setG_name the later call decides the name.
	 */
	public void setTitle(String title) {
		this.g_name = title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setItem_weight(String item_weight) {
		this.item_weight = item_weight;
	}

	/**
	 * Writes g_picture, which setG_picture also writes.
	 */
	public void setPic_url(String pic_url) {
		this.g_picture = pic_url;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOuter_id(String outer_id) {
		this.outer_id = outer_id;
	}

	public void setList_time(String list_time) {
		this.list_time = list_time;
	}

	public void setDelist_time(String delist_time) {
		this.delist_time = delist_time;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public void setApprove_status(String approve_status) {
		this.approve_status = approve_status;
	}

	public void setApp_desc(String app_desc) {
		this.app_desc = app_desc;
	}

	/**
	 * Writes mobile_show, which setMobile_show also writes.
	 */
	public void setApp(String app) {
		this.mobile_show = app;
	}

	public void setItemextraunsaleprop(String itemextraunsaleprop) {
		this.itemextraunsaleprop = itemextraunsaleprop;
	}

	public void setMprice(String mprice) {
		this.mprice = mprice;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getItem_weight() {
		return item_weight;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public String getOuter_id() {
		return outer_id;
	}

	public String getList_time() {
		return list_time;
	}

	public String getDelist_time() {
		return delist_time;
	}

	public String getCreated() {
		return created;
	}

	public String getModified() {
		return modified;
	}

	public String getApprove_status() {
		return approve_status;
	}

	public String getApp_desc() {
		return app_desc;
	}

	public String getApp() {
		return app;
	}

	public String getItemextraunsaleprop() {
		return itemextraunsaleprop;
	}

	public String getMprice() {
		return mprice;
	}

	/**
	 * Returns the stored list reference, so callers edit the list in place.
	 */
	public List<GoodsStandardDetail> getListSkus() {
		return listSkus;
	}

	public String getSkuid() {
		return skuid;
	}

	public void setSkuid(String skuid) {
		this.skuid = skuid;
	}

	public void setListSkus(List<GoodsStandardDetail> listSkus) {
		this.listSkus = listSkus;
	}

	public String getIs_have_comment() {
		return is_have_comment;
	}

	public void setIs_have_comment(String is_have_comment) {
		this.is_have_comment = is_have_comment;
	}

	public String getOi_ship_status() {
		return oi_ship_status;
	}

	public void setOi_ship_status(String oi_ship_status) {
		this.oi_ship_status = oi_ship_status;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getPdt_id() {
		return pdt_id;
	}

	public void setPdt_id(String pdt_id) {
		this.pdt_id = pdt_id;
	}

	public String getOi_price() {
		return oi_price;
	}

	/**
	 * oi_price, pdt_market_price and pdt_sale_price are independent strings, and setting one
	 * leaves the others unchanged.
	 */
	public void setOi_price(String oi_price) {
		this.oi_price = oi_price;
	}

	public String getOi_g_name() {
		return oi_g_name;
	}

	public void setOi_g_name(String oi_g_name) {
		this.oi_g_name = oi_g_name;
	}

	public String getMobile_show() {
		return mobile_show;
	}

	public void setMobile_show(String mobile_show) {
		this.mobile_show = mobile_show;
	}

	/**
	 * Market and sale prices are separate strings, so a difference needs both parsed: "100" and
	 * "80" give 20.
	 */
	public String getPdt_market_price() {
		return pdt_market_price;
	}

	public void setPdt_market_price(String pdt_market_price) {
		this.pdt_market_price = pdt_market_price;
	}

	public String getPdt_sale_price() {
		return pdt_sale_price;
	}

	public void setPdt_sale_price(String pdt_sale_price) {
		this.pdt_sale_price = pdt_sale_price;
	}

	public String getOi_nums() {
		return oi_nums;
	}

	public void setOi_nums(String oi_nums) {
		this.oi_nums = oi_nums;
	}

	public List<String> getDetailPictures() {
		return detailPictures;
	}

	public void setDetailPictures(List<String> detailPictures) {
		this.detailPictures = detailPictures;
	}

	public String getG_id() {
		return g_id;
	}

	/**
	 * Shares g_id with setNum_iid, so call order decides the stored id: setNum_iid("5") followed
	 * by setG_id("7") leaves "7".
	 */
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

	public String getG_stock() {
		return g_stock;
	}

	/**
	 * g_stock is text, so a check such as stock > 0 needs parsing first; "0" is a non-empty string
	 * that parses to 0.
	 */
	public void setG_stock(String g_stock) {
		this.g_stock = g_stock;
	}
}
