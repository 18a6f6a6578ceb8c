/*
 * Adapter for a GridView whose items are maps holding a Bitmap under "img" and a String under
 * "txt". Each cell is inflated from the grid layout, or a recycled cell is reused, and then its
 * image and caption are filled from the item at that position. The Activity reference is stored
 * but not read here.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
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
 * Adapter for grid items made of an image and a caption
 */
class GridImageAdapter extends BaseAdapter {
	Context context;
	List items;
	final Activity outer; 

	public GridImageAdapter(Activity activity, Context context,
			List items) {
		this.outer = activity;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells, so the grid asks for no item.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Creates view for layout 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Because of the break, the body runs at most once, so this behaves as an if: it inflates
		// only when there is no recycled view.
		while (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid,
					null);
			break;

		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.grid_img);
		TextView tv = (TextView) convertView.findViewById(R.id.grid_txt);
		// Each item must be a Map. A missing key yields null, which leaves the cell with no image
		// and an empty caption.
		Map item = (Map) items.get(position);
		Bitmap bitmap = (Bitmap) item.get("img");
		String text = (String) item.get("txt");
		

		iv.setImageBitmap(bitmap);
		tv.setText(text);

		return convertView;

	}

}
