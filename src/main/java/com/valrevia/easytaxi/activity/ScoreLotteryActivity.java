/*
 * Runs a lottery draw that is paid for with score. onCreate loads settings to fix
 * AppConfig.lotteryCost. If AppConfig.score is still empty, it shows a progress dialog and starts
 * LotteryStatusTask on a worker thread before initViews wires the shake detector and the score
 * text. A tap on the again button checks the network and then the score against the cost; on
 * success it blocks further taps, stops shake detection, vibrates, plays the shake sound, posts
 * stateOne to ScoreLotteryHandler after delayMillis and starts LotteryResultCheckTask on a new
 * thread. downloadImage and saveBitmap keep a file cache under HaoDaChe/cache on external storage.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppManager;
import com.valrevia.easytaxi.ParamsFile;
import com.valrevia.easytaxi.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * 摇奖
 */
public class ScoreLotteryActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Set in initViews, so vibrate() needs initViews to have run first.
	 */
	private Vibrator vibrator;
	
	//自定义的震动检测类
	ShakeDetector shakeDetector;
	
	ImageView eggImage;
	TextView numberText;
	private TextView titleText;
	private Button leftButton;
	
	private final int stateOne = 1;
	private final int stateTwo = 2;
	private final int stateThree = 3;
	private final int stateFour = 4;
	
	private int[] resultImages = {
				R.drawable.lottery_result,
				R.drawable.lottery_nothing, 
				R.drawable.lottery_something};

	
	ImageButton againButton;
	
	
	private final int flagOn = 1;
	private final int flagOff = 0;

	AlertDialog dialog;
	private Map settings;

	private TextView limitText;
	private TextView linkText;
	
	final String lotteryDescUrl = "http://www.taxishare.example/jsp/lotteryDesc.jsp";
	

    final void playNotification(int sound){
    	Notification notifyClose = new Notification();
    	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	notifyClose.sound = Uri.parse("android.resource://" + getPackageName() + "/" + sound);
    	mNotificationManager.notify(sound, notifyClose);
    }


    /**
     * Points at HaoDaChe/cache on external storage once onCreate has run; onCreate creates the
     * folder when it is missing.
     */
    File cacheDir;
	  
	  /**
	   * Returns false when no network is active; otherwise reports whether the active network is
	   * available.
	   */
	  final boolean isNetworkAvailable(){
		  ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); 
		  if(conMgr.getActiveNetworkInfo() != null){
			  return conMgr.getActiveNetworkInfo().isAvailable();
		  } 
		  return false; 
	  }
	  
	  /**
	   * Created and shown only in onCreate, and only when AppConfig.score is still empty.
	   */
	  ProgressDialog progressDialog;

		private final int delayMillis = 200; //shake 震动、声音间隔时间
		int slotIndex = 0;
		private final int stateFive = 5;
		private final int stateSix = 6;
		private final int stateSeven = 7;
		
		int[] slotImages = {
				R.drawable.image_left,
				R.drawable.image_middle,
				R.drawable.image_right
		};

    /**
     * Filled by downloadImage from the cache file or from the network; decodeStream yields null
     * for data it cannot decode.
     */
    Bitmap downloadedBitmap = null;

	/**
	 * Built with the field initializers and handed to the shake detector in initViews.
	 */
	private ShakeListener shakeListener = new LotteryDrawListener(this);
	/**
	 * Receives stateOne from onClick, delayed by delayMillis, while LotteryResultCheckTask runs on
	 * its own thread.
	 */
	Handler handler = new ScoreLotteryHandler(this);
	
    /**
     * Must run after setContentView because it looks up views. It shows whatever AppConfig.score
     * holds at that moment, which may still be empty while LotteryStatusTask is loading.
     */
    public void initViews(){
    	vibrator= (Vibrator)getSystemService(VIBRATOR_SERVICE);

		shakeDetector = new ShakeDetector(this);
		shakeDetector.setShakeListener(shakeListener);
		//图片
		eggImage =  (ImageView)findViewById(R.id.img_egg);
		
		//分数
		numberText = (TextView) findViewById(R.id.img_number); 
		numberText.setText(AppConfig.score);
    }
    
    /**
     * Returns true on a cache hit or on a successful download and save. fileName keeps the leading
     * slash: for a URL ending in /a.jpg it is "/a.jpg". That is checked as outDir/a.jpg but read
     * or written at .../HaoDaChe/cache/a.jpg, so both paths name the same file only when outDir is
     * cacheDir.
     */
    public boolean downloadImage(String url,File outDir) throws FileNotFoundException{
 	   boolean result = false;
 	   String fileName = url.substring(url.lastIndexOf("/"));
 	   File fileToCheck = new File(outDir,fileName);
 	   
 	   String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HaoDaChe/"  + "cache" + fileName;
 	   
 	   
 	   if(fileToCheck.exists()){
 		   // A FileNotFoundException here propagates to the caller through the throws clause
 		   // instead of yielding false.
 		   FileInputStream cached = new FileInputStream(filePath);
 		   downloadedBitmap = BitmapFactory.decodeStream(cached);
 		   try {
 			   cached.close();
 		   } catch (IOException e) {
 			   e.printStackTrace();
 		   }
 		   // True once the cached file is read, whatever decodeStream returned.
 		   result = true;
 	   }else{
 		   try {
 			   URL u = new URL(url);
 			   // The stream is closed in finally before saving. Any exception on this path,
 			   // including a null bitmap reaching saveBitmap, ends in false.
 			   InputStream is = u.openStream();
 			   try {
 				   downloadedBitmap = BitmapFactory.decodeStream(is);
 			   } finally {
 				   is.close();
 			   }
 			   result = saveBitmap(downloadedBitmap, filePath);
 			   
 		   }catch(Exception e){
	    		   e.printStackTrace();
	    		   result = false;
 		   }
 		   
 	   }
 	   return result;
     }
     
     
     
     /**
      * Writes the bitmap as JPEG at quality 100. Returns false if the file cannot be opened, if
      * compress reports failure, or if closing the stream throws.
      */
     static boolean saveBitmap(Bitmap bitmap,String filePath){
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
 	    FileOutputStream stream = null;
 	    
 	    try {
			stream = new FileOutputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}//create a file to write bitmap data
 	    boolean saved = bitmap.compress(format, 100, stream);
 	    try {
 	    	stream.close();
 	    } catch (IOException e) {
 	    	e.printStackTrace();
 	    	saved = false;
 	    }
 	    return saved;
    }
    
    /**
     * The pattern waits 500 ms, vibrates 300 ms, waits 500 ms and vibrates 300 ms, 1600 ms in all.
     */
    public void vibrate(){
      //手机震动
    	long [] pattern = {500,300,500,300}; // 停止 开启 停止 开启 
    	vibrator.vibrate(pattern,-1);           //index设为-1，只震动一次
    }
    
    public void playShakeSound(){
      playNotification(R.raw.shake);
    }
    
	/**
	 * The again button first refreshes the score text, then takes one of three cases in order: no
	 * network, not enough score, or start the draw.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.title_left_btn:
				this.finish();
				break;
				
			
			case R.id.again_btn:
				numberText.setText(AppConfig.score);
				// While the status task is still loading the score, the tap does nothing.
				if(AppConfig.score==null||AppConfig.score.equals("")){
					break;
				}
				
				// Without a network the draw is refused with the wrong sound and a dialog, and
				// shake detection is stopped first.
				if(!this.isNetworkAvailable()){
	    			playNotification(R.raw.wrong);
	    			shakeDetector.stop();
	    			AlertDialog.Builder builder = new AlertDialog.Builder(ScoreLotteryActivity.this);
					builder.setCancelable(true);
					builder.setMessage(getString(R.string.disable_net));
					builder.setTitle(getString(R.string.prompt));
					builder.setPositiveButton(getString(R.string.ok), new LotteryCloseClickListener(ScoreLotteryActivity.this));
					builder.setIcon(R.drawable.prompt1);
					builder.show();
	    		}else if(!(Integer.valueOf(AppConfig.score)>=AppConfig.lotteryCost)
						||Integer.valueOf(AppConfig.score)==0){
	    			//积分不足
					playNotification(R.raw.wrong);
					shakeDetector.stop();
					AlertDialog.Builder builder = new AlertDialog.Builder(ScoreLotteryActivity.this);
					builder.setCancelable(true);
					builder.setTitle(getString(R.string.prompt));
					builder.setMessage(getString(R.string.less_socre));
					builder.setPositiveButton(getString(R.string.ok), new LotteryDialogCloseListener(ScoreLotteryActivity.this));
					builder.setIcon(R.drawable.prompt1);
					builder.show();
	    			
	    		}else{
					 // Blocks repeat taps while this draw is in flight.
					 againButton.setClickable(false);
					 shakeDetector.stop();
					 
					 vibrate();
					 playShakeSound();
					 // The delayed stateOne message and the worker thread run side by side, so
					 // their order is not fixed.
					 handler.sendEmptyMessageDelayed(stateOne,delayMillis);//主线程
					 
					 new Thread(new LotteryResultCheckTask(this)).start();//新线程
	    		}
				
				break;
		}
		
	}
	 
	/**
	 * Order matters: the content view must be set before any findViewById, and lotteryCost must be
	 * parsed before the limit text shows it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_score_lottery);
		AppManager.getInstance().init(getApplicationContext());
		
		
		
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getString(R.string.lottery_title));
		leftButton = (Button) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(this);
		
		againButton = (ImageButton) findViewById(R.id.again_btn);
		againButton.setOnClickListener(this);
	
		settings = ParamsFile.loadParams(); 

		
	    // Integer.valueOf throws NumberFormatException when the "lottery" entry is missing or not
	    // a number, which stops onCreate.
	    AppConfig.lotteryCost = Integer.valueOf((String)settings.get("lottery"));
		limitText = (TextView) findViewById(R.id.img_limit);
		limitText.setText("（摇奖一次消耗 " + AppConfig.lotteryCost + " 积分）");
		
		//链接文本
		linkText = (TextView) findViewById(R.id.lottery_link);
		linkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		linkText.setOnClickListener(new LotteryLinkClickListener(ScoreLotteryActivity.this));
		
		// An empty score means it has not been loaded yet, and the progress dialog covers the
		// fetch.
		if(AppConfig.score==null||AppConfig.score.equals("")){
			progressDialog = new ProgressDialog(this);
			progressDialog.show();
			new Thread(new LotteryStatusTask(ScoreLotteryActivity.this)).start();
			
		}
		
		
		
		
		initViews();
		
		
		// Same folder that downloadImage builds its file path from.
		cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/HaoDaChe/","cache");
		
		
		if(!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// shakeDetector is created in initViews during onCreate and is stopped here before the
		// activity is torn down.
		shakeDetector.stop();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		
		// Title and back button are made visible on every resume.
		titleText.setVisibility(View.VISIBLE);
		leftButton.setVisibility(View.VISIBLE);
		
		super.onResume();
	}
	
}
