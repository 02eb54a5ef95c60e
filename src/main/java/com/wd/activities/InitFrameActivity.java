/*
 * Start-up screen that prepares the app's shared services and then hands over to the home page. On
 * Android 6.0 and later it first asks for five runtime permissions and runs initAll only once all
 * are granted; earlier versions run initAll straight away. initAll binds the process to Wi-Fi,
 * reads optional Wi-Fi extras into bean, sets up paths, language, device search and optional P2P
 * libraries, then queues a delayed start-up message. That message builds the main frame and queues
 * a second one that either auto-registers a device or, when bean was filled, opens the external
 * connect screen with the same extras.
 */
package com.wd.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.UtilTools;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.DeviceSearchJniLibInstance;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.p2p.instance.P2PJniLibInstance;

import valsadex.wd.nfcwifiassistant.defaultvalue.NFCWifiConnectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ratocnew.wd.activities.R;

public class InitFrameActivity extends Activity {
	private App mApp = null;
	private final static int HANDLE_MEASSAGE_INITFRAME = 1001;
	private final static int MEASSAGE_REGISTER_DEVICE = 1002;
	/**
	 * Holds the Wi-Fi values from the launching intent; it stays null when none of ssid, pwd,
	 * pwdType or actionType was supplied, and that null later selects auto-registration.
	 */
	private NFCWifiConnectBean bean = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// hide title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// hide status bar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The title and full-screen flags are applied before setContentView, because
		// requestWindowFeature must run before any content is added.
		setContentView(R.layout.activity_init);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			insertDummyContactWrapper();
		} else {
			initAll();
		}
	}

	/**
	 * Order matters: system values, including the App instance and screen type, and the language
	 * strings are set up before the device libraries and folders, and the orientation is chosen
	 * last from the screen type. The start-up message is queued with a delay of 1000, so the frame
	 * handler is built after this method returns.
	 */
	private void initAll() {
		bindWifi();
		getIntentData(getIntent().getExtras());
		initSystemValue();
		initMulitLanguage();
		initDeviceJniLibValue();
		if (App.P2P_FUNCTION_SWITCH) {
			initP2P();
		}
		createTmpdir();

		App.sendCommandHandlerMessageDelayed(mHandler,
				HANDLE_MEASSAGE_INITFRAME, 1000);
		if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Only on Android 6.0 and later does it look for the first network with Wi-Fi transport and
	 * bind the whole process to it, so later sockets go over Wi-Fi even when another network is
	 * the default; with no Wi-Fi network present nothing changes.
	 */
	private void bindWifi() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			Network[] allNetwork = connManager.getAllNetworks();
			for (Network network : allNetwork) {
				NetworkCapabilities networkCapabilities = connManager.getNetworkCapabilities(network);
				if (networkCapabilities != null
						&& networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
					connManager.bindProcessToNetwork(network);
					return;
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void insertDummyContactWrapper() {
		final List<String> permissionsList = new ArrayList<String>();
		addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE);
		addPermission(permissionsList, Manifest.permission.READ_CONTACTS);
		addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE);
		addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION);
		addPermission(permissionsList, Manifest.permission.CAMERA);
		if (permissionsList.size() > 0) {
			String message = Strings.getString(
					R.string.homepage_permission_dialog, this);
			showMessageOKCancel(message,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requestPermissions(permissionsList
									.toArray(new String[permissionsList.size()]),
									REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
						}
					});
			return;
		}
		initAll();
	}

	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("OK", okListener).create().show();
	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean addPermission(List<String> permissionsList, String permission) {
		// Adds the permission only when it is not granted; the boolean tells whether a rationale
		// should be shown for such a permission.
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			if (!shouldShowRequestPermissionRationale(permission))
				return false;
		}
		return true;
	}

	/**
	 * Request code that ties the permission request to its branch in onRequestPermissionsResult.
	 */
	private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

	/**
	 * Android 6.0 permission
	 */
	@TargetApi(16)
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
				// The map starts with all five permissions marked granted, so one that was already
				// granted, and therefore not requested, still passes. Results then overwrite their
				// entries: for example, if only CAMERA was requested and denied, its entry becomes
				// denied, the check fails and only a toast is shown, leaving start-up stopped on
				// this screen.
				Map<String, Integer> perms = new HashMap<String, Integer>();
				perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_PHONE_STATE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
				for (int i = 0; i < permissions.length; i++)
					perms.put(permissions[i], grantResults[i]);
				if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
					initAll();
				} else {
					Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
				}
			}
			break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Runs from the start-up message: builds the main frame handler for this activity, its
	 * progress window and the home page, then queues the register message with a delay of 1500.
	 */
	private void initFrameHandleValue() {
		MainFrameHandleInstance.getInstance().initMainFrameHandle(this);
		MainFrameHandleInstance.getInstance().initProgressWin();
		MainFrameHandleInstance.getInstance().showHomePageActivity();
		App.sendCommandHandlerMessageDelayed(mHandler,
				MEASSAGE_REGISTER_DEVICE, 1500);
	}

	private void initSystemValue() {
		// The path prefix is set from the app name before createTmpdir later asks AppPathInfo for
		// its folder paths.
		AppPathInfo.app_package_name = "/" + getString(R.string.app_name);
		setApp(new App(this));
		AppSrceenInfo.getInstance().isPhoneVersion();
	}

	private void initDeviceJniLibValue() {
		DeviceCommunicateJniLibInstance.getInstance()
				.initDeviceCommunicateInter();
		// Search is initialised before the first search command is sent, so devices are already
		// being looked for while start-up continues.
		DeviceSearchJniLibInstance.getInstance().initSearchDevice();
		// search device in init
		DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(this);
	}

	private void createTmpdir() {
		// Folders and the no-media file are created only when external storage is mounted;
		// otherwise this step is skipped without any message.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			UtilTools.createFolderInSdcard(AppPathInfo.getLogPath());
			UtilTools.createFolderInSdcard(AppPathInfo.getThumbPath());
			UtilTools.createFolderInSdcard(AppPathInfo.getOpenFileSavePath());
			UtilTools.createFileInfSdcard(AppPathInfo.getNoMediaFilePath());
		}
	}

	public void initP2P() {
		P2PJniLibInstance.getInstance().initJniLibInstance();
		P2PJniLibInstance.getInstance().initSetDevVer();
		P2PJniLibInstance.getInstance().initSetAndroidVer();
	}

	private void initMulitLanguage() {
		Strings.initLanguage(this);
		// Strings is initialised first, then switched to the language stored for the app before
		// the language record is loaded.
		Strings.setLanguage(this, LanguageInfo.getInstance().getSetLanguage(this));
		LanguageInfo.getInstance().getLanguageRecord(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_MEASSAGE_INITFRAME:
				initFrameHandleValue();
				break;
			case MEASSAGE_REGISTER_DEVICE:
				// A non-null bean means the app was launched with Wi-Fi values, so they are passed
				// on to the external connect screen instead of starting auto-registration.
				if (bean == null) {
					MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
				} else {
					MainFrameHandleInstance.getInstance().showExternalConnectActivity(InitFrameActivity.this, putBundle());
				}
				break;
			default:
				break;
			}
		}
	};

	public App getApp() {
		return mApp;
	}

	public void setApp(App mApp) {
		this.mApp = mApp;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Only the start-up step; the registration message must still run after finish.
		mHandler.removeMessages(HANDLE_MEASSAGE_INITFRAME);
		super.onDestroy();
	}

	private void getIntentData(Bundle bundle) {
		// Empty strings and -1 stand for absent values. A bean is built when at least one value
		// differs; for example an intent carrying only actionType 0 yields a bean with three empty
		// strings and action 0.
		String ssid = "";
		String pwd = "";
		String pwdType = "";
		int action = -1;
		if (bundle != null) {
			ssid = bundle.getString("ssid", "");
			pwd = bundle.getString("pwd", "");
			pwdType = bundle.getString("pwdType", "");
			action = bundle.getInt("actionType", -1);
		}
		if (ssid != null || pwd != null || pwdType != null || -1 != action) {
			if (!ssid.equals("") || !pwd.equals("") || !pwdType.equals("") || action != -1) {
				bean = new NFCWifiConnectBean( ssid, pwd, pwdType, action);
			}
		}
	}

	private Bundle putBundle() {
		// Copies bean back under the same keys getIntentData reads, with actionType taken from
		// getHideOrNotSsid.
		Bundle bundle = new Bundle();
		bundle.putString("ssid", bean.getSsid());
		bundle.putString("pwd", bean.getPassword());
		bundle.putString("pwdType", bean.getPwdType());
		bundle.putInt("actionType", bean.getHideOrNotSsid());
		return bundle;
	}

}
