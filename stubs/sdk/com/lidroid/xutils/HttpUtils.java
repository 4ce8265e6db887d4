// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils, not served): real HTTP through the Apache HttpClient on a
// background thread; the answer (status below 300: onSuccess with the body as a UTF-8 string, else onFailure) is
// delivered on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** POST is the only method there is; the params go in the body. The callers ask for String results. */
	public <T> void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		new Thread(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				try {
					HttpPost post = new HttpPost(url);
					if (params != null) {
						post.setEntity(params.getEntity());
					}
					HttpResponse response = new DefaultHttpClient().execute(post);
					int status = response.getStatusLine().getStatusCode();
					final String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
					if (status < 300) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(new ResponseInfo<T>((T) body));
							}
						});
					} else {
						fail(callBack, new HttpException(status + " " + response.getStatusLine().getReasonPhrase()));
					}
				} catch (Exception e) {
					fail(callBack, new HttpException(e));
				}
			}
		}).start();
	}

	private void fail(final RequestCallBack<?> callBack, final HttpException error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
