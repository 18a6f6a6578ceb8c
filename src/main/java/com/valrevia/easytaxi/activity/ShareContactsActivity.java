/*
 * Loads the phone's contacts for inviting friends. onCreate creates the empty contacts list and
 * uiHandler, shows a cancellable progress dialog and starts ContactsLoader on a worker thread with
 * this activity, and ContactsHandler holds the activity too. onDestroy closes cursor if one was
 * set.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.valrevia.easytaxi.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邀请好友
 */
public class ShareContactsActivity extends Activity {
	
	
	public final int codeLoadDone = 1;
	private final int codeError = 0;
	private final int codeEmpty = 1;
	private final int codeSaved = 2;
	
	private final int codeCancel = 3;
	
	ListView contactList;
	ProgressDialog progressDialog;
	
	ArrayList contacts = null;
	Handler uiHandler = null;
	
/**
 * Closed in onDestroy when non-null.
 */
Cursor cursor = null;

	Handler handler = new ContactsHandler(this);
	
	@Override
	protected void onDestroy() {
		if(cursor!=null){
			cursor.close();
		}
		
		super.onDestroy();
	}

	/**
	 * Accepts an optional +86, then an optional 0, then 1 followed by ten digits. "13812345678"
	 * and "+8613812345678" match, but the ten-digit "1381234567" does not. Null or empty returns
	 * false before any matching.
	 */
	public static boolean isValidPhone(String phone){
		 if(phone==null||phone.equals("")){
			 return false;
		 }
		 Pattern pattern = Pattern.compile("^(\\+86|)(|0)1\\d{10}$");  
	     Matcher matchMobile = pattern.matcher(phone);  
		 return matchMobile.matches();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_share_phonebook);
		
		// Created before the loader thread starts, so it exists before the worker runs.
		contacts = new ArrayList();
		uiHandler = new Handler();
		
		progressDialog = new ProgressDialog(ShareContactsActivity.this);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(getString(R.string.loading_contacts));
		progressDialog.show();
		
		contactList = (ListView) findViewById(R.id.listcontacts);
		
		new Thread(new ContactsLoader(ShareContactsActivity.this)).start();
		
	}
	
}
