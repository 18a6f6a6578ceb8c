/*
 * Background startup step that asks the server for promotion data. If an ad image URL arrives and
 * caches, it posts 14 so the handler shows the ad and then logs in. Every other outcome, including
 * a failed request, an empty URL, a failed cache or an exception while caching, clears adBitmap
 * and posts 15 to log in without the ad. Either way, exactly one of the two messages is sent.
 */
package com.valrevia.easytaxi.activity;

import android.os.Message;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class LoadImageRunnable implements Runnable {
    final EntranceHandler handler;

    LoadImageRunnable(EntranceHandler handler) {
        this.handler = handler;
    }

    public void run() {
        handler.activity.postStatus(R.string.logining_in);
        boolean ret = HttpNetwork.getInstance(handler.activity).fetchPromotion((byte)1, (byte)1);
        if(ret){
            if(null!=AppConfig.adImageUrl && !AppConfig.adImageUrl.equals("")){
                try{
                    // A true result is taken to mean the ad is ready; case 14 still checks
                    // adBitmap for null before showing it.
                    if(handler.activity.cacheImage(AppConfig.adImageUrl, handler.activity.cacheDir)){
                        Message msg = new Message();
                        msg.what = 14;
                        handler.activity.handler.sendMessage(msg);
                    }else{
                        handler.activity.handler.obtainMessage(15).sendToTarget();
                        handler.activity.adBitmap = null;
                    }
                }catch(Exception e){
                    handler.activity.handler.obtainMessage(15).sendToTarget();
                    handler.activity.adBitmap = null;
                    e.printStackTrace();
                }
            }else{
                handler.activity.handler.obtainMessage(15).sendToTarget();
                handler.activity.adBitmap = null;
            }
        }else{//请求广告失败，直接登录
            handler.activity.handler.obtainMessage(15).sendToTarget();
            handler.activity.adBitmap = null;
        }
    }
}
