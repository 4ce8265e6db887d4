// Stand-in for the makeapp helper library's ArrayListAdapter (not served): a list adapter over the caller's own
// list (changes show after notifyDataSetChanged); each row is inflated from one layout and filled by fillView.
package com.makeapp.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected final Context context;
	protected final int layoutId;
	protected final List<T> list;

	public ArrayListAdapter(Context context, int layoutId, List<T> list) {
		this.context = context;
		this.layoutId = layoutId;
		this.list = list;
	}

	public abstract void fillView(ViewGroup viewGroup, View view, T model, int position);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
		fillView(parent, view, getItem(position), position);
		return view;
	}
}
