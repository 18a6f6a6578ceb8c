/*
 * Applies score detail fetch results on the UI thread, chosen by msg.what. Message 0 reports a
 * failed fetch and closes the screen, 1 shows the first page, 3 decides whether another page can
 * be loaded, and 4 rebuilds the list from the enlarged data. ScoreLoadTask sends 0 or 1,
 * ScoreRefreshClickListener sends 3, and ScoreUpdateTask sends 4 or 0.
 */
package com.valrevia.easytaxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class ScoreDetailHandler extends Handler {
	final ScoreDetailActivity	owner;

	ScoreDetailHandler(ScoreDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (this.owner.progressDialog != null) {
				this.owner.progressDialog.dismiss();
			}
			Toast.makeText(this.owner,
					this.owner.getString(R.string.fetch_history_fail) + "\n" + this.owner.getString(R.string.reason) + HttpNetwork.lastError,
					Toast.LENGTH_LONG).show();
			this.owner.finish();
			break;
		case 1:
			if (this.owner.progressDialog != null) {
				this.owner.progressDialog.dismiss();
			}
			// With no details, the footer text shows the description string instead of a list.
			if (AppConfig.scoreDetails == null) {
				this.owner.titleView.setText(this.owner.getString(R.string.score_detail));
				this.owner.loadMoreView.setText(this.owner.getString(R.string.score_detail_desc));
			} else {
				this.owner.titleView.setText(this.owner.getString(R.string.score_detail));
				this.owner.detailList.addFooterView(this.owner.footerView);
				this.owner.adapter = new ScoreDetailAdapter(this.owner, this.owner, AppConfig.scoreDetails);
				this.owner.adapter.notifyDataSetChanged();
				this.owner.detailList.setAdapter(this.owner.adapter);
			}
			break;
		case 3:
			if (AppConfig.scoreDetails == null) {
				this.owner.progressDialog.dismiss();
				this.owner.loadMoreView.setText(this.owner.getString(R.string.score_detail_desc));
			} else if (AppConfig.scoreDetailTotal <= (ScoreDetailActivity.currentPage + 1) * 10) {
				this.owner.progressDialog.dismiss();
				this.owner.loadMoreView.setText(this.owner.getString(R.string.no_more));
			} else {
				new Thread(new ScoreUpdateTask(this)).start();
			}
			break;
		case 4:
			if (this.owner.progressDialog != null) {
				this.owner.progressDialog.dismiss();
			}
			// A new adapter over AppConfig.scoreDetails replaces the old one, so the list shows
			// whatever pages that array now holds.
			this.owner.adapter = new ScoreDetailAdapter(this.owner, this.owner, AppConfig.scoreDetails);
			this.owner.adapter.notifyDataSetChanged();
			this.owner.detailList.setAdapter(this.owner.adapter);
			break;
		}

	}
}
