/*
 * Collects a taxi request as either a typed destination or a held-down voice recording, then hands
 * it to background send tasks. onCreate restores the input mode saved under "INPUT_MODE" in the
 * "EASYTAXI" preferences, where 0 (the default) is voice and 1 is text. It also shows the tip row
 * when AppConfig.defaultTip is 1. A touch on the voice button drives a MediaRecorder that writes
 * soundCmd.amr under HaoDaChe on external storage, and a RecordTimerThread whose static count
 * decides whether the clip is kept. A kept clip goes to submitOrder, and uploadVoiceCommand posts
 * that same file. Text orders go through the destination picker and onActivityResult, or straight
 * to SendTextCallTask.
 */
package com.valrevia.easytaxi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.AppLog;
import com.valrevia.easytaxi.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CallTaxiActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener {

	RelativeLayout txtInputLayout, voiceInputLayout;
	EditText destinationInput;

	/**
	 * The hint views are static, so they outlive the instance; onCreate reassigns them each time
	 * the activity is created.
	 */
	static LinearLayout sndHintZone;

	static TextView sndHintText;

	static ImageView arrowView;

	/**
	 * A new recorder is created on each ACTION_DOWN and released on every release path. Because it
	 * is static, a new press replaces the reference.
	 */
	static MediaRecorder recorder;

	/**
	 * Chooses which confirmation dialog onActivityResult builds. Tapping the destination field or
	 * sending text clears it, and a recording that passes the length check sets it.
	 */
	static boolean voiceOrder = false;

	static Handler uiHandler = new Handler();

	/**
	 * Shared by all instances; playAudio recreates it only when the field is null.
	 */
	public static MediaPlayer player = new MediaPlayer();

	public static boolean isPlaying = false;

	ProgressDialog progressDialog;

	/**
	 * Parallel to priceViewIds by index. With the default selectedPriceIndex of 2, add_price2 is
	 * paired with the value 0.
	 */
	int[] priceViewIds;

	int[] priceValues;

	public CallTaxiActivity() {
		priceViewIds = (new int[] {
				R.id.add_price0, R.id.add_price1,
				R.id.add_price2, R.id.add_price3,
				R.id.add_price4
		});
		priceValues = (new int[] {
				10, 5, 0, 20, 50
		});
		// onCreate highlights the button at this index with jjbg_on when the tip row is shown.
		selectedPriceIndex = 2;
		// One listener instance is attached to all five price buttons.
		priceClickListener = new ChoiceClickListener(this);
		sending = false;
	}

	Button leftButton;

	RecordTimerThread recordTimer;

	/** Whether this press's recorder prepared and started; a release without it sends nothing. */
	boolean recording;

	/**
	 * Starts a voice send. It sets sending before showing the cancelable dialog, whose cancel
	 * listener receives this activity, then runs SendCallTaxiTask on a new thread. In this file it
	 * is called only from onTouch, after a long enough recording made while a session cookie is
	 * present.
	 */
	final void submitOrder() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(true);
		sending = true;
		progressDialog.setOnCancelListener(new CancelFlagListener(this));
		progressDialog.setMessage(getString(R.string.sending_to_server));
		progressDialog.show();
		(new Thread(new SendCallTaxiTask(this))).start();
	}

	// Uploads the recorded voice command as multipart form data; the response body goes to result[0]
	final boolean uploadVoiceCommand(String result[]) {
		// Returns true only on HTTP 200 with a non-empty body. A different status code is logged
		// and falls through to the final false, and any exception is printed and returns false.
		DataOutputStream dataoutputstream = null;
		FileInputStream fileinputstream = null;
		InputStream is = null;
		HttpURLConnection connection = null;

		try {
			URL url = new URL(AppConfig.vUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			// The header's boundary must equal the one written into the body. Each part opens with
			// "--" plus the boundary, and the body closes with "--" plus the boundary plus "--".
			connection
					.setRequestProperty("Content-Type",
							(new StringBuilder("multipart/form-data;boundary="))
									.append("---------------------------41184676334")
									.toString());
			// Joins AppConfig.checkKey and AppConfig.extraCookie with a comma; for example, "k1"
			// and "x" give "k1,x". String.valueOf turns a null checkKey into the text null.
			connection.setRequestProperty("Cookie", (new StringBuilder(
					String.valueOf(AppConfig.checkKey))).append(",")
					.append(AppConfig.extraCookie).toString());
			dataoutputstream = new DataOutputStream(
					connection.getOutputStream());
			dataoutputstream.writeBytes((new StringBuilder("--"))
					.append("---------------------------41184676334")
					.append("\r\n").toString());
			// The single part names the field file0 and the file soundCmd.amr, with no part
			// Content-Type. The bare CRLF that follows ends the part headers.
			dataoutputstream
					.writeBytes((new StringBuilder("Content-Disposition: form-data; name=\"file0\";filename=\""))
							.append("soundCmd.amr").append("\"").append("\r\n")
							.toString());
			dataoutputstream.writeBytes("\r\n");
			int i = 0;
			// Reads the same path that onTouch records to. If the file is missing, the constructor
			// throws FileNotFoundException, which the catch turns into false.
			fileinputstream = new FileInputStream((new StringBuilder(String.valueOf(Environment
					.getExternalStorageDirectory().getAbsolutePath())))
					.append("/HaoDaChe/").append("soundCmd.amr").toString());
			// Copies the file in chunks of up to 1024 bytes, writing only the count each read
			// returns.
			byte bufferByte[] = new byte[1024];
			for (; -1 != (i = fileinputstream.read(bufferByte));)
				dataoutputstream.write(bufferByte, 0, i);

			// The CRLF ends the file data before the closing boundary line.
			dataoutputstream.writeBytes("\r\n");
			dataoutputstream.writeBytes((new StringBuilder("--"))
					.append("---------------------------41184676334")
					.append("--").append("\r\n").toString());
			dataoutputstream.flush();
			// getResponseCode completes the request and blocks until the status line arrives.
			int responseCode = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				is = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				i = 0;

				// The body is read whole, then decoded as UTF-8.
				for (i = is.read(); -1 != i; i = is.read())
					body.write(i);

				String response = body.toString("UTF-8");
				// An empty body counts as failure, and result[0] is left untouched in that case.
				if (response != null && !response.equals("")) {
					result[0] = response;
					return true;
				} else {
					return false;
				}
			} else {
				AppLog.error("CallTaxiActivity", "http err=" + responseCode);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		} finally {
			// This block runs on every exit from the try, including the returns inside it.
			try {
				if (fileinputstream != null)
					fileinputstream.close();
				if (dataoutputstream != null)
					dataoutputstream.close();
				if (is != null)
					is.close();
				if (connection != null)
					connection.disconnect();
			} catch (Exception exception1) {
			}
		}

		return false;
	}

	/**
	 * Uses the shared static player. prepare is synchronous, so start runs only after the file is
	 * loaded. Any exception is printed and swallowed.
	 */
	public static void playAudio(String path) {
		try {
			if (player == null)
				player = new MediaPlayer();
			player.setDataSource(path);
			isPlaying = true;
			player.prepare();
			player.start();
			// The completion listener is attached after playback has already started.
			player.setOnCompletionListener(new PlaybackCompletionListener());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	int selectedPriceIndex;

	View.OnClickListener priceClickListener;

	/**
	 * Set to true by both send paths just before their progress dialog is shown.
	 */
	boolean sending;

	/**
	 * Returns true only when the field holds nothing but spaces. text only gates the empty case, and
	 * an empty string returns false. Tabs and newlines do not count as blank.
	 */
	boolean isBlankDestination(String text) {
		if (!text.equals("")) {
			// The scan reads destinationInput's current text, not the argument. For example, "  "
			// returns true, and " a" returns false at index 1.
			for (int i = 0; i < destinationInput.getText().toString().length(); i++)
				if (destinationInput.getText().toString().charAt(i) != ' ')
					return false;

			return true;
		} else {
			return false;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A text order confirms start and destination, while a voice order shows
		// only the start plus a replay button. RESULT_CANCELED stays on screen, and any other
		// result closes the activity. The destination picker's place ("name,address") fills the
		// destination; its back button returns none.
		if (intent != null)
			destinationInput.setText(intent.getStringExtra("ADDRESS"));
		// For a text order the message reads the start_point label, ": " and
		// AppConfig.startAddress, then the destination label, ": " and the field text, with each
		// part ending in a newline.
		if (resultCode == RESULT_OK && !voiceOrder) {
			StringBuffer stringbuffer = (new StringBuffer())
					.append((new StringBuilder(String.valueOf(
							getString(R.string.start_point)))).append(": ")
							.append(AppConfig.startAddress).append("\n").toString())
					.append((new StringBuilder(String.valueOf(
							getString(R.string.destination)))).append(": ")
							.append(destinationInput.getText().toString())
							.append("\n").toString());
			(new android.app.AlertDialog.Builder(this))
					.setTitle(R.string.txt_order_detail)
					.setMessage(stringbuffer.toString())
					.setPositiveButton(R.string.send,
							new SendConfirmListener(this))
					.setNegativeButton(R.string.cancel,
							new CallTaxiDismissListener3(this)).create().show();
		} else if (resultCode == RESULT_OK && voiceOrder) {
			// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
			LayoutInflater layoutinflater = (LayoutInflater) getSystemService("layout_inflater");
			View view = layoutinflater.inflate(R.layout.view_replay_voice,
					null);
			view.setOnClickListener(this);
			StringBuffer stringbuffer1 = new StringBuffer().append((new StringBuilder(
					String.valueOf(getString(R.string.start_point))))
					.append(": ").append(AppConfig.startAddress).append("\n").toString());
			(new android.app.AlertDialog.Builder(this))
					.setTitle(R.string.voice_order_detail)
					.setMessage(stringbuffer1.toString()).setView(view)
					.setPositiveButton(R.string.send,
							new DismissAndResetListener(this))
					.setNegativeButton(R.string.cancel,
							new CallTaxiDismissListener4(this)).create().show();
			// Clears the destination that was just filled from the intent, since the voice dialog
			// shows only the start point.
			destinationInput.setText("");
			// The replay button inside the inflated view gets its own listener, separate from the
			// view-level onClick.
			Button button = (Button) view.findViewById(R.id.replay_voice_btn);
			button.setOnClickListener(new RecordPlayClickListener(this));
		} else if (resultCode != RESULT_CANCELED)
			finish();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		// The picker is launched with request code 0, and voiceOrder is cleared so that its result
		// leads to the text confirmation.
		case R.id.destination:
			voiceOrder = false;
			startActivityForResult(new Intent(this, DestPoiSearchActivity.class), 0);
			break;
		case R.id.switch_to_snd:
			destinationInput.setText("");
			// "mounted" and "mounted_ro" are the values of Environment.MEDIA_MOUNTED and
			// MEDIA_MOUNTED_RO. The touch listener is attached only when storage is mounted;
			// otherwise the no_sd hint shows and the arrow is hidden.
			String mediastate = Environment.getExternalStorageState();
			if ("mounted".equals(mediastate)
					&& !"mounted_ro".equals(mediastate)) {
				findViewById(R.id.call_taxi_with_snd).setOnTouchListener(this);
			} else {
				sndHintZone.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.GONE);
				sndHintText.setTextColor(Color.WHITE);
				sndHintText.setText(R.string.no_sd);
			}
			voiceInputLayout.setVisibility(View.VISIBLE);
			txtInputLayout.setVisibility(View.GONE);
			// Saves 0 so the next onCreate opens in voice mode. commit writes synchronously.
			getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE).edit()
					.putInt("INPUT_MODE", 0).commit();
			break;

		case R.id.switch_to_txt:
			voiceInputLayout.setVisibility(View.GONE);
			txtInputLayout.setVisibility(View.VISIBLE);
			// Saves 1 so the next onCreate opens in text mode.
			getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE).edit()
					.putInt("INPUT_MODE", 1).commit();
			break;
		case R.id.call_taxi_with_txt:
			// An empty field and an all-space field both show the dest_not_empty warning, each
			// with its own dismiss listener. Only other text reaches the send branch.
			if (destinationInput.getText().toString().equals("")) {
				(new android.app.AlertDialog.Builder(this))
						.setTitle(R.string.warning)
						.setMessage(R.string.dest_not_empty)
						.setPositiveButton(getString(R.string.ok),
								new CallTaxiDismissListener(this)).create()
						.show();
			} else if (isBlankDestination(destinationInput.getText().toString())) {
				(new android.app.AlertDialog.Builder(this))
						.setTitle(R.string.warning)
						.setMessage(R.string.dest_not_empty)
						.setPositiveButton(getString(R.string.ok),
								new CallTaxiDismissListener2(this)).create()
						.show();
			} else {
				// Mirrors submitOrder, but uses CallTaxiCancelListener and runs SendTextCallTask.
				voiceOrder = false;
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(true);
				sending = true;
				progressDialog.setOnCancelListener(new CallTaxiCancelListener(
						this));
				progressDialog.setMessage(getString(R.string.sending_to_server));
				progressDialog.show();
				(new Thread(new SendTextCallTask(this))).start();
			}
			break;

		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_call_taxi);
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.append_info);
		leftButton = (Button) findViewById(R.id.title_left_btn);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		findViewById(R.id.switch_to_snd).setOnClickListener(this);
		findViewById(R.id.switch_to_txt).setOnClickListener(this);
		findViewById(R.id.call_taxi_with_txt).setOnClickListener(this);
		txtInputLayout = (RelativeLayout) findViewById(R.id.input_with_txt);
		voiceInputLayout = (RelativeLayout) findViewById(R.id.input_with_sound);
		sndHintZone = (LinearLayout) findViewById(R.id.snd_hint_zone);
		sndHintText = (TextView) findViewById(R.id.snd_hint);
		arrowView = (ImageView) findViewById(R.id.arrow);
		destinationInput = (EditText) findViewById(R.id.destination);
		// Tapping the destination field opens the destination picker through onClick instead of
		// allowing direct typing to start an order.
		destinationInput.setOnClickListener(this);
		// The server's tip setting 1 shows the tip row. Only the button at selectedPriceIndex starts highlighted.
		if (AppConfig.defaultTip == 1) {
			findViewById(R.id.tip_part).setVisibility(View.VISIBLE);
			for (int i = 0; i < priceViewIds.length; i++) {
				if (i == selectedPriceIndex)
					findViewById(priceViewIds[i]).setBackgroundResource(
							R.drawable.jjbg_on);
				else
					findViewById(priceViewIds[i]).setBackgroundResource(
							R.drawable.jjbg_off);
				findViewById(priceViewIds[i]).setOnClickListener(
						priceClickListener);
			}

		} else {
			findViewById(R.id.tip_part).setVisibility(View.GONE);
		}
		// The default of 0 means a first launch opens in voice input mode.
		int inputMode = getSharedPreferences("EASYTAXI", Context.MODE_PRIVATE).getInt("INPUT_MODE", 0);
		if (inputMode == 0) {
			// Uses the same storage check as the switch_to_snd branch in onClick.
			String mediastate = Environment.getExternalStorageState();
			if ("mounted".equals(mediastate)
					&& !"mounted_ro".equals(mediastate)) {
				findViewById(R.id.call_taxi_with_snd).setOnTouchListener(this);
			} else {
				sndHintZone.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.GONE);
				sndHintText.setTextColor(Color.WHITE);
				sndHintText.setText(R.string.no_sd);
			}
			voiceInputLayout.setVisibility(View.VISIBLE);
			txtInputLayout.setVisibility(View.GONE);
		} else {
			voiceInputLayout.setVisibility(View.GONE);
			txtInputLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true for the voice button so that it receives the whole gesture, including MOVE and
	 * UP. Any other view gets false.
	 */
	public boolean onTouch(View view, MotionEvent motionevent) {
		boolean processed = false;
		if (view.getId() == R.id.call_taxi_with_snd) {

			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				sndHintZone.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.VISIBLE);
				sndHintText.setTextColor(Color.WHITE);
				sndHintText.setText(R.string.move_up_to_cancel);
				// A new timer is created on each press. Its static count is read on release to
				// judge the clip's length.
				recordTimer = new RecordTimerThread();
				recordTimer.startTimer(this);
				ImageView speaker = (ImageView) findViewById(R.id.speaker);
				speaker.setBackgroundResource(R.anim.speaker);
				AnimationDrawable speakerAnim = (AnimationDrawable) speaker
						.getBackground();
				speakerAnim.start();
				Button callBtn = (Button) findViewById(R.id.call_taxi_with_snd);
				callBtn.setText(R.string.loose_to_send);
				callBtn.setBackgroundResource(R.drawable.blue);
				// MediaRecorder requires this order: source, then output format, then encoder and
				// file, then prepare and start. Any other order throws IllegalStateException. The
				// output path must match the one uploadVoiceCommand reads.
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile((new StringBuilder(String
						.valueOf(Environment.getExternalStorageDirectory()
								.getAbsolutePath()))).append("/HaoDaChe/")
						.append("soundCmd.amr").toString());
				// A failure leaves recording false. The later stop and release calls are wrapped
				// because they throw on such a recorder.
				recording = false;
				try {
					recorder.prepare();
					recorder.start();
					recording = true;
				} catch (Exception exception1) {
				}
			} else if (motionevent.getAction() == MotionEvent.ACTION_UP || motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
				ImageView speaker = (ImageView) findViewById(R.id.speaker);
				try {
					AnimationDrawable speakerAnim = (AnimationDrawable) speaker
							.getBackground();
					// The cast and stop are guarded. If the background is not an
					// AnimationDrawable, the ClassCastException is ignored.
					speakerAnim.stop();
				} catch (Exception exception) {
				}
				// recordTimer is still null if no ACTION_DOWN has reached this activity.
				if (recordTimer != null)
					recordTimer.stopTimer();
				Button callBtn = (Button) findViewById(R.id.call_taxi_with_snd);
				callBtn.setBackgroundResource(R.drawable.red);
				callBtn.setText(R.string.touch_to_say);
				// getY is relative to this button, so releasing more than 10 px above its top edge
				// cancels. The MOVE branch uses the same threshold so the hint matches the
				// outcome. A cancelled gesture ends the same way.
				if (motionevent.getY() < -10F || motionevent.getAction() == MotionEvent.ACTION_CANCEL) {
					try {
						recorder.stop();
					} catch (Exception exception3) {
					}
					try {
						recorder.release();
					} catch (Exception exception2) {
					}
					sndHintZone.setVisibility(View.VISIBLE);
					sndHintText.setTextColor(Color.WHITE);
					sndHintText.setText("\u53D1\u9001\u5DF2\u53D6\u6D88");
					(new Thread(new HideFlashTask(this))).start();
				} else if (RecordTimerThread.count < 2) {
					try {
						recorder.stop();
					} catch (Exception exception5) {
					}
					try {
						recorder.release();
					} catch (Exception exception4) {
					}
					sndHintZone.setVisibility(View.VISIBLE);
					arrowView.setVisibility(View.GONE);
					sndHintText.setTextColor(Color.WHITE);
					sndHintText.setText(R.string.too_short);
					(new Thread(new HideFlashTask2(this))).start();
				} else {
					// The recorder is stopped and released before submitOrder, so the file is
					// complete before the upload thread reads it.
					sndHintZone.setVisibility(View.GONE);
					try {
						recorder.stop();
					} catch (Exception exception7) {
					}
					try {
						recorder.release();
					} catch (Exception exception6) {
					}
					// Set even when nothing is sent, so a later result from onActivityResult is
					// treated as a voice order.
					voiceOrder = true;
					// Without a session cookie the recording is kept but nothing is sent; without a
					// recording nothing is sent either.
					if (AppConfig.checkKey != null && recording)
						submitOrder();
				}
			} else if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
				// Uses the same 10 px threshold as the release branch, so the red
				// release_to_cancel hint shows exactly when letting go would cancel.
				if (motionevent.getY() < -10F) {
					sndHintZone.setVisibility(View.VISIBLE);
					arrowView.setVisibility(View.GONE);
					sndHintText.setTextColor(Color.RED);
					sndHintText.setText(R.string.release_to_cancel);
				} else {
					sndHintZone.setVisibility(View.VISIBLE);
					arrowView.setVisibility(View.VISIBLE);
					sndHintText.setTextColor(Color.WHITE);
					sndHintText.setText(R.string.move_up_to_cancel);
				}
			}
			processed = true;
		} else {
			processed = false;
		}

		return processed;
	}
}
