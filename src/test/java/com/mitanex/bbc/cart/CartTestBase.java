package com.mitanex.bbc.cart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.MallTestBase;
import com.mitanex.bbc.R;
import com.mitanex.bbc.base.DataServiceImpl;
import com.mitanex.bbc.fragment.ShoppingCarFragment;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.ui.OrderActivity;
import com.mitanex.mallserver.MallServer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared steps of the cart and checkout tests. */
public abstract class CartTestBase extends MallTestBase {
	private static final List<Runnable> background = new ArrayList<Runnable>();

	/**
	 * AsyncTask work waits for settle(): the cart's tasks refill AppConf.listOrderItem off the main thread, so a
	 * frame laid out in the middle of it would see the list change unannounced, which a device's slower network
	 * keeps from happening.
	 */
	@Before
	public void holdBackgroundWork() {
		background.clear();
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			synchronized (background) {
				background.add(r);
			}
		});
	}

	/** Idles the main looper, then runs the background work it started to its end on its own thread, until done holds (10 s at most). */
	protected static void settle(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			List<Runnable> work;
			synchronized (background) {
				work = new ArrayList<Runnable>(background);
				background.clear();
			}
			for (Runnable r : work) {
				Thread t = new Thread(r);
				t.start();
				t.join();
			}
			if (work.isEmpty()) Thread.sleep(20);
		}
	}

	/** Logs buyer01 in as LoginActivity does, with the addresses it loads after login. */
	protected static void login() {
		AppConf.member_info = new DataServiceImpl().memberLogin("buyer01", "buyer123").get("SUCCESS");
		AppConf.member_info.setMemberAddress(new DataServiceImpl().getMemberAddress(AppConf.member_info.getM_id()).get("SUCCESS"));
	}

	/** The cart tab as the goods list's cart icon opens it (MainActivity, isShowIndex "3"), once its lines are shown. */
	protected static View openCart(int lines) throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("isShowIndex", "3")).setup().get();
		View[] cart = new View[1];
		settle(() -> {
			for (Fragment f : main.getSupportFragmentManager().getFragments())
				if (f instanceof ShoppingCarFragment) cart[0] = f.getView();
			return cart[0] != null && ((ListView) cart[0].findViewById(R.id.lst_shopping_car)).getChildCount() == lines;
		});
		return cart[0];
	}

	/** Ticks every line of the open cart and goes to checkout. */
	protected static ActivityController<OrderActivity> checkout(View cart, String sum) throws InterruptedException {
		cart.findViewById(R.id.img_shopping_car_title_right).performClick();
		settle(() -> cart.findViewById(R.id.ll_shopping_car_bottom).getVisibility() == View.VISIBLE);
		return order(cart, sum);
	}

	/** "去结算" on the open cart: the order form, once it shows the sum. */
	protected static ActivityController<OrderActivity> order(View cart, String sum) throws InterruptedException {
		cart.findViewById(R.id.btn_shoppingCar_confirm).performClick();
		ActivityController<OrderActivity> order = Robolectric.buildActivity(OrderActivity.class, shadowOf((Activity) cart.getContext()).getNextStartedActivity()).setup();
		settle(() -> sum.equals(text(order.get().getWindow().getDecorView(), R.id.txt_order_priceSum_two)));
		return order;
	}

	/** The index-th row of the cart list. */
	protected static View row(View cart, int index) {
		return ((ListView) cart.findViewById(R.id.lst_shopping_car)).getChildAt(index);
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** What the stand-in now holds under the name. */
	protected static JsonArray table(String name) {
		return MallServer.store().data.getAsJsonArray(name);
	}

	/** The quantity of the held cart line, or null when there is none. */
	protected static String held(String pdtId) {
		JsonObject l = MallServer.store().find("carts", "pdt_id", pdtId);
		return l == null ? null : l.get("pdt_nums").getAsString();
	}
}
