/*
 * Feeds a grid view from a list of maps. Each map gives a bitmap under "img" and a caption under
 * "txt", which are bound into the grid layout's image and text views. Positions double as item
 * ids, and a null list counts as empty.
 */
package com.valrevia.easytaxi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevia.easytaxi.R;

import java.util.List;
import java.util.Map;

/**
 * 通过该适配器来显示gridview的横排数据列表
 */
class TaxiGridAdapter extends BaseAdapter {

	final EasyTaxiActivity activity;
	Context context;
	/**
	 * 集合，包含所要显示的列表项的数据
	 */
	List items;

	public TaxiGridAdapter(EasyTaxiActivity instance, Context context,
			List apps) {
		super();
		activity = instance;
		this.context = context;
		this.items = apps;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects a non-null list; getCount reports 0 for a null list, so no position is requested
		// then.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position 被选中项索引 convertView 转载的view ViewGroup 包含items view的viewgroup父对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled view is reused as it is. Its image and text are overwritten below, so nothing
		// from the previous item carries over.
		if (convertView == null) {
			// 当前项的布局
			view = LayoutInflater.from(context).inflate(R.layout.grid, null);
		} else {
			view = convertView;
		}
		ImageView iv = (ImageView) view.findViewById(R.id.grid_img);
		TextView text = (TextView) view.findViewById(R.id.grid_txt);
		// 获取当前项数据
		Map taxiItem = (Map) items.get(position);
		// 获取图片
		Bitmap img = (Bitmap) taxiItem.get("img");
		// 获取标题
		String txt = (String) taxiItem.get("txt");
		// 设置图标
		iv.setImageBitmap(img);
		// 设置文字
		text.setText(txt);
		return view;
	}
}
