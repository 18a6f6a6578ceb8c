/*
 * Turns the integer codes posted by the entrance screen's background work into UI actions on the
 * handler's thread: dialogs, navigation, progress text and the next worker. Startup runs as a
 * chain: 12 stops location updates and starts LoadImageRunnable, which posts 14 or 15; their login
 * runnables then post 1, 4, 6 or 10. The update path is 6, then 7 for each chunk, then 8 or 9.
 * Codes 11 and 13 show timeout and no-network dialogs.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.ParamsFile;
import com.valrevia.easytaxi.R;

import java.io.File;

class EntranceHandler extends Handler{
	
	final EntranceActivity activity;
	
	EntranceHandler(EntranceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message message) {
		AlertDialog.Builder builder;
		switch (message.what) {
		// 手机网络连接失败
		case 1:
			builder = new AlertDialog.Builder(this.activity);
			builder.setMessage("网络连接失败，请稍后重试！");
			builder.setTitle(this.activity.getString(R.string.login_fail));
			builder.setCancelable(false);
			// The dialog cannot be cancelled, so its button, which finishes the activity, is the
			// only way out.
			builder.setPositiveButton("确认", new ConnectFailListener(this));
			builder.create().show();
			break;
		// 加载下一窗体
		case 4:
			// The entrance activity is finished after EasyTaxiActivity starts, so Back does not
			// return to it.
			if (this.activity.dialog != null) this.activity.dialog.dismiss();
			Intent intent = new Intent();
			intent.setClass(this.activity, EasyTaxiActivity.class);
			this.activity.startActivity(intent);
			activity.finish();
			break;
		// 版本更新提示
		case 6:
			int nbtnId = R.string.quit;
			// With updateType 1 the negative button reads "download later" and QuitClickListener
			// continues the login; with any other value it is a quit button.
			if (AppConfig.updateType == 1) nbtnId =  R.string.download_later;

			// Falls back to the verDesc entry saved in the params file when no description is held
			// in AppConfig.
			if (AppConfig.versionDesc == null || AppConfig.versionDesc.equals(""))
				AppConfig.versionDesc = (String)ParamsFile.loadParams().get("verDesc");
			new AlertDialog.Builder(this.activity).setCancelable(false)
							.setTitle(R.string.version_desc)
							.setMessage(AppConfig.versionDesc)
							.setPositiveButton(R.string.download, new DownloadClickListener(this))
							.setNegativeButton(nbtnId, new QuitClickListener(this)).create().show();
			break;
		// 正在下载中
		case 7:
			// Multiplies before dividing, so only the final value is truncated: 2,560,000 of
			// 5,120,000 bytes gives 256,000,000 / 5,120,000 = 50.
			int ratio = (int) (this.activity.downloadedBytes * 100 / this.activity.downloadSize);
			this.activity.progressDialog.setMessage(new StringBuilder(String.valueOf(activity.getString(R.string.downloading))).append(ratio).append("%").toString());
			break;
		// 下载完成，清理旧文件并安装新版本
		case 8:
			if (this.activity.progressDialog != null) this.activity.progressDialog.dismiss();
			String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HaoDaChe/";
			String paramsPath = baseDir + "params.dat";
			File paramsFile = new File(paramsPath);
			String logpath = baseDir + "error.log";
			File logFile = new File(logpath);
			String cachePath = baseDir + "cache";
			File cacheFile = new File(cachePath);
			// The saved params, error log and cache under HaoDaChe are removed before the
			// downloaded APK is passed to the installer through ACTION_VIEW with the package MIME
			// type. The activity then finishes.
			activity.deleteRecursive(paramsFile);
			activity.deleteRecursive(logFile);
			activity.deleteRecursive(cacheFile);
			File filenew = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +"HaoDaChe/" + "HaoDaChe.apk");
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(filenew), "application/vnd.android.package-archive");
			this.activity.startActivity(intent);
			this.activity.finish();
			break;
		// 下载失败
		case 9:
			if (this.activity.progressDialog != null) this.activity.progressDialog.dismiss();
			Toast.makeText(this.activity, this.activity.getString(R.string.file_download_fail), Toast.LENGTH_LONG).show();
			break;
		// 验证失败
		case 10:
			String msg = "";
			// Only userStatus 2 gets a message body; any other status shows the title over an
			// empty message.
			if (AppConfig.userStatus == 2) {
				msg = this.activity.getString(R.string.user_auth_stop);
			}
			builder = new AlertDialog.Builder(this.activity);
			builder.setMessage(msg);
			builder.setTitle(R.string.get_auth_fail);
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new AuthFailListener(this));
			builder.create().show();
			break;
		case 13:
			builder = new AlertDialog.Builder(this.activity);
			builder.setMessage("检查到网络不可用，请先开启数据服务");
			builder.setTitle("提示");
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new ExitDialogListener(this));
			builder.create().show();
			break;
		case 14:
			// A loaded ad bitmap is shown before login starts; LoginRunnable later delays the next
			// screen so the ad stays visible.
			if(this.activity.adBitmap!=null){
				this.activity.adImageView.setVisibility(View.VISIBLE);
				this.activity.adImageView.setImageBitmap(this.activity.adBitmap);
			}
			new Thread(new LoginRunnable(this)).start();
			break;
		case 15:
			new Thread(new RetryLoginRunnable(this)).start();
			break;
		case 11:
			// Posted by LoginCountdownThread; the timeout dialog appears only if no location has
			// arrived by then.
			if (AppConfig.myLocation == null) {
				builder = new AlertDialog.Builder(this.activity);
				builder.setMessage("登录超时，请检查网络是否开启？");
				builder.setTitle("提示");
				builder.setCancelable(false);
				builder.setPositiveButton("确认", new LoginTimeoutListener(this));
				builder.create().show();
			}
			break;
		case 12:
			// Location updates are removed and locationRequested is cleared, which ends
			// LoginCountdownThread's loop. locateThread is joined on this thread before
			// LoadImageRunnable starts, so the handler waits until that thread ends.
			activity.app.mapManager.getLocationManager().removeUpdates(activity.locationListener);

			try {
				activity.locationRequested = false;
				if (activity.locateThread != null) activity.locateThread.join();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			new Thread(new LoadImageRunnable(this)).start();
			break;
		}
		
	}
}
