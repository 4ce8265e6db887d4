/*
 * Calls DataServiceImpl.memberLogin for the seeded member buyer01. The right password yields a map
 * holding the member under "SUCCESS", with its id, name, mobile, balance and status. A wrong
 * password yields a map whose only key is the refusal message.
 */
package com.mitanex.bbc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mitanex.bbc.MallTestBase;
import com.mitanex.bbc.model.MemberModel;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemberLoginTest extends MallTestBase {
	@Test
	public void registeredMemberLogsIn() {
		Map<String, MemberModel> result = new DataServiceImpl().memberLogin("buyer01", "buyer123");
		MemberModel member = result.get("SUCCESS");
		// The failure message uses the key set, so a refused login shows its reason.
		assertNotNull(result.keySet().toString(), member);
		assertEquals("1", member.getM_id());
		assertEquals("buyer01", member.getM_name());
		assertEquals("13800138001", member.getM_mobile());
		assertEquals("500.00", member.getM_balance());
		assertEquals("1", member.getM_status());
	}

	@Test
	public void wrongPasswordIsRefused() {
		Map<String, MemberModel> result = new DataServiceImpl().memberLogin("buyer01", "buyer124");
		assertEquals(Collections.singleton("密码错误"), result.keySet());
	}
}
