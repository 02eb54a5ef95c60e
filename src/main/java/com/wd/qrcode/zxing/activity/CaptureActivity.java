/*
 * Runs a QR scan loop: once the preview surface exists the camera opens, a DecodeThread starts and
 * preview frames are sent to it one at a time. Decode results come back to mHandler on the main
 * thread, where a failure asks for the next frame and a success goes to handleDecode. onPause
 * stops the thread and the camera; onResume or surfaceCreated starts them again.
 */
package com.wd.qrcode.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.wd.activities.LoginActivity;
import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.qrcode.zxing.camera.CameraManager;
import com.wd.qrcode.zxing.decoding.DecodeThread;

import org.json.JSONObject;

import valsadex.wd.nfcwifiassistant.defaultvalue.NFCWifiConnectBean;

import ratocnew.wd.activities.R;

/**
 * QR scanner: shows the camera preview, decodes frames on a DecodeThread and hands Wi-Fi data to
 * the external connect screen (remote-access data to the login screen when P2P is on).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	private DecodeThread mDecodeThread;
	private boolean hasSurface = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// decode_succeeded carries the Result in obj; decode_failed asks for another frame,
			// which keeps the scan going.
			if (msg.what == R.id.decode_succeeded) {
				handleDecode((Result) msg.obj);
			} else if (msg.what == R.id.decode_failed) {
				requestFrame();
			}
		}
	};

	public Handler getHandler() {
		return mHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_capture);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder holder = ((SurfaceView) findViewById(R.id.capture_preview_sv)).getHolder();
		// When the surface outlived a pause the camera opens at once; otherwise surfaceCreated
		// opens it, so the camera never opens before its surface exists.
		if (hasSurface) {
			initCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (mDecodeThread != null) {
			// Asks the decode thread to quit; getHandler may wait until that thread's looper is
			// ready.
			Message.obtain(mDecodeThread.getHandler(), R.id.quit).sendToTarget();
			mDecodeThread = null;
		}
		// Drops results still queued from the old thread, so none is handled after the pause.
		mHandler.removeMessages(R.id.decode_succeeded);
		mHandler.removeMessages(R.id.decode_failed);
		// Preview must stop before the driver closes: closeDriver clears the camera without
		// resetting the previewing flag, which would keep the next startPreview from running.
		CameraManager.get().stopPreview();
		CameraManager.get().closeDriver();
		super.onPause();
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
			finish();
			return;
		}
		mDecodeThread = new DecodeThread(this);
		mDecodeThread.start();
		// Preview starts before the first frame request, since requestPreviewFrame does nothing
		// while not previewing.
		CameraManager.get().startPreview();
		requestFrame();
	}

	private void requestFrame() {
		if (mDecodeThread != null) {
			CameraManager.get().requestPreviewFrame(mDecodeThread.getHandler(), R.id.decode);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// hasSurface keeps a repeated callback from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Text in braces is read as JSON with the keys of the NFC launch (ssid, pwd, pwdType, actionType)
	 * or, for remote access, sn, user and pwd; other text may be a standard "WIFI:" code.
	 */
	private void handleDecode(Result result) {
		String text = result.getText();
		LogRatoc.writeMsg(this, 1024, "QR code read");
		Bundle bundle = new Bundle();
		try {
			// Text wrapped in braces is parsed as JSON; malformed JSON throws and is only logged,
			// leaving the bundle without an SSID.
			if (text.startsWith("{") && text.endsWith("}")) {
				JSONObject json = new JSONObject(text);
				// Remote-access data wins over Wi-Fi data only when P2P is on; otherwise JSON with
				// sn still falls through to the ssid check.
				if (json.has("sn") && App.P2P_FUNCTION_SWITCH) {
					bundle.putInt("actiontype", 1);
					bundle.putString("sn", json.getString("sn"));
					bundle.putString("user", json.optString("user"));
					bundle.putString("pwd", json.optString("pwd"));
					startActivity(new Intent(this, LoginActivity.class).putExtras(bundle));
					finish();
					return;
				}
				if (json.has(NFCWifiConnectBean.BUNDLE_KEY_SSID)) {
					bundle.putString(NFCWifiConnectBean.BUNDLE_KEY_SSID, json.getString(NFCWifiConnectBean.BUNDLE_KEY_SSID));
					bundle.putString(NFCWifiConnectBean.BUNDLE_KEY_PASSWORD, json.optString(NFCWifiConnectBean.BUNDLE_KEY_PASSWORD));
					bundle.putString(NFCWifiConnectBean.BUNDLE_KEY_PWD_TYPE, json.optString(NFCWifiConnectBean.BUNDLE_KEY_PWD_TYPE));
					// A missing action type falls back to the visible-network connect type, and
					// missing password and type become empty strings through optString.
					bundle.putInt(NFCWifiConnectBean.BUNDLE_KEY_ACTION_TYPE,
							json.optInt(NFCWifiConnectBean.BUNDLE_KEY_ACTION_TYPE, NFCWifiConnectBean.CONNECT_TYPE_NOT_HIDE));
				}
			} else {
				ParsedResult parsed = ResultParser.parseResult(result);
				if (parsed instanceof WifiParsedResult) {
					WifiParsedResult wifi = (WifiParsedResult) parsed;
					bundle.putString(NFCWifiConnectBean.BUNDLE_KEY_SSID, wifi.getSsid());
					// A code with no password gives an empty password instead of null.
					bundle.putString(NFCWifiConnectBean.BUNDLE_KEY_PASSWORD, wifi.getPassword() == null ? "" : wifi.getPassword());
					bundle.putString(NFCWifiConnectBean.BUNDLE_KEY_PWD_TYPE, wifi.getNetworkEncryption());
					bundle.putInt(NFCWifiConnectBean.BUNDLE_KEY_ACTION_TYPE, wifi.isHidden()
							? NFCWifiConnectBean.CONNECT_TYPE_HIDE : NFCWifiConnectBean.CONNECT_TYPE_NOT_HIDE);
				}
			}
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
		// Only an SSID opens the connect screen; otherwise a toast shows and scanning resumes with
		// the next frame.
		if (bundle.containsKey(NFCWifiConnectBean.BUNDLE_KEY_SSID)) {
			MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(true);
			MainFrameHandleInstance.getInstance().showExternalConnectActivity(this, bundle);
			finish();
		} else {
			Toast.makeText(this, Strings.getString(R.string.capture_no_wifi_info, this), Toast.LENGTH_SHORT).show();
			requestFrame();
		}
	}
}
