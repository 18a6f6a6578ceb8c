/*
 * Lists saved addresses from the AddressStore singleton with the last stored entry first. Each
 * entry is a map whose "addr" value is shown in a one-line row. The right title button opens the
 * add flow. When a result comes back under request code 0, any returned "ADDRESS" is added to the
 * store and the list is rebuilt; a result under any other request code finishes this screen.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valrevia.easytaxi.AddressStore;
import com.valrevia.easytaxi.R;

import java.util.ArrayList;
import java.util.Map;

public class CommonAddressActivity extends Activity {
	ListView listView;
	public ArrayList addresses;
	private ArrayList storedAddresses;

	@Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Only request code 0 refreshes the list; any other code closes the activity.
        if (request == 0) {
        	// A null intent, for example after a cancelled child screen, skips the add but still
        	// rebuilds the list.
        	if (data != null) {
        		String addr = data.getStringExtra("ADDRESS");
        		AddressStore.getInstance().addAddress(addr);
        	}

			storedAddresses = AddressStore.getInstance().addressList;
			addresses = new ArrayList();
			// Copies the stored list in reverse order. For stored [A, B, C], i = 0 reads index 2,
			// giving C, B, A.
			for (int i = 0; i < storedAddresses.size(); i++) {
				Map m = (Map)storedAddresses.get(storedAddresses.size() - i - 1);
				addresses.add(i, m);
			}

			// A new adapter is built over the new list, binding each map's "addr" key to text1.
			listView.setAdapter(
					new SimpleAdapter(
							this,
							addresses,
							R.layout.one_line_list_item,
							new String[] { "addr" },
							new int[] { R.id.text1 }));
       	} else {
       		finish();
       	}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_common_address);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.common_addr);

		Button mLeftButton = (Button) findViewById(R.id.title_left_btn);
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setOnClickListener(new CommonAddressBackListener(this));

		Button mRightButton = (Button) findViewById(R.id.title_right_edit_btn);
		mRightButton.setVisibility(View.VISIBLE);
		mRightButton.setOnClickListener(new CommonAddressAddListener(this));

		storedAddresses = AddressStore.getInstance().addressList;
		addresses = new ArrayList();
		for (int i = 0; i < storedAddresses.size(); i++) {
			Map m = (Map)storedAddresses.get(storedAddresses.size() - i - 1);
			addresses.add(i, m);
		}

		listView = (ListView) findViewById(R.id.listcontent);
		listView.setAdapter(
				new SimpleAdapter(
						this,
						addresses,
						R.layout.one_line_list_item,
						new String[] { "addr" },
						new int[] { R.id.text1 }));
		listView.setOnItemClickListener(new CommonAddressItemClickListener(this));
	}

	@Override
	protected void onResume() {
		// Only notifies the current adapter. addresses is a separate list holding the same map
		// objects, so edits inside those maps show up, but entries added to or removed from the
		// store do not until the list is rebuilt.
		BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter != null) {
        	listAdapter.notifyDataSetChanged();
        }
		super.onResume();
	}

}
