package com.mitanex.bbc.catalogue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.MallTestBase;
import com.mitanex.bbc.base.DataServiceImpl;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/** Shared steps of the home and catalogue job tests. */
abstract class CatalogueTest extends MallTestBase {
	/** Logs buyer01 in as LoginActivity does. */
	static void login() {
		AppConf.member_info = new DataServiceImpl().memberLogin("buyer01", "buyer123").get("SUCCESS");
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The class of the screen the given one asks to start, once it asked. */
	static String nextScreen(Activity from) throws InterruptedException {
		until(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Starts the screen the last one asked for. */
	static Activity startNext(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The text each row of the list would show in textId, once the background load filled it with at least min rows. */
	static List<String> rows(Activity screen, int listId, int textId, int min) throws InterruptedException {
		until(() -> {
			ListView list = screen.findViewById(listId);
			return list != null && list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() >= min;
		});
		ListView list = screen.findViewById(listId);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) texts.add(((TextView) rows.getView(i, null, list).findViewById(textId)).getText().toString());
		return texts;
	}

	/** Taps the list's footer ("查看更多"), which asks for the next page 200 ms later. */
	static void more(ListView list) {
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}
}
