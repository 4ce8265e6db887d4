/*
 * Builds the right-hand slide-out menu of the product list: head image, member name, five
 * navigation entries and a login/logout entry. Navigation entries close activities through
 * MainApplication.finishAllActivity and start MainActivity with an "isShowIndex" string, except
 * search history, which opens SeachEditActivity. The login/logout entry acts on its own current
 * label, and updateUI sets that label on each onResume from AppConf.member_info.
 */
package com.mitanex.bbc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitanex.app.AppConf;
import com.mitanex.bbc.R;
import com.mitanex.bbc.sys.MainActivity;
import com.mitanex.bbc.sys.MainApplication;
import com.mitanex.bbc.ui.LoginActivity;
import com.mitanex.bbc.ui.SeachEditActivity;
import com.mitanex.bbc.util.CustomImageView;
import com.mitanex.bbc.util.ZsUtils;
import com.mitanex.lib.Plugin.WebCachImagePlugin;

import java.util.List;

/**
 *固定按钮右菜单fragment
 *
 */
public class ItemListRightMenuFragment extends Fragment{

	/*--搜索商品列表右菜单--*/
	private View mView;
	private TextView right_menu_exit_system;	//右菜单 退出系统
	private TextView right_menu_name_textview;	//右菜单 名称
	private CustomImageView head_view;			//右菜单 头像
	private TextView right_menu_go_home;		//右菜单 首页
	private TextView right_menu_go_seachHistory;//右菜单 搜索历史
	private TextView right_menu_go_shoppingCart;//右菜单 结算购物车
	private TextView right_menu_go_myCenter;	//右菜单 个人中心
	private TextView right_menu_go_seachCategory;	//右菜单 搜索分类
	private final String TAG=getClass().getSimpleName();
	
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView= inflater.inflate(R.layout.item_list_seach_right_menu_fragment,null);
		initUI();
		return mView;
		
	}
	
	
	/**
	 * 初始化UI
	 */
	public void initUI(){
		// All lookups and listeners sit in one try, so a missing view stops the wiring of every
		// entry after it.
		try {
			right_menu_exit_system=((TextView)mView.findViewById(R.id.txt_right_menu_exit_system));
			right_menu_name_textview=((TextView)mView.findViewById(R.id.txt_right_menu_name));
			head_view = (CustomImageView)mView.findViewById(R.id.img_head);
			
			right_menu_go_home = (TextView)mView.findViewById(R.id.txt_right_menu_go_home);
			right_menu_go_home.setOnClickListener(new View.OnClickListener(){//点击首页
					@Override 
					public void onClick(View arg0) { 
						// The first argument is true here and for the other MainActivity entries,
						// but false for search history; the second is true only on logout or on
						// its failure.
						MainApplication.finishAllActivity(true, false);
						Intent intent = new Intent(getActivity(), MainActivity.class); 
						// Each entry sends its own value: "0" here, "1" for category, "3" for cart
						// (the same value the list's cart icon sends), "4" for personal center.
						intent.putExtra("isShowIndex", "0");
						startActivity(intent); 
					}			
				
			});
			
			right_menu_go_seachHistory = (TextView)mView.findViewById(R.id.txt_right_menu_go_seachHistory);
			right_menu_go_seachHistory.setOnClickListener(new View.OnClickListener(){//点击搜索历史
				@Override 
				public void onClick(View arg0) { 
					Intent intent = new Intent(getActivity(), SeachEditActivity.class); 
					MainApplication.finishAllActivity(false, false);
					startActivity(intent); 
					
				}			
			
		    });
			
			right_menu_go_seachCategory = (TextView)mView.findViewById(R.id.txt_right_menu_go_seachCategory);
			right_menu_go_seachCategory.setOnClickListener(new View.OnClickListener(){//点击搜索分类
				@Override 
				public void onClick(View arg0) { 
					MainApplication.finishAllActivity(true, false);
					Intent intent = new Intent(getActivity(), MainActivity.class); 
					intent.putExtra("isShowIndex", "1");
					startActivity(intent); 
				}			
			
			});
			
			
			
			right_menu_go_shoppingCart = (TextView)mView.findViewById(R.id.txt_right_menu_go_shoppingCart);
			right_menu_go_shoppingCart.setOnClickListener(new View.OnClickListener(){//点击结算购物车
				@Override 
				public void onClick(View arg0) { 
					MainApplication.finishAllActivity(true, false);
					Intent intent = new Intent(getActivity(), MainActivity.class); 
					intent.putExtra("isShowIndex", "3");
					startActivity(intent); 
				}			
			
			});
			
			
			
			right_menu_go_myCenter = (TextView)mView.findViewById(R.id.txt_right_menu_go_myCenter);
			right_menu_go_myCenter.setOnClickListener(new View.OnClickListener(){//点击个人中心
				@Override 
				public void onClick(View arg0) { 
					MainApplication.finishAllActivity(true, false);
					Intent intent = new Intent(getActivity(), MainActivity.class); 
					intent.putExtra("isShowIndex", "4");
					startActivity(intent); 
				}			
			
			});
			
			right_menu_exit_system.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					try {
						// updateUI sets the labels with leading spaces, so they are matched with
						// contains rather than equals.
						String strExit_system = right_menu_exit_system.getText().toString();
						if(ZsUtils.isNotEmpty(strExit_system) && strExit_system.contains("注销")){
							// Reads the login name history split on "@;@"; only the first entry is
							// kept, and an empty entry or the literal text "null" leaves userName
							// null.
							List<String> listData = ZsUtils.getSdCard("loginNameHistory.txt", "@;@");
							String userName= null;
							if(ZsUtils.isNotEmpty(listData) && 
									listData.size()>0 && 
									ZsUtils.isNotEmpty(listData.get(0)) && !("null".equals(listData.get(0)))){
								userName = listData.get(0);
							}
							// That first name, or null, goes to writeOptToSDCard for the same file
							// before all activities close and MainActivity starts again.
							MainApplication.thisApplication.writeOptToSDCard(userName,"loginNameHistory.txt", true);
							MainApplication.finishAllActivity(true, true);
							Intent intent = new Intent(getActivity(), MainActivity.class); 
							startActivity(intent); 
						}else if(ZsUtils.isNotEmpty(strExit_system) && strExit_system.contains("登陆/注册")){
							Intent intent = new Intent(getActivity(), LoginActivity.class); 
							startActivity(intent); 
							// Called right after startActivity so the slide pair applies to this
							// transition.
							getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
						}
					} catch (Exception e) {
						// Any failure during this handling still closes all activities with the
						// same flags as a logout.
						MainApplication.finishAllActivity(true, true);
					}
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "initUI()："+e.getMessage());
		}
	}
	
	
	
	/**
	 * The user counts as logged in only when member_info and its m_id are both non-empty. Without
	 * a picture the previous head image stays. The logged-out branch clears the name text.
	 */
	public void updateUI(){
		if(ZsUtils.isNotEmpty(AppConf.member_info) && 
				ZsUtils.isNotEmpty(AppConf.member_info.getM_id())){//已经登录
			String picture= AppConf.member_info.getM_pic();
			if(ZsUtils.isNotEmpty(picture)){
				String imageUrlFull= picture;
				// The stored picture value is used as the image URL unchanged.
				WebCachImagePlugin.displayImage(head_view, imageUrlFull);
			}
			right_menu_name_textview.setText(AppConf.member_info.getM_name());
			right_menu_exit_system.setText("    注销");
		}else{		//未登录
			// Resets to the bundled head drawable, so a previous member's picture does not stay
			// visible.
			head_view.setImageResource(R.drawable.item_list_right_menu_head);
			right_menu_name_textview.setText("");
			right_menu_exit_system.setText("    登陆/注册");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rereads AppConf.member_info each time the fragment resumes, so changes made while it was
		// paused show up.
		updateUI();
	}
	
	
}
