/*
 * Screen that pushes one file to a DLNA renderer and acts as its remote control. onCreate builds
 * the views, creates mHandler, then creates a DlnaPushLogicLayer bound to that handler and asks it
 * for the device list; results come back as handler messages, and handlerMessageCommandHandler
 * routes them to the receive methods. Once a renderer is chosen, playDlnaFile sends the play
 * request. For media types 4 to 7 it also starts a Timer that asks for the position every 5 s.
 * Seek and volume bars turn user input into target strings on the logic layer, and finishPlay or
 * the back key stop playback and cancel that timer.
 */
package com.wd.fileshow.dlna.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wd.app.AppSrceenInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpDeviceInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpGetInfo;
import com.wd.jnibean.receivestruct.receiveupnpstruct.UpnpTransportInfo;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ratocnew.wd.activities.R;

public class DlnaPushControlActivity extends Activity implements View.OnClickListener,SeekBar.OnSeekBarChangeListener,AdapterView.OnItemClickListener{
	/**
	 * Message codes posted to mHandler. The switch in handlerMessageCommandHandler fixes what each
	 * obj must hold: an Integer device count, a String volume, a UpnpGetInfo or a
	 * UpnpTransportInfo.
	 */
	public final static int			HANDLER_MESSAGE_RECEIVE_DEVICE_INFO 		= 1;
	public final static int			HANDLER_MESSAGE_RECEIVE_VOLUME_INFO			= 2;
	public final static int			HANDLER_MESSAGE_RECEIVE_GET_INFO			= 3;
	public final static int			HANDLER_MESSAGE_RECEIVE_TRANSPORT_INFO		= 4;
	public final static int			HANDLER_MESSAGE_RECEIVE_NODATA_INFO			= 5;
	public final static int			HANDLER_MESSAGE_SEND_GET_RPO				= 6;	// 发送获取进度请求
	
	private RelativeLayout				topToolbarLayout;
	private RelativeLayout				dlnaPushLayout;
	private int							mCurrentVolume								= 0;
	/**
	 * Both times are "HH:MM:SS" text as reported by the renderer; a total of "00:00:00" is treated
	 * as an unknown duration, which keeps the time bar disabled.
	 */
	private String						mUsedTime									= "00:00:00";		// 当前进度时间
	private String						mAllTime									= "00:00:00";		// 媒体总时间
	/**
	 * True only after a renderer is settled, either because exactly one was found or because the
	 * user picked one in the popup; playDlnaFile and finishPlay send commands only when it is set.
	 */
	private boolean						isFinishSearch								= false;			// 设备搜索结果标志位
	private String						mStrFilePath;
	private String						mStrFileName;
	private int							mFileTypeMarked;										// 文件类型标记
	private boolean						isPlaying;											// 播放标记
	private boolean						mIsLocal;

	private Handler						mHandler;
	private DlnaPushLogicLayer			logic;
	private PopupWindow					mPopMultiDev;
	private int							mDevCount;		// 设备个数
	/**
	 * One timer for the activity's lifetime; once cancelled it cannot schedule again, so polling
	 * cannot restart after finishPlay or the back key.
	 */
	private Timer						mTimer										= new Timer();

	private Button mBtnBack;
	private TextView mTvFileName;
	private Button mBtnDevSearch;
	private ImageView mImgVInfo;
	private TextView mTvInfo;
	private Button mBtnChange;
	private SeekBar mSekBarTime;
	private ImageButton mImgBtnPlayOrPause;
	private VerticalSeekBar mVSekBarVolume;
	private TextView mTvUsedTime;
	private TextView mTvAllTime;
	private ImageButton mImgBtnFlash;
	private ImageButton mImgBtnClosePop;
	private TextView mTvChooseDev;
	
	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		// showLayout must run first because it assigns topToolbarLayout and dlnaPushLayout, which
		// initChildViewContentInfo searches for views.
		setContentView(showLayout());

		if(!AppSrceenInfo.getInstance().isPhoneVersion()){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		initChildContentAndLayoutViewInfo();
		// The handler must exist before playDlnaPushData, because getDevInfo hands mHandler to the
		// logic layer as the channel for all replies.
		initCommandHandler();
		playDlnaPushData();
	}

	@SuppressLint("HandlerLeak")
	protected void initCommandHandler() {
		// dispatchMessage is overridden, so every message goes straight to the switch below by its
		// what code.
		mHandler = new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				handlerMessageCommandHandler(msg);
			}
			
		};
	}
	
	protected void handlerMessageCommandHandler(Message msg) {
		// Codes without a case here (5 and 6) are dropped.
		switch(msg.what){
		case HANDLER_MESSAGE_RECEIVE_DEVICE_INFO:
			receiveDevInfo((Integer)msg.obj);
			break;
		case HANDLER_MESSAGE_RECEIVE_VOLUME_INFO:
			receiveVolumeInfo((String)msg.obj);
			break;
		case HANDLER_MESSAGE_RECEIVE_GET_INFO:
			receiveVideoInfo((UpnpGetInfo)msg.obj);
			break;
		case HANDLER_MESSAGE_RECEIVE_TRANSPORT_INFO:
			receiveTransportInfo((UpnpTransportInfo)msg.obj);
			break;
		}
	}

	public void initChildContentAndLayoutViewInfo() {
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		bandingClickListener();
	}

	/**
	 * Popup views (mImgBtnFlash, mImgBtnClosePop, mTvChooseDev) stay null until showPopWin
	 * inflates the popup.
	 */
	public void initAllViewDeafultValueInfo() {
		this.mBtnBack = null;
		this.mTvFileName = null;
		this.mBtnDevSearch = null;
		this.mImgVInfo = null;
		this.mTvInfo = null;
		this.mBtnChange = null;
		this.mSekBarTime = null;
		this.mImgBtnPlayOrPause = null;
		this.mVSekBarVolume = null;
		this.mTvUsedTime = null;
		this.mTvAllTime = null;
		this.mImgBtnFlash = null;
		this.mImgBtnClosePop = null;
		this.mTvChooseDev = null;
	}

	public void initChildViewContentInfo() {
		this.mBtnBack = (Button) topToolbarLayout.findViewById(R.id.top_tool_back_bt);
		this.mBtnBack.setText(Strings.getString(R.string.app_back, this));
		this.mTvFileName = (TextView) topToolbarLayout.findViewById(R.id.top_tool_title_textview);
		// The toolbar's delete button is reused as the device chooser: it gets the chooser
		// background, and onClick opens the device popup for its id.
		this.mBtnDevSearch = (Button) topToolbarLayout.findViewById(R.id.top_tool_delete_bt);
		this.mBtnDevSearch.setBackgroundResource(R.drawable.draw_dlna_push_dev_choose_btn);
		this.mImgVInfo = (ImageView) dlnaPushLayout.findViewById(R.id.dlna_push_center_imgV_info);
		this.mTvInfo = (TextView) dlnaPushLayout.findViewById(R.id.dlna_push_center_tv_info);
		this.mBtnChange = (Button) dlnaPushLayout.findViewById(R.id.dlna_push_center_btn_change);
		this.mBtnChange.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Check_Back, this));
		this.mVSekBarVolume = (VerticalSeekBar) dlnaPushLayout.findViewById(R.id.dlna_push_sekbar_volume);
		this.mSekBarTime = (SeekBar) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_sekbar);
		this.mTvUsedTime = (TextView) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_tv_usedTime);
		this.mTvAllTime = (TextView) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_tv_allTime);
		this.mImgBtnPlayOrPause = (ImageButton) dlnaPushLayout.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause);
	}

	public void bandingClickListener() {
		this.mBtnBack.setOnClickListener(this);
		this.mBtnDevSearch.setOnClickListener(this);
		this.mBtnChange.setOnClickListener(this);
		this.mImgBtnPlayOrPause.setOnClickListener(this);
		
		this.mVSekBarVolume.setOnSeekBarChangeListener(VSeekbarLister);
		this.mSekBarTime.setOnSeekBarChangeListener(this);
	}
	
	@SuppressLint("InflateParams")
	private RelativeLayout showLayout(){
		RelativeLayout layout =  new RelativeLayout(this);
		dlnaPushLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.dlna_push_control, null);
		RelativeLayout.LayoutParams dlnaLayoutParams =	new RelativeLayout.LayoutParams(-1,-2);
		dlnaLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(dlnaPushLayout,dlnaLayoutParams);
		
		topToolbarLayout   = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_common_frame, null);
		RelativeLayout.LayoutParams topLayoutParams =new RelativeLayout.LayoutParams(-1,-2);
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(topToolbarLayout, topLayoutParams);
		return layout;
	}
	
	public void playDlnaPushData(){
		// The list request goes out first; getDataInfo then fills the file fields that
		// playDlnaFile needs. On this first call isFinishSearch is still false, so only the search
		// UI is shown until receiveDevInfo calls playDlnaFile again.
		getDevInfo();
		getDataInfo();
		playDlnaFile();
	}
	
	public void getDevInfo(){
		logic = new DlnaPushLogicLayer(mHandler);
		logic.sendGetProList();
	}

	/**
	 * Count 1 selects that device implicitly, and more than one opens the chooser. Zero leaves the
	 * search UI showing; the refresh button in the popup can request the list again.
	 */
	public void receiveDevInfo(int count){
		mDevCount = count;
		if(mDevCount == 0){
			isFinishSearch = false;
		}else if(mDevCount == 1){
			isFinishSearch = true;
		}else{
			isFinishSearch = false;
			showPopWin();
		}
		playDlnaFile();
	}

	/*音量改变事件监听器*/
	SeekBar.OnSeekBarChangeListener VSeekbarLister = new SeekBar.OnSeekBarChangeListener() {
		public void onStopTrackingTouch(SeekBar seekBar) {}
		public void onStartTrackingTouch(SeekBar seekBar) {}
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			mCurrentVolume = progress;
			logic.setStrDesiredVolume(Integer.toString(mCurrentVolume));
			logic.sendSetProVolume();
		}
	};
	
	public void receiveVolumeInfo(String currentVolume){
		// An empty reply reads as volume 0.
		if(currentVolume.equals("")){
			mCurrentVolume = 0;
		}else{
			mCurrentVolume = Integer.parseInt(currentVolume);
		}
		mVSekBarVolume.setVerticalProgress(mCurrentVolume);
	}
	
	public void receiveVideoInfo(UpnpGetInfo videoInfo){
		Log.i("sendGetRpoInfo","receive"+Long.toString(System.currentTimeMillis())+" used "+videoInfo.getStrRelTime());
		mUsedTime = videoInfo.getStrRelTime();
		mAllTime = videoInfo.getStrTrackDuration();
		mTvUsedTime.setText(mUsedTime);
		mTvAllTime.setText(mAllTime);
		// A zero total leaves the bar untouched. When position equals total, the push is over and
		// finishPlay stops the renderer and closes the screen.
		if(!(mAllTime.equals("00:00:00"))){
			if(mUsedTime.equals(mAllTime)){
				finishPlay();
			}
			mSekBarTime.setEnabled(true);
			// setProgress also fires onProgressChanged with fromUser false, so each poll reply
			// rewrites mUsedTime and the logic layer's seek target too.
			mSekBarTime.setProgress(stringToTarget(mUsedTime, mAllTime,mSekBarTime));
		}
	}
	
	public void receiveTransportInfo(UpnpTransportInfo trspInfo){
		
	}

	public void getDataInfo(){
		// Expects the extras filePath, fileName, fileIsLocal and fileType from the starting
		// intent.
		Bundle bundle = getIntent().getExtras();
		mStrFilePath = bundle.getString("filePath");
		mStrFileName = bundle.getString("fileName");
		mIsLocal = bundle.getBoolean("fileIsLocal");
		mFileTypeMarked = bundle.getInt("fileType");
	}
	
	public void playDlnaFile(){
		if(isFinishSearch){
			// Types 2 and 3 get the still-image UI with no polling and no volume request; types 4
			// to 7 get the player UI. Any other type sends nothing even after a device is chosen.
			if(mFileTypeMarked == 2 || mFileTypeMarked == 3){
				logic.setStrPath(mStrFilePath);
				logic.setLocal(mIsLocal);
				isPlaying = true;
				logic.sendSetProPlayUri();
				adjustPlayPhotoUI();
			}else if(mFileTypeMarked == 4 || mFileTypeMarked == 5 || mFileTypeMarked == 6 || mFileTypeMarked == 7){
				logic.setStrPath(mStrFilePath);
				logic.setLocal(mIsLocal);
				logic.sendSetProPlayUri();
				isPlaying = true;
				// Timer.schedule refuses a task that was already scheduled or a cancelled timer;
				// getVideoInfo ignores that, so polling starts only once per activity.
				getVideoInfo();
				// Asks the renderer for its volume so the vertical bar can start from the real
				// level.
				logic.sendGetRroValume();
				adjustPlayVideoUI();
			}
		}else{
			adjustSearchUI();
		}
	}
	
	public void adjustPlayVideoUI(){
		mTvFileName.setText(mStrFileName);
		mImgVInfo.setSelected(true);
		mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect, this));
		mVSekBarVolume.setEnabled(true);
		mVSekBarVolume.setVerticalProgress(mCurrentVolume);
		mTvUsedTime.setText(mUsedTime);
		mTvAllTime.setText(mAllTime);
		// The bar position is derived from the two strings; with 00:45:00 of 01:30:00 and max 100
		// it lands at 50.
		if(mAllTime.equals("00:00:00")){
			mSekBarTime.setEnabled(false);
			mSekBarTime.setProgress(0);
		}else{
			mSekBarTime.setEnabled(true);
			mSekBarTime.setProgress(stringToTarget(mUsedTime, mAllTime, mSekBarTime));
		}
		mImgBtnPlayOrPause.setEnabled(true);
		if(isPlaying){
		mImgBtnPlayOrPause.setBackgroundResource(R.drawable.draw_player_pause_bt);
		}else{
			mImgBtnPlayOrPause.setBackgroundResource(R.drawable.draw_player_play_bt);
		}
	}
	
	public void adjustSearchUI(){
		mTvFileName.setText(mStrFileName);
		mImgVInfo.setSelected(false);
		mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Select, this));
		mVSekBarVolume.setEnabled(false);
		mImgBtnPlayOrPause.setBackgroundResource(R.drawable.draw_player_play_bt);
		mImgBtnPlayOrPause.setEnabled(false);
		mSekBarTime.setEnabled(false);
		mSekBarTime.setProgress(0);
	}
	
	public void adjustPlayPhotoUI(){
		mTvFileName.setText(mStrFileName);
		mImgVInfo.setSelected(true);
		mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect, this));
		mImgBtnPlayOrPause.setBackgroundResource(R.drawable.draw_player_play_bt);
		mImgBtnPlayOrPause.setEnabled(false);
		mSekBarTime.setEnabled(false);
		mSekBarTime.setProgress(0);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Back and the change button both end the push through finishPlay.
		case R.id.top_tool_back_bt:
			finishPlay();
			break;
		case R.id.top_tool_delete_bt:
			showPopWin();
			break;
		case R.id.dlna_push_center_btn_change:
			finishPlay();
			break;
		// Toggles between pause and play requests; the local flag and icon change at once, without
		// waiting for a renderer reply.
		case R.id.dlna_push_bottom_imgBtn_playOrPause:
			if(isPlaying){
				logic.sendSetProPause();
				mImgBtnPlayOrPause.setBackgroundResource(R.drawable.draw_player_play_bt);
				isPlaying = false;
			}else{
				logic.sendSetProPlay();
				mImgBtnPlayOrPause.setBackgroundResource(R.drawable.draw_player_pause_bt);
				isPlaying = true;
			}
			break;
		case R.id.btnClose:
			if(mPopMultiDev!=null){
				mPopMultiDev.dismiss();
			}
			break;
		// Refresh closes the popup and re-requests the list; the new count reply goes through
		// receiveDevInfo and may open a fresh popup.
		case R.id.btnFlash:
			if(mPopMultiDev!=null){
				mPopMultiDev.dismiss();
			}
			logic.sendGetProList();
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		switch(seekBar.getId()){
		case R.id.dlna_push_sekbar_volume:
			mCurrentVolume = progress;
			logic.setStrDesiredVolume(Integer.toString(mCurrentVolume));
			logic.sendSetProVolume();
			break;
		case R.id.dlna_push_bottom_sekbar:
			// Dragging only stores the target time in the logic layer; the seek request itself is
			// sent on release in onStopTrackingTouch.
			mUsedTime = stringToTarget(progress, mAllTime, mSekBarTime);
			logic.setStrTarget(mUsedTime);
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		switch(seekBar.getId()){
		case R.id.dlna_push_bottom_sekbar:
			mTvUsedTime.setText(mUsedTime);
			// Snaps the thumb to the whole-second target before the seek is sent, so the bar
			// matches the time shown.
			mSekBarTime.setProgress(stringToTarget(mUsedTime, mAllTime, mSekBarTime));
			logic.sendSetProSeek();
			break;
		}
	}
	
	/**
	 * Converts a bar position to an "HH:MM:SS" target. allTime is read as H+:MM:SS, and any
	 * fractional seconds are ignored. For
	 * example, "01:30:00" is 5400 s; progress 50 of max 100 gives 2700 s, which is "00:45:00".
	 */
	public String stringToTarget(int progress,String allTime,SeekBar bar){
		
		int time = timeToSeconds(allTime);
		
		// Integer division drops partial seconds: progress 99 of 100 on "01:30:00" gives 5346 s,
		// so hours 1, minutes 29, seconds 6, which is "01:29:06".
		int curTime = time*progress/bar.getMax();
		int curHour = curTime/3600;
		int curMinute = (curTime-curHour*3600)/60;
		int curSecond = curTime%60;
		
		String progressTime = TimeFormatToDouble(Integer.toString(curHour))+":"+
							  TimeFormatToDouble(Integer.toString(curMinute))+":"+
							  TimeFormatToDouble(Integer.toString(curSecond));
		return progressTime;
	}
	
	/*H+:MM:SS[.F] 转为秒数*/
	private int timeToSeconds(String time){
		int seconds = 0;
		try{
			for(String part : time.split(":")){
				int dot = part.indexOf('.');
				// Each field shifts the total by 60 before adding the next: "01:30:00.500" runs 1,
				// then 90, then 5400 seconds. A single field such as "5" is 5 seconds.
				seconds = seconds*60 + Integer.parseInt((dot >= 0 ? part.substring(0, dot) : part).trim());
			}
		}catch(NumberFormatException e){
			// A text that is no time, e.g. "NOT_IMPLEMENTED" or "", counts as 0.
			seconds = 0;
		}
		return seconds;
	}
	
	/*规范时间格式*/
	private String TimeFormatToDouble(String time){
		// Pads only one-character values, so 7 becomes "07" and an hour count of 100 stays "100".
		if(time.length() == 1){
			time = "0"+time;
		}
		return time;
	}
	
	public int stringToTarget(String usedTime,String allTime,SeekBar bar){
		int progress = 0;
		if(!usedTime.equals("") && !allTime.equals("")){
		
			int used = timeToSeconds(usedTime);
			int all = timeToSeconds(allTime);
			// A zero total, including unparsable text that counts as 0, yields progress 0 instead
			// of dividing by zero.
			if(all == 0){
				progress = 0;
			}else{
				// Multiplies before dividing so the ratio is not truncated to 0; with max 100,
				// 2700 of 5400 seconds gives 50.
				progress = bar.getMax()*used/all;
			}
		}
		return progress;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(event.getKeyCode()){
		// Stops the renderer only while playing, stops polling and clears the seek target; super
		// then does the normal back handling.
		case KeyEvent.KEYCODE_BACK:
			if(isPlaying){
				logic.sendSetProStop();
			}
			mTimer.cancel();
			logic.setStrTarget("00:00:00");
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*定时刷新电影当前时间进度*/
	public void getVideoInfo(){
		try{
			// First run is immediate, then every 5000 ms on the timer's own thread.
			mTimer.schedule(mTaskSekBarUpdata, 0, 5000);
		}catch(IllegalStateException e){
			// The task was already scheduled or the timer cancelled; nothing new is started.
		}
	}
	
	TimerTask mTaskSekBarUpdata = new TimerTask() {
        @Override
        public void run() {
			// Pausing clears isPlaying, which skips requests without cancelling the timer, so
			// polling resumes when play is pressed again.
			if(isPlaying){
				try{
					logic.sendGetRpoInfo();
					Log.i("sendGetRpoInfo","send"+Long.toString(System.currentTimeMillis()));
				}catch(Exception e){
					LogRatoc.writeMsg(e);
				}
			}
        }
    };

    /*显示popupwindow*/
	@SuppressLint("InflateParams")
	public void showPopWin(){
		// Each call inflates and shows a new popup and replaces mPopMultiDev. The list is rebuilt
		// from the logic layer's current device list.
		LinearLayout devChoosePop = (LinearLayout) getLayoutInflater().inflate(R.layout.dlna_push_dev_choose_popup_layout,null);
		ListView list = (ListView) devChoosePop.findViewById(R.id.list);
		list.setOnItemClickListener(this);
		mImgBtnFlash = (ImageButton) devChoosePop.findViewById(R.id.btnFlash);
		mImgBtnClosePop = (ImageButton) devChoosePop.findViewById(R.id.btnClose);
		mTvChooseDev = (TextView) devChoosePop.findViewById(R.id.tv_choose_dev);
		mTvChooseDev.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Title, this));
		
		mImgBtnFlash.setOnClickListener(this);
		mImgBtnClosePop.setOnClickListener(this);
		
		list.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,getDevData()));
		mPopMultiDev = new PopupWindow(devChoosePop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopMultiDev.setBackgroundDrawable(new BitmapDrawable());
		mPopMultiDev.setFocusable(true);
		mPopMultiDev.showAtLocation((View) findViewById(R.id.dlna_push_control_layout), Gravity.CENTER, 0, 0);
	}
	public List<String> getDevData() {
		List<String> listname = new ArrayList<String>();
		// Names are added in list order, so a row position in the popup is also the index of that
		// device in getDeviceInfoList, which onItemClick relies on.
		for(UpnpDeviceInfo info:logic.getmDevInfoList().getDeviceInfoList()){
			listname.add(info.getStrFriendlyName());
		}
		return listname;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stores the chosen device in the logic layer, then marks the search done and retries
		// playDlnaFile, which now sends the play request.
		logic.setmDevInfo((UpnpDeviceInfo) logic.getmDevInfoList().getDeviceInfoList().get(position));
		mPopMultiDev.dismiss();
		isFinishSearch = true;
		playDlnaFile();
	}

	/*退出时发送停止请求*/
	public void finishPlay(){
		// Stop goes out only once a renderer is settled, even if playback is paused, because
		// before that there is no target to stop.
		if(isFinishSearch){
			logic.sendSetProStop();
		}
		if(mTimer!=null){
			mTimer.cancel();
		}
		// Resets the seek target so no stale position remains in the logic layer after this screen
		// closes.
		logic.setStrTarget("00:00:00");
		finish();
	}
}
