/*
 * Switches the ArrangeActivity from the request panel to the accepted-order view and fills it from
 * AppConfig.orders[0], showing the booking, driver and tip details. It hides the avatar, photo and
 * share controls. The two action buttons become good and bad rating, wired to the activity's
 * rating listeners.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class ShowOrderDetailsListener implements View.OnClickListener {

   final ArrangeActivity activity;

   ShowOrderDetailsListener(ArrangeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.findViewById(R.id.arrange_request).setVisibility(View.GONE);
      activity.findViewById(R.id.arrange_current)
            .setVisibility(View.VISIBLE);
      activity.findViewById(R.id.arrange_btn_zone)
            .setVisibility(View.VISIBLE);

      // A missing string entry prints as "null" rather than failing, because the casts let null
      // through into string concatenation.
      activity.timeLabel.setText("预约时间："
            + (String) AppConfig.orders[0].get("time"));
      activity.startLabel.setText("起："
            + (String) AppConfig.orders[0].get("start"));
      activity.destLabel.setText("终："
            + (String) AppConfig.orders[0].get("dest"));

      // tip must be stored as a Byte and hpn as an Integer; any other type makes the cast throw
      // ClassCastException.
      activity.tipView.setText("小费：" + (Byte) AppConfig.orders[0].get("tip"));
      activity.hintView.setText("如您的行程有变，请提前联系司机，否则会被视为违约，您的帐号将被暂停使用！");
      activity.hintView1.setText("司机已接单：");
      activity.hintView2.setText("如您已上车，请点击我已上车，完成预约流程。");

      activity.companyView.setText("公司：" + (String) AppConfig.orders[0].get("cpy"));
      activity.driverNameView.setText("" + (String) AppConfig.orders[0].get("name"));
      activity.plateView.setText("车牌：" + (String) AppConfig.orders[0].get("license"));
      activity.ratingView.setText("好评：" + (Integer) AppConfig.orders[0].get("hpn"));

      activity.driverAvatarButton.setVisibility(View.GONE);
      activity.driverPhotoView.setVisibility(View.GONE);
      activity.shareButton.setVisibility(View.GONE);

      activity.actionButton1.setText("好评");
      activity.actionButton1.setOnClickListener(activity.goodRatingClickListener);
      activity.actionButton2.setText("差评");
      activity.actionButton2.setOnClickListener(activity.badRatingClickListener);
   }
}
