/*
 * A login picker view that lists devices found on the local network and, when
 * App.P2P_FUNCTION_SWITCH is on, saved remote devices, marking a saved device online when a
 * matching bound P2P node is found. A tap or an added remote device sets the shared selection
 * (deviceInfo, currentLoginWay, currentSelectRemote) and then posts LOGIN_USER_RECORD to the
 * parent handler, which reads that selection back through the getters. A local tap first sends a
 * custom-password request, and its callback posts the message with the password attached.
 * setParentHandler must be called before any tap, cancel or callback, because all of them send on
 * mParentHandler.
 */
package com.wd.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.bean.RemoteDeviceInfoBean;
import com.wd.bean.RemoteLANDeviceInfoBean;
import com.wd.dialog.AddRemoteDialog;
import com.wd.instance.DeviceSearchJniLibInstance;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.P2PBindNode;
import com.wd.jnibean.P2PBindNodeList;
import com.wd.jnibean.TempRemoteInfoFormSN;
import com.wd.language.util.Strings;
import com.wd.login.adapter.LoginPopListAdapter;
import com.wd.login.adapter.LoginPopListRemoteAdapter;
import com.wd.p2p.instance.P2PServerDeviceListInstance;
import com.wd.registdevice.solepwdregist.GetCustomPwdHttpConnect;
import com.wd.registdevice.solepwdregist.ISolePwdGetInfoRecall;
import com.wd.sqlite.SqliteObjInStance;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class LoginList extends LinearLayout implements ISolePwdGetInfoRecall {
	/**
	 * Codes 401 and 402 are sent to the parent handler, while 405, 406 and 408 are handled by
	 * mHandler, which is passed to the remote adapter and to the add dialog.
	 */
	public final static int LOGIN_USER_RECORD = 401;
	public final static int LIST_TO_HOME = 402;
	public final static int LIST_TO_DEVICEINFO = 403;
	public final static int LIST_TO_REMOTE_ITEM_UPDATE = 405;
	public final static int LIST_TO_REMOTE_ITEM_UPDATE_DEL = 406;
	public final static int LIST_TIMER_UPDATE = 407; // 定时器
	public final static int LIST_ADD_REMOTE = 408;

	/**
	 * Posted only by updateReCordList, so the adapters are refreshed on mHandler's thread after
	 * the lists change.
	 */
	private final int LOGIN_DEVICELIST_UPDATE = 404;

	private LayoutInflater inflater;
	private ListView login_listll_ll01_lv; // 本局登录列表
	private ListView login_listll_ll01_lv_remote;//远程登录列表
	private Button login_listll_ll02_btncancel;//取消按钮
	private DeviceInfo deviceInfo;
	private LoginPopListAdapter mLoginPopListAdapter;//本局列表适配器
	private LoginPopListRemoteAdapter mLoginRemotePopListAdapter;//远程列表适配器
	private ProgressBar login_listll_ll01_llpb_pb;
	private ImageButton login_remote_iv_add; // 添加入口
	private TextView login_listll_ll01_tv_local; // Label
	private TextView login_listll_ll01_tv_remote; // Label远程
	private TextView login_listll_ll01_tv_remote_add; // Label远程

	private List<DeviceInfo> deviceList;
	private int currentLoginWay = 1; // 登录方式：1，局域网登录；2，远程登录

	/**
	 * Created only when the P2P switch is on, so it stays null otherwise.
	 */
	private List<RemoteLANDeviceInfoBean> deviceRecordList;
	private RemoteDeviceInfoBean currentSelectRemote;

	private GetCustomPwdHttpConnect mGetCustomPwdHttpConnect;
	private Handler mParentHandler = null;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case LIST_TO_REMOTE_ITEM_UPDATE:
				// UI更新
				mLoginRemotePopListAdapter.notifyDataSetChanged();
				break;
			case LIST_TO_REMOTE_ITEM_UPDATE_DEL:
				handlerDelRemote();
				break;
			// msg.obj is cast to TempRemoteInfoFormSN, so any other payload throws a
			// ClassCastException.
			case LIST_ADD_REMOTE: {
				handlerAddRemoteDevice(msg.obj);
				break;
			}
			// The remote adapter exists only when the P2P switch is on, which is why its refresh
			// is guarded.
			case LOGIN_DEVICELIST_UPDATE:
				login_listll_ll01_llpb_pb.setVisibility(View.VISIBLE);
				mLoginPopListAdapter.notifyDataSetChanged();
				if (App.P2P_FUNCTION_SWITCH) {
					mLoginRemotePopListAdapter.notifyDataSetChanged();
				}

				login_listll_ll01_llpb_pb.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		};
	};

	private void handlerDelRemote() {
	}

	/**
	 * Builds the selection from the dialog result. Only the server id and licence go into
	 * currentSelectRemote, and deviceInfo gets the device id with the same loopback address that
	 * the remote-list branch uses.
	 */
	private void handlerAddRemoteDevice(Object object) {
		currentLoginWay = 2;
		TempRemoteInfoFormSN tmpRemote = (TempRemoteInfoFormSN) object;

		RemoteDeviceInfoBean tmpRemoteDeviceInfoBean = new RemoteDeviceInfoBean();
		tmpRemoteDeviceInfoBean.setServerDevId(tmpRemote.getServerDevId());
		tmpRemoteDeviceInfoBean.setServerLicense(tmpRemote.getServerLicense());
		currentSelectRemote = tmpRemoteDeviceInfoBean;

		deviceInfo = new DeviceInfo();
		deviceInfo.setmId(tmpRemote.getDevId());
		deviceInfo.setmIp("127.0.0.1");

		openLogin();
	}

	/**
	 * 新增远程点击触发
	 */
	View.OnClickListener addListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			showAddDialog();
		}
	};

	/**
	 * 本局list
	 */
	AdapterView.OnItemClickListener lItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// No login message is sent here. It comes later from recallSolePwdHandler, because
			// this view registered itself as the request's callback in the constructor.
			currentLoginWay = 1;// 局域网登录
			deviceInfo = (DeviceInfo) arg0.getItemAtPosition(position);
			mGetCustomPwdHttpConnect.sendGetCustomPwdCommind(deviceInfo);
			MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
		}
	};

	/**
	 * 远程list
	 */
	AdapterView.OnItemClickListener lvRemoteItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			RemoteLANDeviceInfoBean selectBean = (RemoteLANDeviceInfoBean) arg0
					.getItemAtPosition(position);

			// While delete mode is shown, a tap only leaves delete mode and starts no login.
			if (mLoginRemotePopListAdapter.isShowDel()) {
				mLoginRemotePopListAdapter.setShowDel(false);
				mLoginRemotePopListAdapter.notifyDataSetChanged();
			} else {
				// Status 2 is set by setRemoteListOnLine for a device bound on the server, and its
				// stored IP is replaced with loopback. Status 1 keeps the stored IP for a LAN
				// login. Any other status does nothing.
				if (selectBean.getIsOnLine() == 2) {// 远程登录
					currentLoginWay = 2;
					currentSelectRemote = selectBean.getRemDevInfoBean();

					deviceInfo = selectBean.getDeviceInfoBean().saveAsDevicdInfo();
					deviceInfo.setmIp("127.0.0.1");

					openLogin();
				} else if (selectBean.getIsOnLine() == 1) {// 局域网登录
					currentLoginWay = 1;
					currentSelectRemote = selectBean.getRemDevInfoBean();

					deviceInfo = selectBean.getDeviceInfoBean().saveAsDevicdInfo();
					openLogin();
				}
			}
		}
	};

	/**
	 * Inflates nothing and leaves every view, list and adapter null; only the attribute
	 * constructor below sets them up.
	 */
	public LoginList(Context context) {
		super(context);
	}

	public LoginList(Context context, AttributeSet attrs) {
		super(context, attrs);

		deviceInfo = new DeviceInfo();

		// The add button, labels, list and cancel button are used without null checks, so both
		// layouts must contain those ids.
		if (!App.P2P_FUNCTION_SWITCH) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.login_list_info_new, this);
		} else {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.login_list_info_new_pp, this);
		}

		login_listll_ll01_tv_local = (TextView) findViewById(R.id.login_listll_ll01_tv_local);
		login_listll_ll01_tv_remote = (TextView) findViewById(R.id.login_listll_ll01_tv_remote);
		login_listll_ll01_tv_remote_add = (TextView) findViewById(R.id.login_listll_ll01_tv_remote_add);
		login_listll_ll01_lv = (ListView) findViewById(R.id.login_listll_ll01_lv);
		login_listll_ll01_llpb_pb = (ProgressBar) findViewById(R.id.login_listll_ll01_llpb_pb);

		login_listll_ll01_lv_remote = (ListView) findViewById(R.id.login_listll_ll01_lv_remote);
		login_remote_iv_add = (ImageButton) findViewById(R.id.login_listll_ll01_ib_remote_add); // 添加入口

		login_listll_ll01_llpb_pb.setVisibility(View.INVISIBLE);
		login_listll_ll02_btncancel = (Button) findViewById(R.id.login_listll_ll02_btncancel);

		// 设置点击监听
		login_remote_iv_add.setOnClickListener(addListener);
		login_listll_ll01_lv.setOnItemClickListener(lItemClickListener);

		// Local
		deviceInfoSet();

		// Remote
		if (App.P2P_FUNCTION_SWITCH) {
			deviceRecordList = new ArrayList<RemoteLANDeviceInfoBean>();
			deviceInfoRecordSet();
		}

		mLoginPopListAdapter = new LoginPopListAdapter(context, null,
				deviceList);
		login_listll_ll01_lv.setAdapter(mLoginPopListAdapter);

		login_listll_ll02_btncancel.setOnClickListener(bt_onClick);

		if (App.P2P_FUNCTION_SWITCH) {
			login_listll_ll01_lv_remote.setOnItemClickListener(lvRemoteItemClickListener);

			mLoginRemotePopListAdapter = new LoginPopListRemoteAdapter(context,
					mHandler, deviceRecordList);
			login_listll_ll01_lv_remote.setAdapter(mLoginRemotePopListAdapter);
		}

		initUIvalue();

		mGetCustomPwdHttpConnect = new GetCustomPwdHttpConnect(this);

		// local init
		if ((deviceList != null) && (deviceList.size() == 1)) {
			deviceInfo = deviceList.get(0);
		}
	}

	/**
	 * The first call adopts the copied list. Later calls clear and refill that same object, so the
	 * adapter holding it sees the new contents after notifyDataSetChanged.
	 */
	private void deviceInfoSet() {
		List<DeviceInfo> newDeviceList = DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfoWithCopy();
		if (deviceList == null) {
			deviceList = newDeviceList;
		} else {
			deviceList.clear();
			deviceList.addAll(newDeviceList);
		}
		// With two or more devices, the XML layout params are replaced by wrap-content params
		// below the local label. With zero or one device the XML params are kept.
		if (deviceList.size() >= 2) {
			// 重置v1的高度
			initListViewHeight();
		}
	}

	/**
	 * Loads the stored records into deviceRecordList, then marks the ones the server reports as
	 * bound.
	 */
	private void deviceInfoRecordSet() {
		SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt().acceptAllRecordRemoteLANDevInfo(deviceRecordList);

		// 获取已绑定节点信息
		P2PBindNodeList bindNodeList = P2PServerDeviceListInstance.getInstance().getNodeList();
		// 更新
		setRemoteListOnLine(deviceRecordList, bindNodeList);
	}

	/**
	 * Only ever sets status 2. Records with no matching node keep the status they were loaded
	 * with, for example 1 stays 1.
	 */
	private void setRemoteListOnLine(List<RemoteLANDeviceInfoBean> remoteList, P2PBindNodeList bindNodeList) {
		for (int i = 0; i < remoteList.size(); i++) {
			String serverDevID = remoteList.get(i).getRemDevInfoBean().getServerDevId();
			if (isDevcieOnlineWithServer(serverDevID, bindNodeList)) {
				//在线
				remoteList.get(i).setIsOnLine(2);
			}
		}
	}

	/**
	 * A node counts only when its id equals the given id and its flag is 0. For example, a match
	 * with flag 1 is skipped, and the scan goes on to later nodes. id must not be null, since
	 * equals is called on it.
	 */
	private boolean isDevcieOnlineWithServer(String id, P2PBindNodeList list) {
		boolean isOnline = false;
		for (int i = 0; i < list.getListP2pBindNode().size(); i++) {
			String deviceID = ((P2PBindNode) list.getListP2pBindNode().get(i)).getDeviceID();
			int deviceFlag = ((P2PBindNode) list.getListP2pBindNode().get(i)).getDeviceFlag();
			if (id.equals(deviceID) && (deviceFlag == 0)) {
				isOnline = true;
				break;
			}
		}
		return isOnline;
	}

	/**
	 * The lists are changed on the calling thread, but the redraw is posted to mHandler.
	 */
	public void updateReCordList() {
		// local
		deviceInfoSet();
		// remote
		if (App.P2P_FUNCTION_SWITCH) {
			deviceInfoRecordSet();
		}
		// ui
		Message msg = new Message();
		msg.what = LOGIN_DEVICELIST_UPDATE;
		mHandler.sendMessage(msg);
	}

	/**
	 * Each of the left, top and right margins is 15 dp, converted to pixels for the current
	 * screen.
	 */
	private void initListViewHeight() {
		/* 指定listView高度 */
		RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		listLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px(App.mContext, 15);
		listLayoutParams.topMargin = AppSrceenInfo.getInstance().dip2px(App.mContext, 15);
		listLayoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px(App.mContext, 15);
		listLayoutParams.addRule(RelativeLayout.BELOW, R.id.login_listll_ll01_tv_local);

		login_listll_ll01_lv.setLayoutParams(listLayoutParams);
	}

	private void initUIvalue() {
		login_listll_ll02_btncancel.setText(Strings.getString(R.string.Login_Button_Cancel, App.mContext));
		login_listll_ll01_tv_local.setText(Strings.getString(R.string.Login_List_Label_Local, App.mContext));
		login_listll_ll01_tv_remote.setText(Strings.getString(R.string.Login_List_Label_Remote, App.mContext));
		login_listll_ll01_tv_remote_add.setText(Strings.getString(R.string.Login_list_Label_Remote_Add, App.mContext));
	}

	/**
	 * The dialog receives mHandler, the handler that processes LIST_ADD_REMOTE.
	 */
	public void showAddDialog() {
		AddRemoteDialog dialog = new AddRemoteDialog(getContext(), R.style.wdDialog, mHandler);
		dialog.show();
	}

	@Override
	public void recallSolePwdHandler(String pwd, DeviceInfo deviceInfo) {
		Message msg = new Message();
		msg.what = LOGIN_USER_RECORD;
		msg.obj = pwd;
		mParentHandler.sendMessage(msg);
	}

	/**
	 * Sends the same code as the password callback but with a null obj, so the parent can tell the
	 * two paths apart.
	 */
	public void openLogin() {
		Message msg = new Message();
		msg.what = LOGIN_USER_RECORD;
		mParentHandler.sendMessage(msg);
	}

	/**
	 * 返回上一页
	 */
	private android.view.View.OnClickListener bt_onClick = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the cancel button is handled; it asks the parent to go back home.
			switch (v.getId()) {
			case R.id.login_listll_ll02_btncancel:
				mParentHandler.sendEmptyMessage(LIST_TO_HOME);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Must be set before any user action or password callback, or sending throws a
	 * NullPointerException.
	 */
	public void setParentHandler(Handler mParentHandler) {
		this.mParentHandler = mParentHandler;
	}

	/**
	 * Returns the device chosen by the last tap, the dialog result, or the single-device
	 * preselection.
	 */
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public List<DeviceInfo> getDeviceList() {
		return deviceList;
	}

	// 登录方式
	public int getCurrentLoginWay() {
		return currentLoginWay;
	}

	/**
	 * Null until a remote item is tapped or a device is added through the dialog.
	 */
	public RemoteDeviceInfoBean getCurrentSelectRemoteBean() {
		return currentSelectRemote;
	}
}
