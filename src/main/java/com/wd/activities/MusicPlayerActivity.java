/*
 * Plays a list of audio tracks on one shared MediaPlayer and shows their tags, album art,
 * progress, volume and play mode. The list, the player, the current index and the play mode are
 * static, so a new instance of the screen picks up a session that is still playing. Worker
 * threads, the one-second timer and player callbacks never touch views directly; they post codes
 * to mAudioHandle, which runs the UI work on the main thread. Loading a track goes
 * AUDIO_LOADDATAOPT, a worker in getAudioInfo, AUDIO_LOADING, updateUI, then playUrl, which
 * prepares on another worker and posts AUDIO_UNENABLE when ready. Sharing sends local files at
 * once; remote files are downloaded first and finish in recallHandleSuccess.
 */
package com.wd.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppPathInfo;
import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.app.tool.UtilTools;
import com.wd.fileshow.dlna.push.DlnaPushControlActivity;
import com.wd.fileshow.dlna.push.VerticalSeekBar;
import com.wd.iface.IRecallHandle;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.sendstruct.sendwebdavstruct.DownloadRangeFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;
import com.wd.musicplayer.GlobalConst;
import com.wd.musicplayer.MusicPlayListPopWindowView;
import com.wd.musicplayer.logic.AudioPlayUILogic;
import com.wd.musicplayer.logic.SettingsContentObserver;
import com.wd.player.bean.PlayFileBean;
import com.wd.player.sqlite.MediaDataOpt;
import com.wd.pop.ProgressWin;
import com.wd.sharepop.SharePopWindowView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ratocnew.wd.activities.R;

/**
 * Implementing IRecallHandle is what lets the range download started in downloadFile report back
 * to recallHandleSuccess on this instance.
 */
public class MusicPlayerActivity extends Activity implements OnClickListener,
		OnBufferingUpdateListener, OnPreparedListener, IRecallHandle {
	/**
	 * Set by shareToEmail or shareToOther just before downloadFile, then read once the file is on
	 * disk to choose between the email send and the generic audio send.
	 */
	private int downloadType;
	/**
	 * Guards setDataSource and prepare on the playUrl worker against stop and release on the main
	 * thread, so the player is not released while a prepare holds the lock.
	 */
	private Lock lock = new ReentrantLock();

	/** 播放模式 */
	private static int controlplaystatus = 3;
	/** user press button previous */
	private boolean press_previous = false;
	/** 是否暂停 */
	private boolean isPause = false;
	/**
	 * A permutation of the list indices used by random mode. initObj rebuilds it as 0..n-1 only
	 * when no player exists, get_random shuffles it, and deleteList keeps it in step with
	 * removals.
	 */
	private static ArrayList<Integer> audio_random_list = null;
	/**
	 * Kept equal to the size of audio_random_list; get_random and the wrap of random_table_pos
	 * depend on it.
	 */
	private static int total_music_num = 0;
	/** 当前播放文件索引 */
	private static int mCurrPlayIndex = 0;

	/** 随机播放列表 数据索引 */
	private int random_table_pos = 0;

	/**
	 * 1 after the user paused and 0 after the user resumed. Being static lets a new instance
	 * restore isPause, and onBufferingUpdate auto-resumes only while it is 0.
	 */
	public static int pause_button_press = 0;
	/**
	 * Set to 1 when the seek bar moves past the buffered amount; onBufferingUpdate clears it and
	 * resumes playback once the buffer catches up.
	 */
	private int need_resume_play = 0;

	/**
	 * Shared by every instance of the screen; null means no track is loaded. stop and
	 * stop_audio_playing release it and set it back to null.
	 */
	public static MediaPlayer mediaPlayer = null;
	/**
	 * Created once per new session in initObj with this screen's handler. It holds the current
	 * track's info bean, read through getAib.
	 */
	public static AudioPlayUILogic mApuLogic;
	public static Bitmap ablumbit = null;

	MediaScannerConnection.MediaScannerConnectionClient client;
	MediaScannerConnection mediaScannerConnection;

	private ImageButton playmode = null;
	private ImageButton pre = null;
	private ImageButton start_or_stop = null;
	private ImageButton next = null;
	private ImageButton share = null;
	private ImageButton listimgbt = null;
	private ImageView album_image = null;
	private ImageButton dlnaPush = null;
	private Button back = null;
	private Button delete = null;
	private SeekBar mSeekBar = null;
	private VerticalSeekBar musicplayer_rl_ll_voice_seek = null;
	private TextView time_used = null;
	private TextView allTime = null;
	private TextView music_name_tx = null;
	private TextView art_tx = null;
	private TextView album_name_tx = null;
	private TextView musicToTitle = null;
	private LinearLayout top_tool_back_layout;

	private int maxVolume = 0;
	private int currentVolume = 0;
	private AudioManager mAudioManager = null;
	private MusicPlayListPopWindowView mMusicPlayListPopWindowView;
	private SettingsContentObserver mSettingsContentObserver;
	private Timer mTimer;

	/*** 是否不是设备文件 */
	private static boolean isNotDevice;
	/**
	 * The play list. null means no session, which makes initObj start a new one;
	 * stop_audio_playing sets it back to null.
	 */
	public static ArrayList<PlayFileBean> mySerializable;

	/**
	 * Given to downloadMuiscInfo as the save path for device tracks, and the file at this path is
	 * deleted each time initMuiscUI resets the screen.
	 */
	private String mDownloadSavePath = "";
	private ProgressWin progressWin;
	private SharePopWindowView sharePopWindowView;
	private RelativeLayout relativeLayout;
	/**
	 * AUDIO_PLAY_ONE and AUDIO_PLAY_LIST, with the AUDIO_REPEAT_* values below, are the values of
	 * controlplaystatus; the AUDIO_* codes from AUDIO_PREPAREINFO on are handler message codes, so
	 * equal numbers in the two groups do not clash.
	 */
	public static final int AUDIO_PLAY_ONE = 0;
	public static final int AUDIO_PLAY_LIST = 2;

	public static final int AUDIO_PREPAREINFO = 0;
	public static final int AUDIO_OPEROR = 1;
	public static final int AUDIO_INITMUSICUI = 2;
	public static final int AUDIO_LOADDATAOPT = 3;
	public static final int AUDIO_LOADING = 5;
	public static final int AUDIO_UPDATE_UI = 6;
	public static final int AUDIO_UNENABLE = 7;
	public static final int AUDIO_REMOVE = 8;
	public static final int AUDIO_CURRENT_PLAY = 9;

	public static final int AUDIO_REPEAT_ONE = 1;
	public static final int AUDIO_REPEAT_ALL = 3;
	public static final int AUDIO_REPEAT_RANDOM = 4;
	private RelativeLayout control_play_layout_dlna_push;

	/**
	 * Created on the thread that builds the activity, so every case below runs on the main thread
	 * no matter which thread posted it.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mAudioHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AUDIO_PREPAREINFO:
				if (mediaPlayer != null) {
					int position = mediaPlayer.getCurrentPosition();
					int duration = mediaPlayer.getDuration();
					if (duration > 0) {// 设置进度条
						// Maps playback time onto the bar. With a max of 100, position 30000 ms
						// and duration 120000 ms: 100 * 30000 / 120000 = 25.
						long pos = mSeekBar.getMax() * position / duration;
						mSeekBar.setProgress((int) pos);
						time_used.setText(get_time_str(position));
					}// 设置图标
					// The timer posts this code only while the player is playing, so the button is
					// set to its pause look on each tick.
					start_or_stop
							.setBackgroundResource(R.drawable.draw_player_pause_bt);
				}
				break;
			case AUDIO_OPEROR:// 自动切换下一首
				// press_previous remembers the last direction pressed, so once Previous has been
				// pressed, a track that ends on its own also steps backward until Next is pressed.
				if (press_previous) {
					auto_previous_play();
				} else {
					auto_next_play();
				}

				break;
			case AUDIO_INITMUSICUI:// 初始化界面
				start_or_stop
						.setBackgroundResource(R.drawable.draw_player_play_bt);
				initMuiscUI();
				break;
			case AUDIO_LOADDATAOPT:// 加载数据
				start_or_stop
						.setBackgroundResource(R.drawable.draw_player_play_bt);
				loadDataOperation();
				break;
			case AUDIO_LOADING:// 显示进度
				System.out.println("case_AUDIO_LOADING");
				imageProBarShow(true);
				updateUI();
				break;
			case AUDIO_UPDATE_UI:// 更新界面
				try {
					loadingMuisc();
					mSeekBar.setEnabled(true);
				} catch (Exception e) {
					LogRatoc.writeMsg(e);
				}
				break;
			case AUDIO_UNENABLE:// 更新按钮状态以及显示总时间
				if (mediaPlayer != null) {
					btnEnable(true);
					mSeekBar.setEnabled(true);
					allTime.setText(get_time_str(mediaPlayer.getDuration()));
				}
				break;
			case AUDIO_REMOVE:// 删除界面Item回调
				// arg1 is the position tapped for removal; the bean leaves the list first and
				// deleteList then shifts the random order and the current index to match.
				if (mySerializable.size() > msg.arg1) {
					mySerializable.remove(msg.arg1);
					deleteList(msg.arg1);
					mMusicPlayListPopWindowView.getmMusicPlayListAdapter()
							.notifyDataSetChanged();

				}
				break;
			case AUDIO_CURRENT_PLAY:// 列表点击播放
				mCurrPlayIndex = msg.arg1;
				auto_current_play(false);
				break;
			// Code 10 copies the volume held by the settings observer onto the volume slider when
			// the volume changes outside this screen.
			case 10:// 音量fix
				currentVolume = mSettingsContentObserver.getCurrentVolume();
				musicplayer_rl_ll_voice_seek.setVerticalProgress(currentVolume);
				break;
			case HANDLER_SHARE_TO_EMAIL:
				handlerShareToEmail();
				break;
			case HANDLER_SHOW_PROGRESS_WIN:
				showProgressWin(true);
				break;
			case HANDLER_CLOSE_PROGRESS_WIN:
				showProgressWin(false);
				break;
			}
		}
	};
	final static public int HANDLER_SHARE_TO_EMAIL = 11;
	final static public int HANDLER_SHARE_TO_FAVORATE = 12;
	final static public int HANDLER_SHOW_PROGRESS_WIN = 13;
	final static public int HANDLER_CLOSE_PROGRESS_WIN = 14;

	/**
	 * Runs on the Timer's own thread once a second. It posts a progress update only while the bar
	 * is visible, the track is playing and the user is not dragging the bar, so a drag is not
	 * overwritten.
	 */
	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer == null) {
				return;
			}
			try {
				if (mSeekBar.isShown() && mediaPlayer.isPlaying()
						&& !mSeekBar.isPressed()) {
					Message msg = mAudioHandle.obtainMessage();
					msg.what = AUDIO_PREPAREINFO;
					msg.sendToTarget();
				}

			} catch (Exception e) {
				LogRatoc.writeMsg(e);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MainFrameHandleInstance.getInstance().isNeedRestartProcess(this)) {
			finish();
		} else {
			MainFrameHandleInstance.getInstance().setCurrShowActivity(this);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			setContentView(showLayout());
			bindView();
			setViewOnclick();
			System.out.println("onCreate_initMuiscUI");
			initMuiscUI();
			initObj();
		}
	}

	@SuppressLint("InflateParams")
	private RelativeLayout showLayout() {
		RelativeLayout musicplayer = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.musicplayer, null);
		relativeLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.activity_common_frame, null);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.top_tool_layout);
		relativeLayout.addView(musicplayer, layoutParams);
		return relativeLayout;
	}

	private void bindView() {
		playmode = (ImageButton) findViewById(R.id.loop_bt);
		pre = (ImageButton) findViewById(R.id.pre_bt);
		start_or_stop = (ImageButton) findViewById(R.id.stop_or_start_bt);
		next = (ImageButton) findViewById(R.id.next_bt);
		share = (ImageButton) findViewById(R.id.share_bt);
		dlnaPush = (ImageButton) findViewById(R.id.dlan_push_btn);
		if (App.CHROMECAST_FUNCTION_SWITCH) {
			dlnaPush.setBackgroundResource(R.drawable.draw_dlna_push_button_music);
		} else {
			dlnaPush.setBackgroundResource(R.drawable.draw_dlna_push_button_music_new);
		}
		control_play_layout_dlna_push = (RelativeLayout) findViewById(R.id.control_play_layout_dlna_push);
		listimgbt = (ImageButton) findViewById(R.id.musicplayer_listimgbt);
		album_image = (ImageView) findViewById(R.id.picture);

		back = (Button) findViewById(R.id.top_tool_back_bt);
		delete = (Button) findViewById(R.id.top_tool_delete_bt);
		top_tool_back_layout = (LinearLayout) findViewById(R.id.top_tool_back_layout);

		mSeekBar = (SeekBar) findViewById(R.id.seekbar_music);
		time_used = (TextView) findViewById(R.id.time_used_tx);
		allTime = (TextView) findViewById(R.id.all_time_tx);
		music_name_tx = (TextView) findViewById(R.id.music_name_tx);
		art_tx = (TextView) findViewById(R.id.artist_name_tx);
		album_name_tx = (TextView) findViewById(R.id.album_name_tx);
		musicToTitle = (TextView) findViewById(R.id.top_tool_title_textview);
		((LinearLayout) findViewById(R.id.top_tool_delete_layout))
				.setVisibility(View.INVISIBLE);
		musicplayer_rl_ll_voice_seek = (VerticalSeekBar) findViewById(R.id.musicplayer_rl_ll_voice_seek);
		back.setText(Strings.getString(R.string.app_back, this));
		// The progress window is anchored to the player layout and opened and closed through
		// showProgressWin.
		progressWin = new ProgressWin(this, findViewById(R.id.musicplayer_layout), 1);
	}

	private void setViewOnclick() {
		playmode.setOnClickListener(this);
		pre.setOnClickListener(this);
		start_or_stop.setOnClickListener(this);
		next.setOnClickListener(this);
		share.setOnClickListener(this);
		dlnaPush.setOnClickListener(this);
		back.setOnClickListener(this);
		delete.setOnClickListener(this);
		listimgbt.setOnClickListener(this);
		top_tool_back_layout.setOnClickListener(this);
	}

	/**
	 * Returns the screen to its empty state and disables the seek bar. AUDIO_UPDATE_UI and
	 * AUDIO_UNENABLE enable it again once a track is ready.
	 */
	private void initMuiscUI() {
		deletedownlaodmuiscfile();
		System.out.println("initMuiscUI");
		imageProBarShow(false);
		allTime.setText("00:00");
		time_used.setText("00:00");
		music_name_tx.setText("");
		art_tx.setText("");
		mSeekBar.setProgress(0);
		mSeekBar.setEnabled(false);
		album_image.setImageResource(R.drawable.phone_main_music_background);
		AudioPlayUILogic.isContinueDown = false;
	}

	@SuppressWarnings("unchecked")
	private void initObj() {
		sharePopWindowView = new SharePopWindowView(this, null, 1,
				new PlayFileBean());
		if (mySerializable == null) {
			mApuLogic = new AudioPlayUILogic(mAudioHandle);
			pause_button_press = 0;
			Bundle bundle = getIntent().getExtras();
			isNotDevice = bundle.getBoolean("isNotDevice");
			mCurrPlayIndex = bundle.getInt("currentindex");
			mySerializable = (ArrayList<PlayFileBean>) new MediaDataOpt(
					"mediamusic").queryMediaFileNode();
			mAudioHandle.sendEmptyMessageDelayed(
					MusicPlayerActivity.AUDIO_LOADDATAOPT, 100);
			// The push button is hidden for tracks that are not device files and for one vendor
			// build; any other case shows it.
			if (isNotDevice
					|| AppVendor.APP_VENDOR_INFO.toUpperCase(Locale.getDefault()).equals("RATOC")) {
				this.dlnaPush.setVisibility(View.GONE);
				this.control_play_layout_dlna_push.setVisibility(View.GONE);
			} else {
				this.dlnaPush.setVisibility(View.VISIBLE);
			}
		}
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		musicplayer_rl_ll_voice_seek.setMax(maxVolume);
		musicplayer_rl_ll_voice_seek.setVerticalProgress(currentVolume);
		mSettingsContentObserver = new SettingsContentObserver(this,
				mAudioHandle);
		// Watches system settings so volume changes made elsewhere reach the slider; onDestroy
		// unregisters the observer.
		getApplicationContext()
				.getContentResolver()
				.registerContentObserver(Settings.System.CONTENT_URI, true,
						mSettingsContentObserver);
		mMusicPlayListPopWindowView = new MusicPlayListPopWindowView(this,
				mAudioHandle, mySerializable);
		mTimer = new Timer();
		// With no player the random order is rebuilt as the identity order 0..n-1. With a player,
		// the listeners are rebound because the old ones are fields of the previous instance, and
		// the screen is refreshed from the running track.
		if (mediaPlayer == null) {
			total_music_num = 0;
			audio_random_list = new ArrayList<Integer>();
			int size = mySerializable.size();
			for (int i = 0; i < size; i++) {
				audio_random_list.add(i);
				total_music_num++;
			}
			// Both branches schedule the progress task with no delay and a 1000 ms period;
			// onDestroy cancels the timer.
			mTimer.schedule(mTimerTask, 0, 1000);
		} else {
			mTimer.schedule(mTimerTask, 0, 1000);
			allTime.setText(get_time_str(mediaPlayer.getDuration()));
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(comnpletaction);
			mediaPlayer.setOnErrorListener(erroraction);
			Message msg = mAudioHandle.obtainMessage();
			msg.what = AUDIO_PREPAREINFO;
			msg.sendToTarget();
			System.out.println("initObj mediaPlayer != null");
			imageProBarShow(true);
			mAudioHandle.sendEmptyMessage(AUDIO_UPDATE_UI);
		}
		mSeekBar.setOnSeekBarChangeListener(audioplay_skbListen);
		musicplayer_rl_ll_voice_seek.setOnSeekBarChangeListener(volume_skbListen);
		// pause_button_press gives a first guess, but a live player's real state overrides it, so
		// the button matches what is audible.
		if (pause_button_press == 0) {
			isPause = false;
		} else {
			isPause = true;
		}
		if (mediaPlayer != null) {
			if (!mediaPlayer.isPlaying()) {
				isPause = true;
			} else {
				isPause = false;
			}
		}
		draw_control_status();
	}

	/**
	 * Each press moves to the next mode in the cycle 0, AUDIO_REPEAT_ONE, AUDIO_PLAY_LIST,
	 * AUDIO_REPEAT_ALL, AUDIO_REPEAT_RANDOM, then back to 0. Entering random reshuffles and
	 * restarts at slot 0.
	 */
	private void setplaymodel() {
		if (controlplaystatus == 0) {// repeat one
			controlplaystatus = AUDIO_REPEAT_ONE;
		} else if (controlplaystatus == AUDIO_REPEAT_ONE) {// play list
			controlplaystatus = AUDIO_PLAY_LIST;
		} else if (controlplaystatus == AUDIO_PLAY_LIST) {// all repeat
			controlplaystatus = AUDIO_REPEAT_ALL;
		} else if (controlplaystatus == AUDIO_REPEAT_ALL) {// random repeat all
			controlplaystatus = AUDIO_REPEAT_RANDOM;
			random_table_pos = 0;
			get_random();
		} else {// play one
			controlplaystatus = 0;
		}
		draw_control_status();
	}

	private void draw_control_status() {
		switch (controlplaystatus) {
		case AUDIO_REPEAT_ONE:// repeat one
			playmode.setBackgroundResource(R.drawable.draw_player_repeat_one_bt);
			break;
		case AUDIO_PLAY_LIST:// order
			playmode.setBackgroundResource(R.drawable.draw_player_order_bt);
			break;
		case AUDIO_REPEAT_ALL:// repeat all
			playmode.setBackgroundResource(R.drawable.draw_player_repeat_all_bt);
			break;
		case AUDIO_REPEAT_RANDOM:// random
			playmode.setBackgroundResource(R.drawable.draw_player_random_bt);
			break;
		default:// play one
			playmode.setBackgroundResource(R.drawable.draw_player_play_one_bt);
			break;
		}
	}

	/**
	 * Runs after getAudioInfo has made the track's info bean. It shows the text and then starts
	 * playback; device paths first go through strSpaceConversionTo20.
	 */
	private void updateUI() {
		if (mApuLogic.getAib() != null) {
			loadShowInfo();
			String playUrl;
			if (!isNotDevice) {
				playUrl = UtilTools.strSpaceConversionTo20(mApuLogic.getAib()
						.getmFilePath());
			} else {
				playUrl = mApuLogic.getAib().getmFilePath();
			}
			playUrl(playUrl);
		}
	}

	/**
	 * Tears down the current track before choosing the next index, then posts the load. Repeat-one
	 * and play-one keep the index, so the same track reloads. In random mode the shuffled entry is
	 * taken and then stepped back one; with order [2,0,1] and slot 0 that gives index 2, then 1.
	 */
	private void auto_previous_play() {
		btnEnable(false);
		stop();
		initMuiscUI();
		initBitmap();
		if (controlplaystatus == AUDIO_REPEAT_ONE) {
			// 单曲循环----1不处理
		} else if (controlplaystatus == AUDIO_PLAY_LIST) {// 顺序循环
			get_previous_music();
		} else if (controlplaystatus == AUDIO_REPEAT_ALL) {// 列表循环。
			get_previous_music();
		} else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
			mCurrPlayIndex = audio_random_list.get(random_table_pos);
			get_previous_music();
			random_table_pos++;
			if (random_table_pos >= total_music_num) {
				random_table_pos = 0;
			}
		}
		mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
	}

	/**
	 * Same teardown as auto_previous_play but stepping forward. In random mode with order [2,0,1],
	 * slot 0 and three tracks, index 2 is taken, get_next_music wraps it to 0, and the slot moves
	 * to 1.
	 */
	private void auto_next_play() {
		btnEnable(false);
		stop();
		initMuiscUI();
		initBitmap();
		if (controlplaystatus == AUDIO_REPEAT_ONE) {
			// 单曲循环----1不处理
		} else if (controlplaystatus == AUDIO_PLAY_LIST) {// 顺序循环
			get_next_music();
		} else if (controlplaystatus == AUDIO_REPEAT_ALL) {// 列表循环。
			get_next_music();
		} else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
			mCurrPlayIndex = audio_random_list.get(random_table_pos);
			get_next_music();
			random_table_pos++;
			if (random_table_pos >= total_music_num) {
				random_table_pos = 0;
			}
		}
		mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
	}

	/**
	 * isDelete is false for a list tap, which plays mCurrPlayIndex as already set. isDelete is
	 * true after the playing entry was removed. List modes then keep the index, which now points
	 * at the entry that followed, but wrap to 0 past the last position. Random mode takes
	 * the next shuffled entry. The other modes jump to the last entry.
	 */
	private void auto_current_play(boolean isDelete) {
		// Stopping, resetting and recycling the old art must come before the index choice, since
		// the load posted at the end reads mCurrPlayIndex when it runs.
		btnEnable(false);
		stop();
		System.out.println("auto_current_play_initMuiscUI");
		initMuiscUI();
		initBitmap();
		if (isDelete) {
			if ((controlplaystatus == AUDIO_PLAY_LIST)
					|| (controlplaystatus == AUDIO_REPEAT_ALL)) {
				if (mCurrPlayIndex >= mySerializable.size()) {
					mCurrPlayIndex = 0;
				}
			} else if (controlplaystatus == AUDIO_REPEAT_RANDOM) {
				mCurrPlayIndex = audio_random_list.get(random_table_pos);
				if (mCurrPlayIndex >= mySerializable.size()) {
					mCurrPlayIndex = 0;
				}
				random_table_pos++;
				if (random_table_pos >= total_music_num) {
					random_table_pos = 0;
				}
			} else {
				mCurrPlayIndex = mySerializable.size() - 1;
			}

		}
		mAudioHandle.sendEmptyMessage(AUDIO_LOADDATAOPT);
	}

	/**
	 * Steps forward and wraps from the last track to the first; with four tracks, index 3 becomes
	 * 0.
	 */
	private void get_next_music() {
		if (mCurrPlayIndex == (mySerializable.size() - 1)) {
			mCurrPlayIndex = 0;
		} else {
			mCurrPlayIndex++;
		}
	}

	/**
	 * Steps back and wraps from the first track to the last; with four tracks, index 0 becomes 3.
	 */
	private void get_previous_music() {
		if (mCurrPlayIndex == 0) {
			mCurrPlayIndex = (mySerializable.size() - 1);
		} else {
			mCurrPlayIndex--;
		}
	}

	/**
	 * Toggles between playing and paused, records the user's choice in pause_button_press and
	 * switches the button's look to match.
	 */
	private void playpause() {
		if (isPause) {
			pause_button_press = 0;
			isPause = false;
			start_or_stop
					.setBackgroundResource(R.drawable.draw_player_pause_bt);
			play();
		} else {
			pause_button_press = 1;
			isPause = true;
			start_or_stop.setBackgroundResource(R.drawable.draw_player_play_bt);
			pause();
		}
	}

	/**
	 * Ends the whole session. Clearing mySerializable makes the next initObj start fresh rather
	 * than attach to old state.
	 */
	public static int stop_audio_playing() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mySerializable = null;
		return 0;
	}

	/**
	 * Takes the lock so that the release waits for any setDataSource or prepare still running on
	 * the playUrl worker.
	 */
	private void stop() {
		if (mediaPlayer != null) {
			start_or_stop
					.setBackgroundResource(R.drawable.draw_player_pause_bt);
			lock.lock();
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			} finally {
				lock.unlock();
			}
		}
	}

	private void pause() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	}

	private void play() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.start();
			}
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}

	/**
	 * Swaps each slot with a random slot in 0..total_music_num-1, then moves the current track to
	 * the last slot so it comes up only after all the others. Example: shuffled [1,2,0] with
	 * current track 1 finds it at slot 0 and swaps, giving [0,2,1].
	 */
	private void get_random() {
		int readomWordNum;
		int int_tmp;
		int i;
		for (i = 0; i < total_music_num; i++) {
			readomWordNum = (int) (Math.random() * total_music_num);
			int_tmp = audio_random_list.get(i);
			audio_random_list.set(i, audio_random_list.get(readomWordNum));
			audio_random_list.set(readomWordNum, int_tmp);
		}
		int_tmp = audio_random_list.get(total_music_num - 1);
		if (int_tmp != mCurrPlayIndex) {
			for (i = 0; i < total_music_num; i++) {
				if (audio_random_list.get(i).intValue() == mCurrPlayIndex) {
					break;
				}
			}
			audio_random_list.set(total_music_num - 1, mCurrPlayIndex);
			audio_random_list.set(i, int_tmp);
		}
	}

	/**
	 * The worker reads mCurrPlayIndex when it runs, not when it is posted.
	 */
	protected void loadDataOperation() {
		Thread t = new Thread() {
			public void run() {
				getAudioInfo(mCurrPlayIndex);
			}
		};
		t.start();
	}

	/**
	 * Returns quietly when the list is empty or the index is out of range. AUDIO_LOADING is posted
	 * only after getPlayPath has set the path on a new bean, because updateUI plays that path.
	 */
	private void getAudioInfo(int index) {
		if (mySerializable == null || mySerializable == null || mySerializable.size() == 0 || index >= mySerializable.size()) {
			return;
		}
		// the track's bean is made before the tags are parsed into it
		getPlayPath();
		mAudioHandle.sendEmptyMessage(MusicPlayerActivity.AUDIO_LOADING);
		String mPlayPath = "";
		mPlayPath = mySerializable.get(index).getPlayFilePath().toString();
		if (!isNotDevice) {
			// Device tracks have their path converted and their info saved to mDownloadSavePath;
			// other tracks pass the raw path, no save path and true.
			mApuLogic.setPlayingMuiscPath(UtilTools.strSpaceConversionTo20(mPlayPath));
			mApuLogic.downloadMuiscInfo(
					UtilTools.strSpaceConversionTo20(mPlayPath),
					mDownloadSavePath, false);
		} else {
			mApuLogic.setPlayingMuiscPath(mPlayPath);
			mApuLogic.downloadMuiscInfo(mPlayPath, "", true);
		}

	}

	/**
	 * Formats milliseconds as zero-padded mm:ss. Example: 125000 gives minute 2 and second 5, so
	 * "02:05". Minutes are not capped: 6000000 gives "100:00".
	 */
	private String get_time_str(int milsecond) {
		StringBuilder minsec = new StringBuilder();
		int minute = milsecond / 1000 / 60;
		int secend = milsecond / 1000 % 60;
		if (minute < 10)
			minsec.append("0");
		minsec.append(minute);
		minsec.append(":");
		if (secend < 10)
			minsec.append("0");
		minsec.append(secend);
		return minsec.toString();
	}

	/**
	 * Gives each track a fresh info bean that holds the list entry's play path.
	 */
	private void getPlayPath() {
		if (mySerializable == null || mySerializable == null || mySerializable.size() == 0) {
			return;
		}
		String audioPath = mySerializable.get(mCurrPlayIndex).getPlayFilePath();
		mApuLogic.initAib();
		mApuLogic.getAib().setmFilePath(audioPath);
	}

	/**
	 * Handles AUDIO_UPDATE_UI: refreshes the album art and the title, album and artist text for
	 * the current track.
	 */
	private void loadingMuisc() throws Exception {
		String audioPath;
		if (!isNotDevice) {
			audioPath = GlobalConst.MUSIC_SAVE_PATH
					+ UtilTools.getFileName(mySerializable.get(mCurrPlayIndex)
							.getPlayFilePath());
		} else {
			audioPath = mySerializable.get(mCurrPlayIndex).getPlayFilePath();
		}
		getAudioInfo(audioPath);
	}

	/**
	 * The title is the tag's title; without one, the file name URL-decoded, with a trailing ".mp3"
	 * removed in any letter case. Example: "My%20Song.MP3" gives "My Song".
	 */
	private void loadShowInfo() {
		String title = mApuLogic.getAib().getmFileTitle();
		if (title.equals("")) {
			try {
				String fileName = UtilTools.getFileName(mySerializable.get(
						mCurrPlayIndex).getPlayFilePath().toString());
				// A name shorter than four characters makes substring throw; the catch below logs
				// it and the title stays empty.
				String mp3Str = fileName.substring(fileName.length()
						- ".mp3".length());
				if (mp3Str.toLowerCase(Locale.getDefault()).equals(".mp3")) {
					title = URLDecoder.decode(fileName.substring(0, fileName.length() - ".mp3".length()), "UTF-8");
				} else {
					// Names without ".mp3" go through the one-argument decode, which uses the
					// platform's default charset instead of UTF-8.
					title = URLDecoder.decode(fileName);
				}
			} catch (Exception e) {
				LogRatoc.writeMsg(e);
			}
		}
		music_name_tx.setText(title);
		musicToTitle.setText(title);
		// 拿到专辑名
		String alubm = mApuLogic.getAib().getmAlbum();
		// 拿到艺术家
		String singer = mApuLogic.getAib().getmSinger();

		// Blank tags fall back to localized strings; an empty album with singer "X" shows the
		// unknown-album text, then " - X".
		if (alubm.trim().equals(""))
			alubm = getString(R.string.unknown_album_name);
		if (singer.trim().equals(""))
			singer = getString(R.string.unknown_artist_name);
		album_name_tx.setText(alubm + " - " + singer);
		art_tx.setText(singer);
	}

	private void getAudioInfo(String audioPath) {
		getBitmap();
		loadShowInfo();
	}

	/**
	 * Shows the album picture held by AudioPlayUILogic, or the default background when there is
	 * none. The bitmap stays owned by mAlbumsPic, and initBitmap recycles it before the next
	 * track.
	 */
	public void getBitmap() {
		if (AudioPlayUILogic.mAlbumsPic == null)
		{
			album_image
			.setImageResource(R.drawable.phone_main_music_background);
			ablumbit = null;
		}
			
		else {
			ablumbit = AudioPlayUILogic.mAlbumsPic;
			album_image.setImageBitmap(ablumbit);
			ablumbit = null;
			System.gc();
		}
	}

	/**
	 * Next, previous and play/pause are disabled while a track changes and enabled again by
	 * AUDIO_UNENABLE once prepare has returned.
	 */
	private void btnEnable(boolean flag) {
		next.setEnabled(flag);
		pre.setEnabled(flag);
		start_or_stop.setEnabled(flag);
	}

	/**
	 * Makes the player on first use, then runs the blocking setDataSource and prepare on a worker
	 * under the lock. onPrepared starts playback, and AUDIO_UNENABLE is posted after prepare
	 * returns; if either call throws, the error is logged and that code is not posted.
	 */
	private void playUrl(final String videoUrl) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setOnBufferingUpdateListener(this);
				mediaPlayer.setOnPreparedListener(this);
			}
			// The worker keeps this instance even if the static field is later released and set to
			// null by stop.
			final MediaPlayer player = mediaPlayer;
			new Date();
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						lock.lock();
						try {
							player.setDataSource(videoUrl);
							player.prepare();
						} finally {
							lock.unlock();
						}
						mAudioHandle.sendEmptyMessage(AUDIO_UNENABLE);
					} catch (Exception e) {
						LogRatoc.writeMsg(e);
					}
				}
			}).start();
			new Date();
			// The completion and error listeners are set on every call, for both a new player and
			// a reused one.
			mediaPlayer.setOnCompletionListener(comnpletaction);
			mediaPlayer.setOnErrorListener(erroraction);
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		}
	}

	/**
	 * Play-one ends the session and closes the screen, and so does play-list at the last track.
	 * Every other case releases the player and posts AUDIO_OPEROR so the next index is chosen on
	 * the main thread; repeat-one then reloads the same index.
	 */
	OnCompletionListener comnpletaction = new OnCompletionListener() {
		public void onCompletion(MediaPlayer arg0) {
			try {
				if (controlplaystatus == AUDIO_PLAY_ONE) {
					stop_audio_playing();
					finish();
				} else if (controlplaystatus == AUDIO_PLAY_LIST) {
					if (mCurrPlayIndex == (mySerializable.size() - 1)) {
						isPause = true;
						stop_audio_playing();
						finish();
					} else {
						stop();
						mAudioHandle.sendEmptyMessage(AUDIO_OPEROR);
					}
				} else {
					stop();
					Message msg = mAudioHandle.obtainMessage();
					msg.what = AUDIO_OPEROR;
					msg.sendToTarget();
				}
			} catch (Exception e) {
				LogRatoc.writeMsg(e);
			}
		}
	};

	/**
	 * Resets the screen. Returning false makes MediaPlayer also call the completion listener, so
	 * an error also moves playback on as the mode dictates.
	 */
	OnErrorListener erroraction = new OnErrorListener() {
		public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
			try {
				Message msg = mAudioHandle.obtainMessage();
				msg.what = AUDIO_INITMUSICUI;
				msg.sendToTarget();
			} catch (Exception e) {
				LogRatoc.writeMsg(e);
			}
			return false;
		}
	};

	/**
	 * true shows the album art; false shows the seek bar and hides the art.
	 */
	private void imageProBarShow(boolean flag) {
		if (flag) {
			album_image.setVisibility(View.VISIBLE);
		} else {
			mSeekBar.setVisibility(View.VISIBLE);
			album_image.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
		mSeekBar.setSecondaryProgress(mSeekBar.getMax() * bufferingProgress
				/ 100);
		if (pause_button_press == 0 && need_resume_play == 1) {
			int secprogress = mSeekBar.getSecondaryProgress();
			int firstprogress = mSeekBar.getProgress();
			if (firstprogress <= secprogress) {
				need_resume_play = 0;
				play();
			}
		}
	}

	/**
	 * Any progress change past the buffered amount marks that playback must resume once the buffer
	 * catches up.
	 */
	private SeekBar.OnSeekBarChangeListener audioplay_skbListen = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			switch (seekBar.getId()) {
			case R.id.seekbar_music:
				int secprogress = mSeekBar.getSecondaryProgress();
				int firstprogress = mSeekBar.getProgress();
				if (firstprogress > secprogress) {
					need_resume_play = 1;
				}
				break;
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (mediaPlayer != null) {
				int progress = mSeekBar.getProgress();
				int duration = mediaPlayer.getDuration();
				// Maps the bar back to milliseconds. With a max of 100, progress 50 and duration
				// 240000: 50 * 240000 / 100 = 120000.
				long position = progress * duration / mSeekBar.getMax();
				mediaPlayer.seekTo((int) position);
			}
		}

	};

	/**
	 * Writes the slider's value to the music stream only when the third argument is false; flag 0
	 * shows no system volume panel.
	 */
	private SeekBar.OnSeekBarChangeListener volume_skbListen = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromSystem) {
			if (!fromSystem) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	};

	/**
	 * The volume keys adjust the music stream with no system panel and are consumed; any other key
	 * gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 0);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 0);
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void deletedownlaodmuiscfile() {
		File file = new File(mDownloadSavePath);
		if (file != null) {
			file.delete();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Recycles and clears the shared album bitmap before the next track loads, so getBitmap shows
	 * the default image until new art arrives.
	 */
	private void initBitmap() {

		if (AudioPlayUILogic.mAlbumsPic != null) {
			AudioPlayUILogic.mAlbumsPic.recycle();
			AudioPlayUILogic.mAlbumsPic = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_tool_back_layout:
		case R.id.top_tool_back_bt:
			finish();
			break;
		case R.id.top_tool_delete_bt:
			Intent intent = new Intent(MusicPlayerActivity.this,
					AlertDialogActivity.class);
			intent.putExtra("path", mySerializable.get(mCurrPlayIndex));
			intent.putExtra(
					"alertContent",
					this.getString(R.string.Explorer_MSG_File_Operate_Delete_File_Prompt));
			break;
		case R.id.musicplayer_listimgbt:
			mMusicPlayListPopWindowView.showPopupWindow(v, mCurrPlayIndex,
					controlplaystatus);
			break;
		case R.id.loop_bt:
			setplaymodel();
			break;
		case R.id.pre_bt:
			press_previous = true;
			auto_previous_play();
			break;
		case R.id.stop_or_start_bt:
			playpause();
			break;
		case R.id.next_bt:// next
			// In play-list mode, Next does nothing on the last track; every other mode wraps
			// around.
			if (controlplaystatus != AUDIO_PLAY_LIST
					|| mCurrPlayIndex != (mySerializable.size() - 1)) {
				press_previous = false;
				auto_next_play();
			}
			break;
		case R.id.share_bt:
			sharePopWindowView
					.setPlayFileBean(mySerializable.get(mCurrPlayIndex));
			sharePopWindowView.setShowProgressView(relativeLayout);
			sharePopWindowView.showSharePopupWindow(v,
					R.drawable.phone_share_pop_background_r);
			break;
		case R.id.dlan_push_btn:
			startDlnaPushActivity();
			break;
		}
	}

	/**
	 * Local playback is paused before the current track's device path, name, local flag and type
	 * are handed to the push screen.
	 */
	private void startDlnaPushActivity() {
		if (!isPause) {
			playpause();
		}
		PlayFileBean mCurrPlayMusic = mySerializable.get(mCurrPlayIndex);
		Intent intent = new Intent(MusicPlayerActivity.this,
				DlnaPushControlActivity.class);
		intent.putExtra("filePath", getFileDevPushPath());
		intent.putExtra("fileName",
				UtilTools.getInfoUTF8toStr(mCurrPlayMusic.getFileName()));
		intent.putExtra("fileIsLocal", mCurrPlayMusic.isLocalFile());
		intent.putExtra("fileType", mCurrPlayMusic.getFileTypeMarked());
		startActivity(intent);
	}

	public String getFileDevPushPath() {
		String path = mySerializable.get(mCurrPlayIndex).getFileDevPath();
		return path;
	}

	@Override
	protected void onDestroy() {
		finish();
		if (mTimer != null) {
			mTimer.cancel();
		}
		if (mSettingsContentObserver != null) {
			getApplicationContext().getContentResolver()
					.unregisterContentObserver(mSettingsContentObserver);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 100) {
			if (mySerializable.size() <= 0) {
				stop();
				finish();
			} else {
				mCurrPlayIndex = mCurrPlayIndex - 1;
				auto_next_play();
			}
		}
	}

	/**
	 * Runs after the bean has left mySerializable. The removed index leaves the random order and
	 * larger indices move down one: [3,0,2,1] with 2 removed gives [3,0,1], then [2,0,1]. If the
	 * current track was removed a replacement plays; if an earlier one was, the index drops so the
	 * same track stays selected.
	 */
	private void deleteList(int position) {
		if (mySerializable.size() <= 0) {
			stop();
			finish();
		} else {
			audio_random_list.remove(Integer.valueOf(position));
			for (int i = 0; i < audio_random_list.size(); i++) {
				if (audio_random_list.get(i) > position) {
					audio_random_list.set(i, audio_random_list.get(i) - 1);
				}
			}
			total_music_num = audio_random_list.size();
			if (random_table_pos >= total_music_num) {
				random_table_pos = 0;
			}
			if (position == mCurrPlayIndex) {
				auto_current_play(true);
			} else if (mCurrPlayIndex > position) {
				mCurrPlayIndex--;
			}
		}
	}

	private void handlerShareToEmail() {
		shareToEmail();
	}

	/**
	 * Opens the progress window first; emailToShareHandle closes it once the send screen has been
	 * started.
	 */
	public void shareToEmail() {
		showProgressWin(true);
		PlayFileBean mCurrPlayMusic = mySerializable.get(mCurrPlayIndex);
		String path = mCurrPlayMusic.getFilePath();
		if (mCurrPlayMusic.isLocalFile()) {
			emailToShareHandle(renameSdcardDir(path));
		} else {
			downloadType = DOWNLOAD_TYPE_EMAIL;
			downloadFile(mCurrPlayMusic);
		}
	}

	final static public int DOWNLOAD_TYPE_EMAIL = 1;
	final static public int DOWNLOAD_TYPE_SHAER_OTHER = 2;

	/**
	 * Sends the file as a generic binary attachment with empty address, subject and body, then
	 * closes the progress window through the handler.
	 */
	public void emailToShareHandle(String localPath) {
		File file = new File(localPath);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("application/octet-stream");
		intent.putExtra(Intent.EXTRA_EMAIL, "");
		intent.putExtra(Intent.EXTRA_TEXT, "");
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(intent);
		mAudioHandle.sendEmptyMessage(HANDLER_CLOSE_PROGRESS_WIN);
	}

	/**
	 * Reuses a copy already saved, renamed to the display name, or else the copy under the app's
	 * thumb folder. Only when neither exists is a range download issued, and its result arrives in
	 * recallHandleSuccess.
	 */
	private void downloadFile(PlayFileBean fileBean) {
		String filePath = fileBean.getFileDevPath();
		String savePath = fileBean.acceptFileLocalSavePath();
		String fileName = UtilTools.getInfoUTF8toStr(fileBean.getFileName());
		// 本地缩略图
		String defaultSDCard = Environment.getExternalStorageDirectory()
				.toString();
		File localTmpFile = new File(savePath);
		File localFile = new File(defaultSDCard + AppPathInfo.app_package_name
				+ "/thumb/" + fileName);
		if (localTmpFile.exists()) {
			String path = renameLocalSaveFile(savePath, fileName);
			if (downloadType == DOWNLOAD_TYPE_EMAIL) {
				emailToShareHandle(path);
			} else if (downloadType == DOWNLOAD_TYPE_SHAER_OTHER) {
				otherToShareHandle(path);
			}
		} else if (localFile.exists()) {
			if (downloadType == DOWNLOAD_TYPE_EMAIL) {
				emailToShareHandle(localFile.getPath());
			} else if (downloadType == DOWNLOAD_TYPE_SHAER_OTHER) {
				otherToShareHandle(localFile.getPath());
			}
		} else {
			new WifiDiskWebDavJNIDaoImpl()
					.sendDownloadRangeCommand(this, filePath, savePath, 1011);
		}
	}

	/**
	 * Renames the file in place to the given name; "/a/b/tmp1" with "song.mp3" gives
	 * "/a/b/song.mp3". The new path is returned whether or not the rename worked.
	 */
	private String renameLocalSaveFile(String localSavePath, String name) {
		String Path = renameSdcardDir(localSavePath);
		File file = new File(Path);
		String newPath = Path.substring(0, Path.lastIndexOf("/")) + "/" + name;
		String newLocalPath = UtilTools.getInfoUTF8toStr(newPath);
		File newFile = new File(newLocalPath);
		file.renameTo(newFile);
		return newLocalPath;
	}

	/**
	 * Swaps "/mnt/sdcard" for the device's real external storage path when the file lies in that
	 * folder, so "/mnt/sdcard/Music/a.mp3" keeps "/Music/a.mp3" under the real root.
	 */
	private String renameSdcardDir(String localSavePath) {
		String defaultSDCard = UtilTools.getExternalStoragePath();
		String path = localSavePath;
		if (UtilTools.isPathInFolder(localSavePath, "/mnt/sdcard")) {
			path = localSavePath.replace("/mnt/sdcard", defaultSDCard);
		}
		return UtilTools.getInfoUTF8toStr(path);
	}

	/**
	 * Shares nothing; it only shows a localized error toast.
	 */
	public void shareToFacebook() {
		App.get(App.mContext).showToast(
				Strings.getString(
						R.string.Explorer_MSG_Share_To_Facebook_Error_Type,
						this), 0);
	}

	/**
	 * Opens the current track in an outside audio viewer: a file URI for local tracks, the parsed
	 * path for remote ones.
	 */
	public void shareToOpenIn() {
		PlayFileBean mCurrPlayMusic = mySerializable.get(mCurrPlayIndex);
		String path;
		if (mCurrPlayMusic.isLocalFile()) {
			path = renameSdcardDir(mCurrPlayMusic.getFilePath());
		} else {
			path = mCurrPlayMusic.getFilePath();
		}
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("oneshot", 0);
		intent.putExtra("configchange", 0);
		if (mCurrPlayMusic.isLocalFile()) {
			intent.setDataAndType(Uri.fromFile(file), "audio/*");
		} else {
			intent.setDataAndType(Uri.parse(path), "audio/*");
		}
		startActivity(intent);
	}

	/**
	 * Local tracks are sent through emailToShareHandle, as generic binary; remote tracks are
	 * downloaded and then sent as audio.
	 */
	public void shareToOther() {
		showProgressWin(true);
		PlayFileBean mCurrPlayMusic = mySerializable.get(mCurrPlayIndex);
		String path = mCurrPlayMusic.getFilePath();
		if (mCurrPlayMusic.isLocalFile()) {
			emailToShareHandle(renameSdcardDir(path));
		} else {
			downloadType = DOWNLOAD_TYPE_SHAER_OTHER;
			downloadFile(mCurrPlayMusic);
		}
	}

	/**
	 * Sends the file with an audio type, then closes the progress window.
	 */
	public void otherToShareHandle(String localPath) {
		File file = new File(localPath);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("audio/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(intent);
		mAudioHandle.sendEmptyMessage(HANDLER_CLOSE_PROGRESS_WIN);
	}

	public void showProgressWin(boolean isShow) {
		if (isShow) {
			progressWin.Open_Menu_PopWin();
		} else {
			progressWin.Close_Menu_PopWin();
		}
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// 2118: range download finished
		if (tasksend.getTaskSendInfo().getTaskTypeID() == 2118) {
			// The saved file gets the name after the last "/" of the request's opt value;
			// "/dir/a.mp3" gives "a.mp3".
			String localPath = ((DownloadRangeFile) tasksend.getTaskSendInfo()
					.getTaskPara()).getSavePath();
			String opt = ((DownloadRangeFile) tasksend.getTaskSendInfo()
					.getTaskPara()).getSendWebDavParam().getOpt();
			String name = opt.substring(opt.lastIndexOf("/") + 1);
			String path = renameLocalSaveFile(localPath, name);
			if (downloadType == DOWNLOAD_TYPE_EMAIL) {
				emailToShareHandle(path);
			} else if (downloadType == DOWNLOAD_TYPE_SHAER_OTHER) {
				otherToShareHandle(path);
			}
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

}
