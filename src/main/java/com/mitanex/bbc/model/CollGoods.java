/*
 * Carries one goods entry together with its specification data: String fields for identity, price,
 * stock and picture, a map from String keys to String arrays, two lists of standard objects, and
 * two boolean flags. The getters and setters only store and return references, so a list or map
 * passed in is shared with the caller, and later changes made on either side are seen by both.
 * Every String, list and map starts as null and both flags start as false until set.
 */
package com.mitanex.bbc.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CollGoods implements Serializable
{

	/**
	 * Set by hand so that compatible field additions keep old streams readable. Serializing an
	 * instance also needs the map, its arrays and the list contents, including GoodsStandard and
	 * GoodsStandardDetail objects, to be Serializable, or writing fails with
	 * NotSerializableException.
	 */
	private static final long serialVersionUID = 2878106725112212832L;
	private String gid;
	private String gname;
	private String gprice;
	private String gstock;
	private String gpic;
	private String gcoll_price;
	private String save_price;
	private String fc_id;
	private String authorize; 
	/**
	 * Each key maps to an array of strings; this class neither sizes nor fills the arrays, and for
	 * a map such as HashMap a key that is not present reads as null through get.
	 */
	private Map<String, String[]> mapSkus;
	
	/**
	 * The field is named isSelected, but its accessors are isSelected and setSelected, so bean
	 * tools see a property called selected; the same pattern applies to isRootGoods and rootGoods.
	 */
	private boolean isSelected;
	private boolean isRootGoods;
	private String selectedSkusId;
	private String selectedSkusPrice;
	private String initShowSkus;
	private List<GoodsStandard> listGoodsStandard;
	private List<GoodsStandardDetail> listSkus;

	public String getFc_id() {
		return fc_id;
	}
	public void setFc_id(String fc_id) {
		this.fc_id = fc_id;
	}
	public String getSelectedSkusId() {
		return selectedSkusId;
	}
	public void setSelectedSkusId(String selectedSkusId) {
		this.selectedSkusId = selectedSkusId;
	}
	public String getInitShowSkus() {
		return initShowSkus;
	}
	public void setInitShowSkus(String initShowSkus) {
		this.initShowSkus = initShowSkus;
	}
	public List<GoodsStandard> getListGoodsStandard() {
		return listGoodsStandard;
	}
	public void setListGoodsStandard(List<GoodsStandard> listGoodsStandard) {
		this.listGoodsStandard = listGoodsStandard;
	}
	public List<GoodsStandardDetail> getListSkus() {
		return listSkus;
	}
	public void setListSkus(List<GoodsStandardDetail> listSkus) {
		this.listSkus = listSkus;
	}
	public String getSelectedSkusPrice() {
		return selectedSkusPrice;
	}
	public void setSelectedSkusPrice(String selectedSkusPrice) {
		this.selectedSkusPrice = selectedSkusPrice;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public boolean isRootGoods() {
		return isRootGoods;
	}
	public void setRootGoods(boolean isRootGoods) {
		this.isRootGoods = isRootGoods;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public String getGprice() {
		return gprice;
	}
	public void setGprice(String gprice) {
		this.gprice = gprice;
	}
	public String getGstock() {
		return gstock;
	}
	public void setGstock(String gstock) {
		this.gstock = gstock;
	}
	public String getGpic() {
		return gpic;
	}
	public void setGpic(String gpic) {
		this.gpic = gpic;
	}
	public String getGcoll_price() {
		return gcoll_price;
	}
	public void setGcoll_price(String gcoll_price) {
		this.gcoll_price = gcoll_price;
	}
	public String getSave_price() {
		return save_price;
	}
	public void setSave_price(String save_price) {
		this.save_price = save_price;
	}
	public String getAuthorize() {
		return authorize;
	}
	public void setAuthorize(String authorize) {
		this.authorize = authorize;
	}
	public Map<String, String[]> getMapSkus() {
		return mapSkus;
	}
	public void setMapSkus(Map<String, String[]> mapSkus) {
		this.mapSkus = mapSkus;
	}

}
