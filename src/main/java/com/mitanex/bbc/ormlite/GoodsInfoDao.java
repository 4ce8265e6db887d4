/*
 * Stores and reads rows of the goods_info table through an ORMLite Dao that the constructor gets
 * from DatabaseHelper. Most methods check that Dao and catch SQLException, reporting failure as
 * false or null instead of throwing. add builds a map of column names to values and hands it to
 * query. query turns that map into equality tests joined with AND, applies the optional ordering
 * and page, and returns the matching rows. add then removes the first match before it inserts.
 */
package com.mitanex.bbc.ormlite;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.mitanex.bbc.util.ZsUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品信息的dao类
 */
public class GoodsInfoDao {
	
	/**
	 * Stays null if getDao throws; update, delete, deleteAll, queryAll, getAllCount and query then
	 * skip the database and return false or null.
	 */
	private Dao<GoodsInfoEntity, Integer> goodsInfoDao;
	
	private DatabaseHelper helper;

	public GoodsInfoDao(Context context) {
		try {
			// The helper is fetched first because it supplies the Dao for GoodsInfoEntity.
			helper = DatabaseHelper.getHelper(context);
			goodsInfoDao=helper.getDao(GoodsInfoEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void add(GoodsInfoEntity goodsInfoEntity) {
		try {
			// A row is matched on m_id and g_id together, so one row per user and product pair
			// is kept. Unless both are set, no earlier row is removed.
			if (ZsUtils.isNotEmpty(goodsInfoEntity)) {
				Map<String,Object> where=new HashMap<String,Object>();
				if (ZsUtils.isNotEmpty(goodsInfoEntity.getM_id())) {
					where.put("m_id", goodsInfoEntity.getM_id());
				}
				
				if (ZsUtils.isNotEmpty(goodsInfoEntity.getG_id())) {
					where.put("g_id", goodsInfoEntity.getG_id());
				}
				
				//查询数据库中,有相同的id的数据存在的话,就先删除之前的
				List<GoodsInfoEntity> oldDatas=this.query(where, null, null, null);
				
				// Only the first row returned is deleted, which is enough while every earlier
				// insert has kept one row per pair.
				if (where.size() == 2 && ZsUtils.isNotEmpty(oldDatas)) {
					this.delete(oldDatas.get(0));
				}
				
				// The insert happens whether or not a row was removed, and ORMLite writes the
				// generated key back into the entity's id.
				goodsInfoDao.create(goodsInfoEntity);//插入数据
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * 修改
	 */
	public boolean update(GoodsInfoEntity goodsInfoEntity){
		boolean result = false;
		
		if(goodsInfoDao != null){
			try {
				int count = goodsInfoDao.update(goodsInfoEntity);
				
				// Success means exactly one changed row; a count of zero means no row carries the
				// entity's id.
				if(count == 1){
					result = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * 删除
	 * @param goodsInfoEntity  要删除的实体
	 */
	public boolean delete(GoodsInfoEntity goodsInfoEntity) {
		boolean result = false;
		
		if(goodsInfoDao != null){
			try {
				int count = goodsInfoDao.delete(goodsInfoEntity);
				
				if(count == 1){
					result = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * 删除表中的所有数据
	 */
	public boolean deleteAll(String tableName) {
		boolean result = false;
		
		if(goodsInfoDao != null){
			try {
				// executeRaw returns the number of rows removed, so an already empty table gives 0
				// and the method returns false.
				int count = goodsInfoDao.executeRaw("DELETE FROM " + tableName);
				
				if(count > 0){
					result = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * 查询 所有
	 */
	public List<GoodsInfoEntity> queryAll() {
		List<GoodsInfoEntity> list = null;
		
		if (goodsInfoDao != null) {
			try {
				list=goodsInfoDao.queryForAll();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * 查询所有的数据量
	 * @param m_id 用户id
	 * */
	public String getAllCount(String m_id){
		String count=null;	
		
		if(goodsInfoDao != null){
			// The result is a single row whose one column is the count for this user, for example
			// "3" for three saved products.
			String sql="select count(*) from goods_info where m_id = ?";
			try {
				GenericRawResults<String[]> raw=goodsInfoDao.queryRaw(sql, m_id);
				
				// queryRaw yields string arrays, so the count is returned as a String, not a
				// number.
				String result[]=raw.getResults().get(0);
				
				if(ZsUtils.isNotEmpty(result)){
					count=result[0];
				}				
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		return count;
	}

	/**
	 * 
	 * @param where			查询条件map集合{字段名,字段值} 传null或空集合将查询所有
	 * @param order			排序字段map集合{字段名,升序（true）降序(false)} 传null或空集合不设置排序
	 * @param page			页码（从0开始） 传null不进行分页
	 * @param pageSize		每次页加载数 传null不进行分页
	 */
	public List<GoodsInfoEntity> query(Map<String,Object> where,Map<String,Boolean> order,Long page,Long pageSize) {
		List<GoodsInfoEntity> list = null;
		
		if(goodsInfoDao == null){
			return list;
		}
		try {
			QueryBuilder<GoodsInfoEntity, Integer> qb=goodsInfoDao.queryBuilder();
			
			//排序
			if (ZsUtils.isNotEmpty(order)) {
				// Sort keys are applied in the map's iteration order, which a HashMap does not
				// fix.
				for (Map.Entry<String,Boolean> item : order.entrySet()){
					qb.orderBy(item.getKey(), item.getValue());
				}
			}
			
			//查询with 'and'
			if (ZsUtils.isNotEmpty(where)) {
				// i marks the first entry, which opens the clause, and each later entry is chained
				// with and(); {m_id:"5", g_id:"9"} gives m_id = '5' AND g_id = '9'.
				int i=0;
				Where<GoodsInfoEntity,Integer> wh=qb.where();
				for (Map.Entry<String,Object> item : where.entrySet()) {
					if(i==0){
						wh.eq(item.getKey() , item.getValue());
					}else{
						wh.and().eq(item.getKey() , item.getValue());
					}
					i++;
				}
			}
			
			//分页查询 with 'limit'
			if (ZsUtils.isNotEmpty(page)&&ZsUtils.isNotEmpty(pageSize)) {
				long _page=page;
				long _pageSent=pageSize;
				// Pages count from 0, so page 2 with pageSize 10 skips 20 rows and returns up to
				// 10.
				qb.offset(_page*_pageSent);
				qb.limit(pageSize);
			}
			
			// An empty result gives an empty list, while a SQLException leaves list null.
			list=qb.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
}
