package com.mitanex.bbc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.mallserver.MallServer;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the Robolectric tests: starts the shop server's stand-in (stubs/mall-server) once per test JVM
 * on the port of DATA_SERVER, and before each test puts back its data and resets the app-wide state
 * as logging out does.
 */
public abstract class MallTestBase {
	@Before
	public void resetMall() throws Exception {
		MallServer.start(RuntimeEnvironment.getApplication().getString(R.string.DATA_SERVER));
		MallServer.reset();
		MainApplication.destroyData();
	}

	/** Lets background work (AsyncTask, HTTP callbacks) and the main looper run until done holds, at most 30 s (a busy machine is slow). */
	protected static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}
}
