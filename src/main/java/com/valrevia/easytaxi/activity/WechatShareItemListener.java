/*
 * Menu callback for the WeChat share dialog: item 0 shares a webpage, item 1 calls
 * shareIfSupported, and any other position does nothing.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.MenuItemCallback;

class WechatShareItemListener implements MenuItemCallback {

   final WechatShareListener parent;

   WechatShareItemListener(WechatShareListener parent) {
      this.parent = parent;
   }

   @Override
   public void onItemSelected(int pos) {
      switch (pos) {
      case 0:
         parent.activity.shareWebpage();
         break;
      case 1:
         parent.activity.shareIfSupported();
         break;
      }
   }
}
