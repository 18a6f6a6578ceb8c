/*
 * Settings screen whose rows all route taps to onClick. onCreate reads the installed version into
 * AppConfig.versionCode and versionName, shows a red dot when the cached AppConfig.verCode is
 * higher, and renders the voice switch state. Tapping the voice row flips AppConfig.voiceSwitch
 * and saves it to the "EASYTAXI" preferences, rolling back if the write fails. The update row
 * posts message 4 or 5 to UpdateHandler, and the GPS row opens the location settings, falling back
 * to the general settings. onResume sets the title and the user line each time the screen returns.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.view.RoundCornerRelativeRow;

import java.io.File;

/**
 * 基本设置界面
 *
 */
public class SettingsActivity extends Activity implements View.OnClickListener{
	
	boolean downloadCancelled = false;
	
	
	TextView voiceText;
	
	TextView versionText;
	/**
	 * 只用来放小红点
	 */
	ImageView newFlag;
	
	ProgressDialog progressDialog;

	int downloadedBytes = 0;

	long downloadSize = 0;
	Button backButton;
	TextView titleText;
	
	
	/**
	 * UpdateHandler gets messages 4 and 5 from the update row.
	 */
	Handler handler = new UpdateHandler(SettingsActivity.this);
	
    /**
     * Needs setContentView first. Each of the seven rows sends its taps to onClick, which tells
     * them apart by id.
     */
    private void bindRowClickListeners(){
        RoundCornerRelativeRow getUserInfo = (RoundCornerRelativeRow) this.findViewById(R.id.get_userinfo);
        RoundCornerRelativeRow callUs = (RoundCornerRelativeRow)this.findViewById(R.id.call_us_layout);
        RoundCornerRelativeRow voice = (RoundCornerRelativeRow)this.findViewById(R.id.setting_voice_switch);
        RoundCornerRelativeRow gps = (RoundCornerRelativeRow)this.findViewById(R.id.switchGPS);
        RoundCornerRelativeRow about = (RoundCornerRelativeRow)this.findViewById(R.id.about_layout);
        RoundCornerRelativeRow update = (RoundCornerRelativeRow)this.findViewById(R.id.setting_check_update);
        RoundCornerRelativeRow user = (RoundCornerRelativeRow)this.findViewById(R.id.setting_user_switch);
        
        getUserInfo.setOnClickListener(SettingsActivity.this);
        callUs.setOnClickListener(SettingsActivity.this);
        voice.setOnClickListener(SettingsActivity.this);
        gps.setOnClickListener(SettingsActivity.this);
        about.setOnClickListener(SettingsActivity.this);
        update.setOnClickListener(SettingsActivity.this);
        user.setOnClickListener(SettingsActivity.this);
    }
    
    /**
     * 本方法用来检测版本高低问题
     * @param newVersionCode 新版本序号
     * @param oldVersionCode 旧版本序号
     * @return 如果新版本序号比旧版本序号大，返回true;否则返回false；
     */
    private boolean isGreater(int newVersionCode,int oldVersionCode){
    	// Equal codes give false: isGreater(12, 11) is true, isGreater(11, 11) is false.
    	return newVersionCode>oldVersionCode;
    }
    
    /**
     * 启动下载线程
     * @param url 下载文件的路径
     */
    void checkUpdate(String url){
    	// Each call starts its own ApkDownloadThread2 for the given url.
    	new ApkDownloadThread2(SettingsActivity.this, url).start();
    }
    
	/**
	 * ProgressDialog的监听器
	 */
    DialogInterface.OnCancelListener cancelListener = new DownloadCancelListener2(SettingsActivity.this);
	/**
	 * 点击事件的监听器
	 */
	@Override
	public void onClick(View key) {
		switch(key.getId()){
		
		// Opens registration whether or not a user is logged in.
		case R.id.setting_user_switch:
        	Intent userIntent = new Intent();
        	userIntent.setClass(this, RegisterActivity.class);
            startActivity(userIntent);
        	break;
		
		case R.id.get_userinfo:
			// A non-null phone number counts as logged in.
			if(AppConfig.phoneNumber!=null){
				Intent userInfoIntent = new Intent(this,ModifyUserInfoActivity.class);
				startActivity(userInfoIntent);
				
			}else{
				Intent intent = new Intent();
	        	intent.setClass(this, RegisterActivity.class);
	            startActivity(intent);
			}
			break;
		
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.setting_voice_switch:
               // Flip: 0 becomes 1 and any other value becomes 0. commit() writes synchronously
               // and returns whether it succeeded.
               AppConfig.voiceSwitch = (AppConfig.voiceSwitch==0?1:0);
               boolean success = getSharedPreferences("EASYTAXI", MODE_PRIVATE).edit().putInt("VOICE_SWITCH", AppConfig.voiceSwitch).commit();
               if(!success){
            	   
            	   // Rolls back a failed write. A switch that went from 0 to 1 is now non-zero, so
            	   // it returns to 0, and one that went to 0 returns to 1.
            	   AppConfig.voiceSwitch = (AppConfig.voiceSwitch!=0?0:1);

               }else{
            	   
            	   // Same on/off rendering as in onCreate: red text when on, grey when off. The
            	   // color is applied only when the lookup is non-null.
            	   if(AppConfig.voiceSwitch==1){
            		   voiceText.setText(R.string.voice_on);
            		   ColorStateList colorStateList = this.getBaseContext().getResources().getColorStateList(R.color.RED);
            		   if(colorStateList!=null){
            			   voiceText.setTextColor(colorStateList);
            		   }
            	   }else{
            		   voiceText.setText(R.string.voice_off);
            		   ColorStateList colorStateList = this.getBaseContext().getResources().getColorStateList(R.color.GREY);
            		   if(colorStateList!=null){
            			   voiceText.setTextColor(colorStateList);
            		   }
            	   }
               }
               break;
		
		case R.id.call_us_layout:
			
			// Confirmation dialog: the positive button goes to CallHotlineListener and the
			// negative one to DismissDialogListener5.
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.warning).setMessage(getString(R.string.call_us_warning))
			.setPositiveButton(getString(R.string.call), new CallHotlineListener(SettingsActivity.this))
			.setNegativeButton(getString(R.string.cancel), new DismissDialogListener5(SettingsActivity.this))
			.create();
			dialog.show();
		     break;
		case R.id.about_layout:
			Intent abIntent = new Intent();
			abIntent.setClass(SettingsActivity.this, AboutActivity.class);
			startActivity(abIntent);
			break;
		case R.id.setting_check_update:
			// Uses the cached verCode without contacting the network. Message 4 means a
			// newer version exists, 5 means none.
			if(isGreater(AppConfig.verCode,AppConfig.versionCode)){
				handler.obtainMessage(4).sendToTarget();
			}else{
				
				handler.obtainMessage(5).sendToTarget();
				
			}
			
			
			break;
			
		case R.id.switchGPS:
			Intent intent = new Intent();
	        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	        // FLAG_ACTIVITY_NEW_TASK runs the system settings in its own task.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        try {
			    startActivity(intent);
			} catch(ActivityNotFoundException ex) {
			    // The location settings activity may not be found.
			    // In that case show the general settings.
			    intent.setAction(Settings.ACTION_SETTINGS);
			    // If the general settings cannot start either, the tap is dropped without notice.
			    try {
			        startActivity(intent);
			    } catch (Exception e) {
			    }
			}
			break;
		}
	}
	
	/**
	 * Deletes depth-first, children before the folder, since File.delete fails on a non-empty
	 * folder. A missing file counts as success. The return value reflects only the top-level
	 * delete; failures on children are not reported, and a null listFiles result goes straight to
	 * deleting the folder itself.
	 */
	public boolean deleteRecursively(File file) {
	    if (file.exists()) {
	    	if(file.isDirectory()){
	    		File[] subdirs = file.listFiles();
	        if (subdirs != null) {
	            for (int ii = 0; ii < subdirs.length; ii++) {
	                deleteRecursively(subdirs[ii]);
	            }
	        }
	    	}

	        return file.delete();
	    }
	    return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_settings);
		titleText = (TextView)findViewById(R.id.title);
		backButton = (Button)findViewById(R.id.title_left_btn);
		backButton.setOnClickListener(this);
		versionText = (TextView)findViewById(R.id.setting_version);
		//set version info!
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(
					getPackageName(), 0);
			AppConfig.versionCode = info.versionCode;
			// An "R" suffix is appended, so versionName "2.1" shows as "2.1R".
			AppConfig.versionName = info.versionName + "R";
		} catch (PackageManager.NameNotFoundException e) {
			// With the 999 fallback, an update is offered only when verCode is above
			// 999.
			AppConfig.versionCode = 999;
			AppConfig.versionName = "Unknow version!";
		}
	
		versionText.setText(AppConfig.versionName + "");
		
        bindRowClickListeners();
        newFlag = (ImageView)this.findViewById(R.id.setting_version_newflag);
        versionText.setVisibility(View.VISIBLE);
        voiceText = (TextView) findViewById(R.id.voice_switch);

        // The red dot shows only when the cached verCode is above the installed versionCode.
        if(isGreater(AppConfig.verCode, AppConfig.versionCode)){
        	newFlag.setVisibility(View.VISIBLE);
        }else{
        	newFlag.setVisibility(View.GONE);
        }

	    if(AppConfig.voiceSwitch==1){
		   voiceText.setText(R.string.voice_on);
		   ColorStateList colorStateList = this.getBaseContext().getResources().getColorStateList(R.color.RED);
		   if(colorStateList!=null){
			   voiceText.setTextColor(colorStateList);
		   }
	    }else{
		   voiceText.setText(R.string.voice_off);
		   ColorStateList colorStateList = this.getBaseContext().getResources().getColorStateList(R.color.GREY);
		   if(colorStateList!=null){
			   voiceText.setTextColor(colorStateList);
		   }
	    }
		}
	
	@Override
	protected void onResume() {
		// Set here rather than in onCreate, so it is applied again each time the screen returns.
		titleText.setText(R.string.membership);
		backButton.setVisibility(View.VISIBLE);
		// The user line is rebuilt on each resume, so a change to AppConfig.phoneNumber made
		// elsewhere shows up on return.
		if(AppConfig.phoneNumber!=null){
			TextView user = (TextView)findViewById(R.id.switch_user);
			// For example phone_num text + number + serverTag. The same format is used with
			// "未登录" when no user is logged in.
			String compositeStr = this.getString(R.string.phone_num) + AppConfig.phoneNumber + AppConfig.serverTag;
			user.setText(compositeStr);
			
		}else{
			TextView user = (TextView)findViewById(R.id.switch_user);
			String compositeStr = this.getString(R.string.phone_num) + "未登录" + AppConfig.serverTag;
			user.setText(compositeStr);
		}
		super.onResume();
	}
}
