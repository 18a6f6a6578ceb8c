/*
 * Downloads an APK from a URL on its own thread into a fixed file under external storage,
 * reporting to the owning SettingsActivity through shared fields and its handler. Each chunk is
 * added to activity.downloadedBytes and followed by message 1 so the handler can refresh progress.
 * A finished, uncancelled download sends message 2, and any exception sends message 3. Cancelling
 * works by this thread reading activity.downloadCancelled after each chunk.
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

class ApkDownloadThread2 extends Thread {

   final SettingsActivity activity;
   private final String url;

   ApkDownloadThread2(SettingsActivity activity, String url) {
      super();
      this.activity = activity;
      this.url = url;
   }

   @Override
   public void run() {

      BufferedOutputStream bos = null;
      HttpClient httpClient = new DefaultHttpClient();
      HttpGet httpGet = new HttpGet(url);
      InputStream is = null;

      try {
         HttpResponse response = httpClient.execute(httpGet);
         HttpEntity entity = response.getEntity();
         // Stored before any bytes are read so that progress can be measured against it;
         // HttpEntity returns a negative value when the server sends no length.
         activity.downloadSize = entity.getContentLength();
         is = entity.getContent();
         if (is != null) {
            // The parent directory must already exist, otherwise FileOutputStream throws, which
            // lands in the catch block and sends message 3.
            File file = new File(Environment.getExternalStorageDirectory()
                  .getAbsolutePath() + "/HaoDaChe/" + "HaoDaChe.apk");

            bos = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[5 * 1024];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
               bos.write(buffer, 0, count);
               activity.downloadedBytes += count;
               // stop writing once the flag is set
               if (activity.downloadCancelled) {
                  // The chunk just read has already been written and no message follows, so a
                  // cancelled run leaves a partial file and sends neither 1 nor 2.
                  break;
               }
               activity.handler.obtainMessage(1).sendToTarget();
            }
         }
         bos.flush();
         bos.close();
         if (!activity.downloadCancelled) {
            activity.handler.obtainMessage(2).sendToTarget();
         }
      } catch (Exception e) {
         e.printStackTrace();
         activity.handler.obtainMessage(3).sendToTarget();
      } finally {
         if (is != null) {
            try {
               is.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
         if (bos != null) {
            try {
               bos.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

   }
}
