// Stand-in for the Baidu location SDK's LocationClient (Baidu SDK, not served). No device is asked: start() posts one
// fix to the main thread, to every registered listener, if the client is still started then. The fix is read from the
// system property "baidu.location" as "latitude,longitude" (read at start); unset, it is 31.769416,119.91432.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		String[] ll = System.getProperty("baidu.location", "31.769416,119.91432").split(",");
		final BDLocation location = new BDLocation(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					for (BDLocationListener listener : listeners) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
