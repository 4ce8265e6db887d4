/*
 * Tests the account screen and the avatar upload. After login, the member-centre tab opens
 * CenterManageActivity, which shows the mobile. Its picture row starts SelectCropPicBottomActivity
 * for a result, which asks for a gallery pick and then a crop whose "data" extra holds the bitmap.
 * Once the manage screen gets OK, the upload stores the picture's bytes under a path in member
 * info. shows then waits until the image loader's cached bitmap for that path is what the manage
 * and centre views display.
 */
package com.mitanex.bbc.member;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.ui.CenterManageActivity;
import com.mitanex.bbc.ui.SelectCropPicBottomActivity;
import com.mitanex.bbc.util.PictureManage;
import com.mitanex.lib.http.DataAccess;
import com.mitanex.mallserver.MemberStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The account screen shows the mobile; a picture picked on the device becomes the avatar, here and in the member centre. */
@RunWith(RobolectricTestRunner.class)
public class ManageAccountTest extends MemberTestBase {
	@Test
	public void showsMobileAndUploadsPickedAvatar() throws Exception {
		login();
		// The controller is kept so the centre can be paused and resumed later.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		click(main.get(), R.id.rdb_main_center);
		// The centre tab's view exists only after the tab is shown.
		until(() -> main.get().findViewById(R.id.center_my_manage) != null);
		main.get().findViewById(R.id.center_my_manage).performClick();
		CenterManageActivity manage = next(main.get(), CenterManageActivity.class);
		until(() -> "13800138001".equals(text(manage.getWindow().getDecorView(), R.id.txt_manage_my_mobile)));

		// the picker: a gallery pick, then the crop hands back the picture
		click(manage, R.id.rl_manage_my_picture);
		// Peeking leaves the intent queued for next(), and the intent is kept to hand the result
		// back to manage.
		Intent select = shadowOf(manage).peekNextStartedActivityForResult().intent;
		SelectCropPicBottomActivity picker = next(manage, SelectCropPicBottomActivity.class);
		click(picker, R.id.btn_select_pic_pick_photo);
		Intent pick = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The gallery answers with a content URI, and the picker then asks to crop it.
		shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(picker).getNextStartedActivity();
		// A 40×40 red bitmap stands as the cropped picture.
		Bitmap picked = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		picked.eraseColor(Color.RED);
		shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picked));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The manage screen gets OK with no data, so the picture comes from what the picker kept.
		shadowOf(manage).receiveResult(select, Activity.RESULT_OK, null);

		// uploaded as the picture's bytes; the refreshed login gives its path, loaded from the shop into the avatar
		until(() -> AppConf.member_info.getM_pic() != null);
		String path = AppConf.member_info.getM_pic();
		// The stored file must hold the same bytes that drawableToByte makes from the picked
		// bitmap.
		assertArrayEquals(PictureManage.drawableToByte(new BitmapDrawable(manage.getResources(), picked)), MemberStore.file(path));
		shows(AppConf.manage_my_picture_image, path);
		// Returning to the main screen refreshes the centre's head image.
		main.pause().resume();
		shows(AppConf.center_imag_head, path);
	}

	/** The view ends up showing the picture the image loader fetched from the shop at the path. */
	private static void shows(ImageView view, String path) throws InterruptedException {
		until(() -> {
			// Finds the bitmaps cached for the URL that DataAccess builds from the path, and the
			// view must show one of them.
			java.util.List<Bitmap> loaded = MemoryCacheUtil.findCachedBitmapsForImageUri(DataAccess.getImgActionUrl(path), ImageLoader.getInstance().getMemoryCache());
			return !loaded.isEmpty() && view.getDrawable() instanceof BitmapDrawable && loaded.contains(((BitmapDrawable) view.getDrawable()).getBitmap());
		});
	}
}
