package com.mitanex.bbc.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.MallTestBase;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ItemInfoSlidingActivity;
import com.mitanex.mallserver.MallServer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared steps of the product job tests. */
abstract class ProductTestBase extends MallTestBase {
	/** Logs buyer01 in as LoginActivity does (member, then the favourites it loads). */
	static void login() {
		AppConf.member_info = new DataServiceImpl().memberLogin("buyer01", "buyer123").get("SUCCESS");
		new DataServiceImpl().itemCollectListGet(AppConf.member_info.getM_id(), "1", "10000");
	}

	private static final AtomicInteger tasks = new AtomicInteger();
	private static final ExecutorService serial = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r);
		t.setDaemon(true);
		return t;
	});

	/** AsyncTasks run one after another (as execute() does), counted while queued or running. */
	@Before
	public void countTasks() {
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			tasks.incrementAndGet();
			serial.execute(() -> {
				try {
					r.run();
				} finally {
					tasks.decrementAndGet();
				}
			});
		});
	}

	/** Waits until no AsyncTask is left queued or running and the main looper is idle. */
	static void settle() throws InterruptedException {
		until(() -> tasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Opens a product's detail as the product lists do and lets it load. */
	static ItemInfoSlidingActivity openDetail(String gId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemInfoSlidingActivity.class).putExtra("g_id", gId);
		ItemInfoSlidingActivity a = Robolectric.buildActivity(ItemInfoSlidingActivity.class, intent).setup().get();
		settle();
		return a;
	}

	/** Starts the activity the given one started last, with its Intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("started " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
		T a = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The first view under root showing the text. */
	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		return null;
	}

	static void click(View v) throws InterruptedException {
		v.performClick();
		settle();
	}

	/** The stand-in's record of a goods. */
	static JsonObject goods(String gId) {
		for (JsonElement g : MallServer.store().data.getAsJsonArray("goods"))
			if (g.getAsJsonObject().get("g_id").getAsString().equals(gId)) return g.getAsJsonObject();
		return null;
	}

	/** The stand-in's cart lines of buyer01 as "pdt_id x nums[ fc_id]". */
	static String cart() {
		StringBuilder s = new StringBuilder();
		for (JsonElement e : MallServer.store().data.getAsJsonArray("carts")) {
			JsonObject l = e.getAsJsonObject();
			if (!"1".equals(l.get("m_id").getAsString())) continue;
			s.append(s.length() > 0 ? ", " : "").append(l.get("pdt_id").getAsString()).append(" x ").append(l.get("pdt_nums").getAsString());
			if (l.has("fc_id")) s.append(" fc ").append(l.get("fc_id").getAsString());
		}
		return s.toString();
	}
}
