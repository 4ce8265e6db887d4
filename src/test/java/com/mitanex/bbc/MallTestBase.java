package com.mitanex.bbc;

import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.mallserver.MallServer;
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
}
