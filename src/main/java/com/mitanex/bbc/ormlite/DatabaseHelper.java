/*
 * Opens the local SQLite database bbc.db through OrmLite and shares one helper per application
 * context; getHelper creates the helper and close releases it. The schema has a single
 * GoodsInfoEntity table.
 */
package com.mitanex.bbc.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库（浏览记录）
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "bbc.db";
	/**
	 * Raising this number triggers onUpgrade, which drops and recreates the table, so every stored
	 * row is lost.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance;

	private final Context context;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * 单例；关闭后或应用对象更换后重新创建
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DatabaseHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, GoodsInfoEntity.class);
		} catch (SQLException e) {
			// The failure is rethrown unchecked, because this override cannot throw SQLException.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// true ignores errors such as a missing table, so the table is still recreated.
			TableUtils.dropTable(connectionSource, GoodsInfoEntity.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public synchronized void close() {
		super.close();
		synchronized (DatabaseHelper.class) {
			// The singleton is cleared only if it is still this helper, so closing an older helper
			// leaves a newer one in place.
			if (instance == this) instance = null;
		}
	}
}
