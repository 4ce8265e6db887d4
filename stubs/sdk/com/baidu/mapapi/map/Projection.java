// Stand-in for the Baidu map SDK's Projection (Baidu SDK, not served): a flat projection around the status target,
// 256 * 2^zoom pixels for 360 degrees, the target at the centre of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final MapStatus status;
	private final int width;
	private final int height;
	private final double scale;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
		this.scale = 256 * Math.pow(2, status.zoom) / 360;
	}

	public Point toScreenLocation(LatLng ll) {
		return new Point((int) Math.round(width / 2 + (ll.longitude - status.target.longitude) * scale),
				(int) Math.round(height / 2 - (ll.latitude - status.target.latitude) * scale));
	}

	public LatLng fromScreenLocation(Point p) {
		return new LatLng(status.target.latitude - (p.y - height / 2) / scale,
				status.target.longitude + (p.x - width / 2) / scale);
	}
}
