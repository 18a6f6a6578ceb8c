/*
 * Click handler that opens a MenuDialog titled with the wechat_share string and listing the
 * wechat_content array. The chosen position is routed to WechatShareItemListener.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

import com.valrevia.easytaxi.MenuDialog;
import com.valrevia.easytaxi.R;

class WechatShareListener implements View.OnClickListener {

   final ShareWechatActivity activity;

   WechatShareListener(ShareWechatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {

      MenuDialog
            .show(activity, activity.getString(R.string.wechat_share), activity
                  .getResources().getStringArray(R.array.wechat_content), null,
                  new WechatShareItemListener(this));
   }
}
