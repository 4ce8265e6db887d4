/*
 * Shows a Baidu map centred on a fixed point at zoom 8 and drops one marker for each entry of the
 * static list Lng.lngs. Tapping a marker opens an info window with fixed text above that marker,
 * and tapping the window closes it. The activity lifecycle calls are passed on to the MapView.
 */
package com.mitanex.bbc.ui;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.mitanex.bbc.R;
import com.mitanex.bbc.model.Lng;

import java.util.List;

public class MapActivity extends Activity {
	MapView mMapView = null;
	private ImageView imgTolist;
	private BaiduMap mBaiduMap;
	private View popview;
	LatLng latlng;
	Lng info;
	/**
	 * Points at the shared static list, so the markers reflect its contents at the moment onCreate
	 * runs; later changes add no markers.
	 */
	List<Lng> infos;
	InfoWindow mInfoWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		mMapView = (MapView) findViewById(R.id.mapView);
		imgTolist = (ImageView) findViewById(R.id.img_map_tolist);
		imgTolist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MapActivity.this.finish();
			}
		});
		mBaiduMap = mMapView.getMap();
		// The camera is set to this point before any markers are added; markers outside the view
		// still exist but are off screen.
		LatLng cenpt = new LatLng(31.769416, 119.91432);
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(8.0F)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);		
		
		info = new Lng();
		infos = Lng.lngs;
		for (int i = 0; i < infos.size(); i++) {
			System.out.println("------"+infos.size());
			// Each entry supplies latitude first and longitude second, the order LatLng expects.
			latlng = new LatLng(infos.get(i).getE_lat(),
					infos.get(i).getE_lng());
			System.out.println("========"+latlng);
			// A new icon descriptor is made for each marker from the same drawable.
			BitmapDescriptor bitmap2 = BitmapDescriptorFactory
					.fromResource(R.drawable.maker);
			// 用marker显示地址位置
			OverlayOptions options2 = new MarkerOptions().position(latlng)
			// 加载自定义的图标
					.icon(bitmap2);
			mBaiduMap
			// 在地图上添加marker，并显示
					.addOverlay(options2);
		}
		
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				LatLng ll = marker.getPosition();
				Log.e("标签", "--!" + ll);
				Point p = mBaiduMap.getProjection().toScreenLocation(ll);
				Log.e("标签", "--!" + p.x + " , " + p.y);
				p.y += 0;
				mBaiduMap.getProjection().fromScreenLocation(p);
				
				// A new TextView is built on every tap, and showInfoWindow replaces whatever
				// window was open before.
				final TextView location = new TextView(getApplicationContext());
				location.setBackgroundResource(R.drawable.popup2);
				// 设置内边距
				location.setPadding(5, 5, 5, 5);
				location.setTextColor(getResources().getColor(
						android.R.color.black));
				location.setText("示例门店");
				// The -100 y offset moves the window up from the marker's position.
				mInfoWindow = new InfoWindow(location, ll, -100);
				// 显示InfoWindow
				mBaiduMap.showInfoWindow(mInfoWindow);
				location.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 mBaiduMap.hideInfoWindow();
					}
				});
				// Returning true marks the tap as handled by this listener.
				return true;
			}
		});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// MapView needs these lifecycle calls from its activity, and onDestroy here releases the
		// map along with the activity.
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
}
