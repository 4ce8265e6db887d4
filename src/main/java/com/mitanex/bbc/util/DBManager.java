/*
 * Opens the bundled region database read-only. The first time, it copies the file out of the app's
 * assets, since SQLite needs a real file path. Callers use openDatabase, then getDatabase, then
 * closeDatabase.
 */
package com.mitanex.bbc.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 省市区数据库：首次使用时从assets/region.db复制到应用的数据库目录，再只读打开
 */
public class DBManager {
	private static final String DB_NAME = "region.db";
	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream in = context.getAssets().open(DB_NAME);
				// The copy goes to a .tmp file that is renamed into place only once complete. An
				// interrupted copy therefore never leaves a partial region.db that later runs
				// would skip copying.
				File tmp = new File(file.getPath() + ".tmp");
				OutputStream out = new FileOutputStream(tmp);
				byte[] buffer = new byte[4096];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
				out.close();
				in.close();
				tmp.renameTo(file);
			}
			database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception e) {
			// Errors are only logged. The database field is not set by a failed open, so
			// getDatabase hands back null to a fresh manager.
			Log.e("DBManager", "openDatabase()：" + e.getMessage());
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
