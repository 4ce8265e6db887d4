/*
 * Tests the address book that CenterManageActivity opens: editing an address, adding one with a
 * region picked level by level, changing the default and deleting. It also shows the list emptying
 * when the addresses are removed in the store. The list's controller is kept so pause/resume can
 * refresh it after an edit screen finishes, as coming back to it does. rows reads
 * "name/region/detail" per visible row and is compared with the expected rows, and MemberStore is
 * checked for what was saved.
 */
package com.mitanex.bbc.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.google.gson.JsonObject;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.ui.AddressListActivity;
import com.mitanex.bbc.ui.CenterManageActivity;
import com.mitanex.bbc.ui.UpdateAddressActivity;
import com.mitanex.mallserver.MemberStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address book from the account screen: list, edit, add with a region picked, set default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest extends MemberTestBase {
	@Test
	public void listEditAddSetDefaultDelete() throws Exception {
		login();
		CenterManageActivity manage = Robolectric.buildActivity(CenterManageActivity.class).setup().get();
		click(manage, R.id.ll_manage_my_address);
		// The list is built from the intent manage started, and its controller is kept for
		// pause/resume.
		ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class, shadowOf(manage).getNextStartedActivity()).setup();
		until(() -> rows(list.get()).equals(Arrays.asList("张三/江苏省 南京市 玄武区/中山路1号", "李四/江苏省 常州市 武进区/湖塘镇1号")));

		// edit the default address: another street, no longer the default
		ListView lv = list.get().findViewById(R.id.lst_center_address);
		// Row 0 is the current default, 张三's address.
		lv.performItemClick(row(list.get(), 0), 0, 0);
		UpdateAddressActivity edit = next(list.get(), UpdateAddressActivity.class);
		// This title marks the edit screen's edit mode, as opposed to adding.
		assertEquals("修改收货地址", text(edit.getWindow().getDecorView(), R.id.addressEdit_title_top_tv));
		type(edit, R.id.addressAdd_ra_detail, "中山路2号");
		// Tapping the default box on the default address turns it off.
		click(edit, R.id.addressAdd_ra_is_default);
		save(edit);
		list.pause().resume();
		until(() -> rows(list.get()).equals(Arrays.asList("张三/江苏省 南京市 玄武区/中山路2号", "李四/江苏省 常州市 武进区/湖塘镇1号")));

		// add one as the new default, its region picked province -> city -> district; empty name and mobile get their messages
		click(list.get(), R.id.txt_center_address_add);
		UpdateAddressActivity add = next(list.get(), UpdateAddressActivity.class);
		// With everything empty, the name is checked first.
		click(add, R.id.center_address_addok);
		assertEquals("请输入收货人姓名！", ShadowToast.getTextOfLatestToast());
		type(add, R.id.addressAdd_ra_name, "李四");
		click(add, R.id.address_add_addressName);
		// Each pick fills the next level's list in the latest dialog: province, then city, then
		// district.
		pick(R.id.lst_pop_address, "浙江省");
		pick(R.id.lst_pop_address_city, "杭州市");
		pick(R.id.lst_pop_address_district, "西湖区");
		assertEquals("浙江省 杭州市 西湖区", text(add.getWindow().getDecorView(), R.id.address_add_addressName));
		type(add, R.id.addressAdd_ra_detail, "文三路5号");
		type(add, R.id.addressAdd_ra_post_code, "310000");
		click(add, R.id.center_address_addok);
		// The mobile is checked after region, detail and post code were given.
		assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
		type(add, R.id.addressAdd_ra_mobile_phone, "13700000002");
		click(add, R.id.addressAdd_ra_is_default);
		save(add);
		list.pause().resume();
		until(() -> rows(list.get()).size() == 3);
		// The new address is stored third, with district id 330106 and the default flag 1.
		JsonObject added = MemberStore.addresses().get(2).getAsJsonObject();
		assertEquals("330106 西湖区 1", added.get("district_id").getAsString() + " " + added.get("district").getAsString() + " " + added.get("ra_is_default").getAsString());
		// The first address, unset as default by the edit above, stays non-default.
		assertEquals("0", MemberStore.addresses().get(0).getAsJsonObject().get("ra_is_default").getAsString());

		// delete the first after its dialog
		row(list.get(), 0).findViewById(R.id.txt_add_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要删除该地址吗？", shadowOf(dialog).getMessage().toString());
		// Confirming deletes 张三's address, the first row, leaving the two 李四 rows.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> rows(list.get()).equals(Arrays.asList("李四/江苏省 常州市 武进区/湖塘镇1号", "李四/浙江省 杭州市 西湖区/文三路5号")));
		assertEquals(2, MemberStore.addresses().size());
	}

	/** Addresses removed elsewhere (e.g. on the shop's web site) are gone from the list when it comes back to the front. */
	@Test
	public void addressesRemovedElsewhereLeaveTheListEmpty() throws Exception {
		login();
		CenterManageActivity manage = Robolectric.buildActivity(CenterManageActivity.class).setup().get();
		click(manage, R.id.ll_manage_my_address);
		ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class, shadowOf(manage).getNextStartedActivity()).setup();
		until(() -> rows(list.get()).size() == 2);
		// Removes every address of the logged-in member from the store, leaving other members'
		// addresses.
		MemberStore.addresses().asList().removeIf(a -> a.getAsJsonObject().get("m_id").getAsString().equals(AppConf.member_info.getM_id()));
		list.pause().resume();
		until(() -> list.get().findViewById(R.id.ll_center_address_list_noData).getVisibility() == View.VISIBLE);
		// rows returns nothing while the list container is hidden, whatever the adapter still
		// holds.
		assertEquals(0, rows(list.get()).size());
	}

	private static void save(Activity a) throws InterruptedException {
		click(a, R.id.center_address_addok);
		// Waits for the edit screen to finish, which happens only after a save succeeds. A form
		// that fails its checks keeps this waiting.
		until(a::isFinishing);
	}

	private static View row(AddressListActivity a, int i) {
		ListView lv = a.findViewById(R.id.lst_center_address);
		// Renders a fresh row view from the adapter for reading or clicking.
		return lv.getAdapter().getView(i, null, lv);
	}

	/** name/region/detail of each row the list shows. */
	private static List<String> rows(AddressListActivity a) {
		List<String> rows = new ArrayList<String>();
		// A hidden container counts as no rows, so the no-data state reads as an empty list.
		if (a.findViewById(R.id.srl_center_address_container).getVisibility() != View.VISIBLE) return rows;
		for (int i = 0; i < ((ListView) a.findViewById(R.id.lst_center_address)).getAdapter().getCount(); i++) {
			View row = row(a, i);
			rows.add(text(row, R.id.txt_add_name) + "/" + text(row, R.id.txt_adds) + "/" + text(row, R.id.txt_detail_adds));
		}
		return rows;
	}

	/** Taps the region of that name in the picker dialog now showing. */
	private static void pick(int listId, String name) {
		// The region lists live in the latest dialog, and their rows use the
		// txt_seach_history_list_item text view.
		ListView lv = ShadowDialog.getLatestDialog().findViewById(listId);
		ListAdapter adapter = lv.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, lv);
			if (name.equals(text(row, R.id.txt_seach_history_list_item))) {
				row.findViewById(R.id.txt_seach_history_list_item).performClick();
				return;
			}
		}
		// Fails naming the region when the list lacks it.
		throw new AssertionError("no region " + name);
	}
}
