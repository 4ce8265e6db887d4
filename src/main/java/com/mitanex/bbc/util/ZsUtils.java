/*
 * Gathers static helpers used across the app: emptiness checks, number and date parsing and
 * formatting, MD5 hashing and request signing, reading a separator-split file, building the cart
 * selection string, a blocking form POST, and image loader options. Most parsing helpers swallow
 * errors and return a fallback (0, "0.00", false, null or the input) instead of throwing.
 * parseDate is shared by the date helpers.
 */
package com.mitanex.bbc.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.model.CarGoodsInfoModel;
import com.mitanex.bbc.sys.MainApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 公共工具类
 */
public class ZsUtils {

	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static boolean isEmpty(Object o) {
		return !isNotEmpty(o);
	}

	/**
	 * 非空判断：null、""、空集合、空Map、空数组为空；Boolean取其值
	 */
	public static boolean isNotEmpty(Object o) {
		if (o == null) return false;
		if (o instanceof CharSequence) return ((CharSequence) o).length() > 0;
		if (o instanceof Collection) return !((Collection<?>) o).isEmpty();
		if (o instanceof Map) return !((Map<?, ?>) o).isEmpty();
		if (o instanceof Boolean) return (Boolean) o;
		if (o.getClass().isArray()) return Array.getLength(o) > 0;
		// Any other type, numbers included, counts as not empty.
		return true;
	}

	/**
	 * 保留两位小数
	 */
	public static String isNumberTow(String num) {
		try {
			// Rounds half up to two places: " 3.145 " becomes "3.15" and "2" becomes "2.00"; null
			// or non-numeric input returns "0.00".
			return new BigDecimal(num.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			return "0.00";
		}
	}

	/**
	 * 取出错误信息（结果Map中非"SUCCESS"的键）
	 */
	public static String getErrorMsgByMap(Map<String, ?> map) {
		if (map != null) {
			for (String key : map.keySet()) {
				// Returns the first such key in the map's own iteration order; an empty string
				// means none was found.
				if (key != null && !"SUCCESS".equals(key)) return key;
			}
		}
		return "";
	}

	/**
	 * 读取应用私有目录下 com.mitanex.bbc 目录中的文件，以逗号分隔
	 */
	public static List<String> getSdCard(String fileName) {
		return getSdCard(fileName, ",");
	}

	/**
	 * 读取应用私有目录下 com.mitanex.bbc 目录中的文件（MainApplication.writeOptToSDCard 所写），按分隔符拆分
	 */
	public static List<String> getSdCard(String fileName, String separator) {
		List<String> list = new ArrayList<String>();
		try {
			// Returns an empty list when external storage is not mounted, the file is missing, or
			// reading fails.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return list;
			File file = new File(MainApplication.thisApplication.getFilesDir() + File.separator + "com.mitanex.bbc", fileName);
			if (!file.exists()) return list;
			// Decodes with the platform default charset. Splitting on the quoted separator treats
			// it literally and drops trailing empty pieces, so "a,b,," gives [a, b].
			String content = new String(readAll(new FileInputStream(file)));
			if (content.length() > 0) Collections.addAll(list, content.split(Pattern.quote(separator)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
		// Closes the stream after reading to the end, so the caller hands over ownership of it.
		in.close();
		return out.toByteArray();
	}

	/**
	 * MD5，小写十六进制
	 */
	public static String stringToMD5(String s) {
		return md5Hex(s).toLowerCase();
	}

	private static String md5Hex(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Writes two upper-case hex digits per byte, giving 32 characters; any exception
			// returns null.
			for (byte b : digest) sb.append(String.format("%02X", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 手机号校验：1开头的11位数字
	 */
	public static boolean judgePhoneNums(String phone) {
		// matches needs the whole string to fit: "1" followed by exactly ten digits, so 12 digits
		// or a leading 0 fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static String getNowDate() {
		// Uses the device's default time zone and builds a new formatter on each call.
		return new SimpleDateFormat(DATE_PATTERN).format(new Date());
	}

	public static int parseInt(String s) {
		try {
			// Null, blank or non-numeric input gives 0, so callers cannot tell it apart from "0".
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static Date parseDate(String date) throws Exception {
		String[] patterns = { DATE_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		// The order matters. parse reads only a prefix, so trying "yyyy-MM-dd" first would accept
		// a full timestamp and drop its time.
		for (String p : patterns) {
			try {
				return new SimpleDateFormat(p).parse(date.trim());
			} catch (Exception e) {
			}
		}
		throw new Exception("无法解析的时间：" + date);
	}

	/**
	 * 时间是否早于当前时间
	 */
	public static boolean isBeforeNowDate(String dateTime) {
		try {
			// Unparseable input counts as not before now.
			return parseDate(dateTime).before(new Date());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 购物车选中的商品参数：g_id,pdt_id,nums[,free,fc_id]，以;分隔
	 */
	public static String getSeletedByCar() {
		StringBuilder sgp = new StringBuilder();
		for (CarGoodsInfoModel car : AppConf.listOrderItem) {
			// Skips null rows, unselected rows and goods of type "2". For example, g_id 5, pdt_id
			// 9 and nums 2 give "5,9,2", and a non-empty fc_id adds ",free," plus that id.
			if (car == null || !car.isContentSelected() || "2".equals(car.getGoodsType())) continue;
			if (sgp.length() > 0) sgp.append(";");
			sgp.append(car.getG_id() + "," + car.getPdt_id() + "," + car.getPdt_nums());
			if (isNotEmpty(car.getFc_id())) sgp.append(",free," + car.getFc_id());
		}
		return sgp.toString();
	}

	// sign = upper-case hex of MD5(UTF-8 of secret + k1 + v1 + k2 + v2 ... + secret), keys sorted ascending, pairs with an empty value left out (a null value is sent, and signed, as "null").
	public static String md5Signature(Map<String, String> params, String secret) {
		StringBuilder sb = new StringBuilder(secret);
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (e.getValue() == null || e.getValue().length() > 0) sb.append(e.getKey()).append(e.getValue());
		}
		return md5Hex(sb.append(secret).toString());
	}

	/**
	 * POST 请求（表单，UTF-8），返回响应内容；失败返回 null
	 */
	public static String getResult(String url, String params) {
		HttpURLConnection conn = null;
		try {
			// 参数值逐个编码；不含"="的片段属于上一个值中的"&"
			StringBuilder body = new StringBuilder();
			// Example: "a=x&y&b=2" becomes "a=x%26y&b=2". A leading fragment with no "=" is
			// written without %26.
			for (String pair : params.split("&")) {
				int i = pair.indexOf('=');
				if (i < 0) {
					body.append(body.length() > 0 ? "%26" : "").append(URLEncoder.encode(pair, "UTF-8"));
				} else {
					if (body.length() > 0) body.append('&');
					body.append(URLEncoder.encode(pair.substring(0, i), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.substring(i + 1), "UTF-8"));
				}
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Allows 15 s to connect and 30 s to read. A non-200 status or any exception, null
			// params included, returns null, and finally disconnects any connection that was
			// opened.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	public static String getFormatDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(parseDate(date));
		} catch (Exception e) {
			// Returns the input unchanged if it cannot be parsed or the pattern is invalid.
			return date;
		}
	}

	/**
	 * 积分日志类型
	 */
	public static String getPointType(String typeCode) {
		String[] types = { "系统调整", "购物赠送", "下单抵扣", "注册赠送", "评论赠送", "积分兑换", "抽奖", "退款返还" };
		int i = parseInt(typeCode);
		// parseInt maps any non-numeric text to 0, so only null or empty codes are kept off index
		// 0. "2" gives the third label and "9" gives 其他.
		return i >= 0 && i < types.length && isNotEmpty(typeCode) ? types[i] : "其他";
	}

	/**
	 * 余额日志类型
	 */
	public static String getAmountType(String typeCode) {
		String[] types = { "系统调整", "充值", "消费", "退款", "提现" };
		int i = parseInt(typeCode);
		// Same rule as getPointType over five labels: codes 0 to 4 map to a label, and all others
		// give 其他.
		return i >= 0 && i < types.length && isNotEmpty(typeCode) ? types[i] : "其他";
	}

	/**
	 * 两个时间相差的 {天, 时, 分, 秒}
	 */
	public static long[] getDistanceTimes(String from, String to) {
		try {
			// Taking the absolute difference makes the argument order irrelevant; 90061 s splits
			// into {1, 1, 1, 1}.
			long diff = Math.abs(parseDate(to).getTime() - parseDate(from).getTime()) / 1000;
			return new long[] { diff / 86400, diff / 3600 % 24, diff / 60 % 60, diff % 60 };
		} catch (Exception e) {
			return null;
		}
	}

	public static DisplayImageOptions getDisplayImageOptions() {
		// Caches in memory and on disc, decodes as RGB_565 (two bytes a pixel, no alpha) and fades
		// images in over 300 ms.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * 图片首次显示时渐显
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Shared by every listener instance, so each URI animates only on its first completed load
		 * in the process; entries are never removed.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && view instanceof ImageView && !displayedImages.contains(imageUri)) {
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
