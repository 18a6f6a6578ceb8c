/*
 * Downloads a file over HTTP on a background thread into the HaoDaChe folder of external storage
 * and reports progress through the activity's handler. It shares state with EntranceActivity: it
 * sets downloadSize from the response, adds each chunk to downloadedBytes, and checks
 * downloadCancelled, which the dialog's cancel listener sets. Message 7 refreshes the percentage,
 * 8 starts the install and 9 reports failure.
 */
package com.valrevia.easytaxi.activity;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ApkDownloadThread extends Thread {
	final EntranceActivity activity;
	private final String url;
	private final String fileName;

	ApkDownloadThread(EntranceActivity activity, String url, String fileName) {
		this.activity = activity;
		this.url = url;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		HttpGet httpGet = new HttpGet(this.url);
		HttpClient httpClient = new DefaultHttpClient();
		InputStream instream = null;
		BufferedOutputStream bufferedOutputStream = null;

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity resEntity = httpResponse.getEntity();
			// The handler divides downloadedBytes by this content length to get the percentage.
			activity.downloadSize = resEntity.getContentLength();
			instream = resEntity.getContent();

			bufferedOutputStream = null;
			if (instream != null) {
				File filenew = new File(
						Environment.getExternalStorageDirectory().getAbsolutePath() + 
						"/" + "HaoDaChe/" + fileName);
				bufferedOutputStream = new BufferedOutputStream(
						new FileOutputStream(filenew));
				byte[] buffer = new byte[5 * 1024];
				int i = 0;
				// read returns -1 at end of stream; each pass copies up to 5 KB. Cancellation is
				// checked only after a chunk is written, so the chunk read at that moment is still
				// saved and no progress message is posted for it.
				while ((i = instream.read(buffer)) != -1) {
					bufferedOutputStream.write(buffer, 0, i);
					activity.downloadedBytes += i;
					if (activity.downloadCancelled) break;
					activity.handler
					.obtainMessage(7)
					.sendToTarget();
				}
			}
			bufferedOutputStream.flush();
			bufferedOutputStream.close();
			// A cancelled download never posts 8, so no install is started from the partial file.
			if (!(activity.downloadCancelled))
				activity.handler.obtainMessage(
						8).sendToTarget();
		} catch (Exception e) {
			// Any network or file exception posts 9, so the handler dismisses the progress dialog
			// and shows a failure toast.
			e.printStackTrace();
			activity.handler.obtainMessage(9)
			.sendToTarget();
		} finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
