/*
 * Posted through uiHandler by SendRequestTask when the score-0 submission succeeds. It closes the
 * progress dialog and relabels the action buttons as share and done, wired to shareActionListener
 * and doneClickListener.
 */
package com.valrevia.easytaxi.activity;

class OnSendSuccessTask implements Runnable {

   final SendRequestTask parent;

   OnSendSuccessTask(SendRequestTask parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      if (parent.parent.activity.progressDialog != null) {
         parent.parent.activity.progressDialog.dismiss();
      }

      parent.parent.activity.actionButton1.setText("分享");
      parent.parent.activity.actionButton1
            .setOnClickListener(parent.parent.activity.shareActionListener);
      parent.parent.activity.actionButton2.setText("完成");
      parent.parent.activity.actionButton2
            .setOnClickListener(parent.parent.activity.doneClickListener);
   }
}
