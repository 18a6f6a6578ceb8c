/*
 * Click handler that finishes the held SharingInfoActivity, closing that screen.
 */
package com.valrevia.easytaxi.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

   final SharingInfoActivity activity;

   CloseClickListener2(SharingInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}
