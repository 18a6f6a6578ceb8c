/*
 * Main-thread receiver for SettingsActivity's update flow. Codes 4 and 5 answer the version check,
 * offering an install dialog or a no-update toast. Code 1 reports download progress, 2 completion
 * and 3 failure. On completion it deletes the stored params file, error log and cache folder,
 * opens the downloaded APK in the installer and finishes the activity.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.ParamsFile;
import com.valrevia.easytaxi.R;

import java.io.File;

class UpdateHandler extends Handler {
	final SettingsActivity owner;

	UpdateHandler(SettingsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The byte count is multiplied before dividing, so integer math keeps the percentage:
			// 512 of 2048 bytes gives 51200 / 2048 = 25.
			int percent = (int) (owner.downloadedBytes * 100 / owner.downloadSize);
			// This relies on the progress dialog that UpdateInstallListener created before the
			// download started.
			owner.progressDialog.setProgress(percent);
			break;
		case 2: // download completed, install
			if (owner.progressDialog != null)
				owner.progressDialog.dismiss();
			
			// The install intent below opens the APK from this same folder.
			String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/HaoDaChe/";

			File paramsFile = new File(savePath + "params.dat");
			File logFile = new File(savePath + "error.log");
			File loc_cache = new File(savePath + "cache");
			owner.deleteRecursively(paramsFile);
			owner.deleteRecursively(logFile);
			owner.deleteRecursively(loc_cache);

			// ACTION_VIEW with the package-archive MIME type hands the downloaded file to the
			// system installer.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/HaoDaChe/"
							+ "HaoDaChe.apk")),
					"application/vnd.android.package-archive");
			owner.startActivity(intent);
			owner.finish();
			break;
		case 3:
			if (owner.progressDialog != null)
				owner.progressDialog.dismiss();
			Toast.makeText(owner, owner.getString(R.string.file_download_fail),
					Toast.LENGTH_LONG).show();
			break;
		case 4:
			// The cancel flag that DownloadCancelListener2 raises is reset for the new attempt. An
			// empty description falls back to the "verDesc" entry loaded through ParamsFile.
			owner.downloadCancelled = false;
			// update available, show the version description
			if (AppConfig.versionDesc == null || AppConfig.versionDesc.equals(""))
				AppConfig.versionDesc = (String) ParamsFile
						.loadParams().get("verDesc");
			// Install starts the download through UpdateInstallListener; cancel only closes the
			// dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(owner).setTitle(
					R.string.version_desc).setMessage(
					AppConfig.versionDesc).setPositiveButton(
					R.string.install, new UpdateInstallListener(this)).setNegativeButton(
					R.string.cancel, new UpdateCancelListener(this));
			dialog.create().show();
			break;
		case 5:
			Toast.makeText(owner, owner.getString(R.string.no_need_update), Toast.LENGTH_LONG).show();
			break;
		}
	}
}
