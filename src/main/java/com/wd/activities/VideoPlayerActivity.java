/*
 * Plays a playlist of videos full screen and manages the overlay controls, volume and resume
 * records around a SoftVideoHandler. The launching intent supplies a start index and a device
 * flag, and the playlist itself is loaded from a media table. getPlayUrl builds a URL that the
 * handler opens. The handler reports playback state back through VideoPlayerHandler messages (play
 * or pause icon, progress, buffering percent, end of track, errors, resume prompt). Video
 * dimensions arrive through setSurfaceSize and are applied by changeSurfaceSize via
 * VideoSurfaceSizeHandler. Positions are saved or deleted per device and user on pause and on
 * track change, and onCreate must run initControlUI before initVolume and initVideoHandler, which
 * use the views and handlers it creates.
 */
package com.wd.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltero.libgoodplayer.IVideoPlayer;
import com.jaltero.libgoodplayer.WeakHandler;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.player.bean.PlayFileBean;
import com.wd.player.sqlite.MediaDataOpt;
import com.wd.registdevice.RegistDeviceUserInfo;
import com.wd.videoplay.db.StoreDataManager;
import com.wd.videoplay.db.VideoPlayRecording;
import com.wd.videoplay.db.VideoPlayRecordingDataOpt;
import com.wd.videoplay.handler.SoftVideoHandler;
import com.wd.videoplay.itf.VideoHandler;
import com.wd.videoplay.observer.SettingsContentObserver;
import com.wd.videoplay.util.DeviceSmbPath;
import com.wd.videoplay.util.VideoUtils;
import com.wd.videoplay.widget.ReplayVideoDialog;
import com.wd.videoplay.widget.VerticalSeekBar;
import com.wd.videoplay.widget.VideoToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ratocnew.wd.activities.R;

/**
 * Implements IVideoPlayer so the player can push frame dimensions through setSurfaceSize; playback
 * control goes through the videoHandler field, and state comes back as messages to
 * mVideoPlayerHandler.
 */
@SuppressLint("HandlerLeak")
public class VideoPlayerActivity extends Activity implements IVideoPlayer {

    /**
     * Log tag used by the surface sizing messages in changeSurfaceSize.
     */
    @SuppressWarnings("unused")
    public static String TAG = "LibGoodPlayerActivity";
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurface;
    private FrameLayout mSurfaceFrame;
    private SeekBar mSeekbar;
    private TextView mTime;
    private TextView mLength;
    private View mProgressOverlay;
    /**
     * Numerator and denominator passed to setSurfaceSize; changeSurfaceSize divides them and, when
     * the quotient is not 1.0, stretches the visible width by it.
     */
    private int mSarNum;
    private int mSarDen;
    private View mPlayPause;
    private View mSize;
    private View mPrevious;
    private View mNext;
    private View mForward;
    private View mBackward;
    private Toast mErrToast;
    private View mPlayerOverlayToptoolbar;
    private View mPlayControlContainer;
    private View mTopToolBarBack;
    private TextView mTopToolBarVideoName;
    private RelativeLayout player_loading_overall;
    private TextView player_loading_tv;
    private VideoToast mSizeToast;
    private FrameLayout mVideoDisplayContainer;
    /**
     * Full buffer size versus visible size; changeSurfaceSize scales the surface by their ratio so
     * the frame crops the non-visible part.
     */
    private int mVideoHeight;
    private int mVideoWidth;
    private int mVideoVisibleHeight;
    private int mVideoVisibleWidth;
    /**
     * Aspect modes 0 to 6, cycled in this order by the size button and wrapped from
     * SURFACE_ORIGINAL back to SURFACE_BEST_FIT; changeSurfaceSize switches on them.
     */
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_FIT_HORIZONTAL = 1;
    private static final int SURFACE_FIT_VERTICAL = 2;
    private static final int SURFACE_FILL = 3;
    private static final int SURFACE_16_9 = 4;
    private static final int SURFACE_4_3 = 5;
    private static final int SURFACE_ORIGINAL = 6;
    /**
     * Holds the delayed message that closes the resume dialog after five seconds.
     */
    private Message mDismissMsg;
    private ReplayVideoDialog mReplayDialog;
    /**
     * Starts at 1 (SURFACE_FIT_HORIZONTAL), but changeSurfaceSize reloads it from StoreDataManager
     * whenever the handler is a SoftVideoHandler, which initVideoHandler always creates.
     */
    private int mCurrentSize = 1; /* 初始化设置视频宽高比 */
    private LinearLayout ipad_video_player_volume_ll = null;  /* 此为Ipad的视频播放声音调节布局视图 */
    private ImageView ipad_video_volume_icon = null; /* ipad视频播放声音控件 */
    private VerticalSeekBar volumn_seek = null; /* 调节音量的控件 */
    private SettingsContentObserver mSettingsContentObserver = null; /* 这个类用于设置当系统与视频之间的音量同步 */
    /**
     * Set once in initVolume and used as the divisor for every volume-to-percent conversion, e.g.
     * current 6 of max 15 gives 40.
     */
    private int maxVolume = 0; /* 音频最大音量值 */
    private int currentVolume = 0; /* 当前音量值 */
    private AudioManager mAudioManager = null; /* 音频控制类 */
    /**
     * Preference file and key holding the last nonzero stream volume, which
     * setMusicVolumeMuteOrOpenIcon restores on unmute.
     */
    private static final String RECORD_VOLUME_FILE_NAME = "savevolume"; /* 主要用于保存Ipad当前的音量大小 */
    private static final String VOlUME_VALUE = "volume"; /*  这个元素用于保存音量的大小 */
    /**
     * Defaults to true when no extras arrive; true makes getPlayUrl build a file: URL, false
     * routes through the device path logic.
     */
    private boolean isNotDevice = true;/* 判断是硬件设备还是非硬件设备 */
    /**
     * Index into mySerializable; isPlayNextVideo wraps it at both ends of the list.
     */
    private int mCurrPlayIndex = 0;  /* 视频文件数组的下标值 */
    public ArrayList<PlayFileBean> mySerializable; /* 这个数据存放的是一个playfilebean类型数组，主要用于存放视频播放文件路径 和文件大小 */
    /**
     * Stored with each record by saveRecording; besides this initializer only getOpenVideoTime
     * assigns it.
     */
    private String lastOpenTime = ""; /* 这个变量主要记录最后一次打开视频时间 兼容非硬件设备只为空 */
    /**
     * Loaded by replayVideo from the recording table; message 32 on mReplayDialogHandler seeks to
     * it.
     */
    private long bookmark = 0; /* 这个变量主要记录 视频播放时间 */
    /**
     * Both are created lazily by saveRecording or replayVideo, so deletePlayRecording does nothing
     * until one of those has run.
     */
    private VideoPlayRecordingDataOpt vRecordingDataOpt; /* 播放记录数据库操作类 */
    private RegistDeviceUserInfo reDeviceUserInfo; /*记录RegestDeviceUserInfo实体信息 */

    /* 视频播放控制器 */
    private VideoHandler videoHandler = null;
    /* 当前播放视频的地址 */
    private String playurl = "";
    /* 标识 视频 适应 模式 */
    private TextView textview = null;
    /* SeekBar 监听Adapter */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        // Only user drags seek the player; setOverlayProgress changes progress with fromUser
        // false, so refreshing the bar never triggers a seek.
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (fromUser) {
                videoHandler.seekTo(progress);
                // Refreshes bar and labels, then overwrites the time label with the dragged value
                // so it tracks the thumb even if getCurrentPosition has not caught up yet.
                setOverlayProgress();
                mTime.setText(VideoUtils.timeToStr(progress));
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /* Ipad 视频声音调解监听Adapter */
    private OnClickListener mVolumeIconListener = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Routed as message 11 through mSurfaceSizeHandler, which calls
            // setMusicVolumeMuteOrOpenIcon to toggle mute.
            mSurfaceSizeHandler.sendEmptyMessage(11);
        }
    };
    /* 返回键监听Adapter */
    private OnClickListener mBackListener = new OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
    /* 设置播放暂停监听Adapter */
    private OnClickListener mPlayPauseListener = new OnClickListener() {
        public void onClick(View v) {
            // canPause serves as the "currently playing" test; the button icon itself changes only
            // when message 0 or 1 reaches VideoPlayerHandler.
            if (videoHandler.canPause())
                videoHandler.pause();
            else
                videoHandler.play();
        }
    };
    /* 切换视频显示比例 */
    private final OnClickListener mSizeListener = new OnClickListener() {
        public void onClick(View v) {
            // Advances the aspect mode with wraparound, e.g. 6 goes back to 0.
            if (mCurrentSize < SURFACE_ORIGINAL) {
                mCurrentSize++;
            } else {
                mCurrentSize = SURFACE_BEST_FIT;
            }
            // The stored value is what changeSurfaceSize reads back, so persisting it here decides
            // which mode is laid out.
            if (videoHandler instanceof SoftVideoHandler) {
                StoreDataManager.storeLWRatio(getApplicationContext(), mCurrentSize);
            }
            videoSizeChanged();
        }
    };
    /* 播放上一个listener */
    private OnClickListener mPreviousListener = new OnClickListener() {
        public void onClick(View v) {
            // Only delegates; the index, record and URL bookkeeping for a track change lives in
            // isPlayNextVideo, reached through VideoPlayerHandler messages 6 and 7.
            if (videoHandler != null)
                videoHandler.previous();
        }
    };
    /* 播放下一个listener */
    private OnClickListener mNextListener = new OnClickListener() {
        public void onClick(View v) {
            if (videoHandler != null)
                videoHandler.next();
        }
    };
    /* 后退 */
    private OnClickListener mBackwardListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Seeking is skipped while the duration is still 0, before the stream has reported a
            // length.
            if (videoHandler.getDuration() > 0) {
                videoHandler.moveSeekBackward();
            }
        }
    };
    /* 前进 */
    private OnClickListener mForwardListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoHandler.getDuration() > 0) {
                videoHandler.moveSeekForward();
            }
        }
    };
    /* 设置surfaceview 监听Adapter */
    View.OnClickListener surfaceOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

            // The top toolbar's visibility is the single toggle state; the volume bar, toolbar and
            // control panel are shown or hidden together.
            if (mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE) {
                enterInOverlay();
            } else {
                fadeOutOverlay();
            }

        }

    };
    /* 动态设置视频界面 */
    private Handler mSurfaceSizeHandler = null;
    /* 动态设置视频播放状态 和 播放一个新的视频 */
    private Handler mVideoPlayerHandler = null;
    /* 这个地方根据弹出的提示选择 重新播放或者从弹出界面 开始播放 */
    Handler mReplayDialogHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Message 16 is the delayed auto-dismiss posted by replayVideoDialog; 32 seeks to the
            // bookmark loaded by replayVideo.
            if (msg.what == 16) {
                if (mReplayDialog.isShowing()) {
                    mReplayDialog.dismiss();
                }
            } else if (msg.what == 32) {
                // 从视频书签处播放
                if (videoHandler != null) {
                    videoHandler.seekTo((int) bookmark);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the garbage collector before building the player screen; onDestroy does the same
        // after teardown.
        System.gc();
        super.onCreate(savedInstanceState);
        // Must come first: initVideoHandler reads the playlist, index and device flag this sets.
        receiverIntentDate();
        setContentView(R.layout.videoplay_goodplayer_main);
        initControlUI();
        // initVolume passes mSurfaceSizeHandler, created in initControlUI, to the volume observer.
        initVolume();
        /* invoke initVideoHandler must under invoke initControlUI */
        initVideoHandler();
    }

    @Override
    protected void onResume() {
        // The screen stays on only while the activity is resumed; onPause clears the flag.
        mSurface.setKeepScreenOn(true);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mSurface.setKeepScreenOn(false);
        /* 首先获取当前播放时间 */
        long curtime = videoHandler.getCurrentPosition();
        /* 之后获取当前播放时间总数 */
        long duration = videoHandler.getDuration();
        // Saves a resume point only away from both ends: with duration 600000, position 5000
        // deletes, 300000 saves, and 595000 deletes because 605000 is not below 600000.
        if (curtime > 10000L && (curtime + 10000L) < duration) {
            saveRecording();
        } else {
            deletePlayRecording();
        }

        // Pauses after reading the position so the saved value matches where playback stops.
        videoHandler.pause();
        super.onPause();
    }

    /**
     * 接收上一层的数据
     */
    @SuppressWarnings({"unchecked", "unused"})
    private void receiverIntentDate() {
        // Extras carry only the flag and index; the playlist is read from the "mediavideo" table,
        // so the index must match that table's order.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isNotDevice = bundle.getBoolean("isNotDevice");
            mCurrPlayIndex = bundle.getInt("currentindex");
            mySerializable = (ArrayList<PlayFileBean>) new MediaDataOpt("mediavideo").queryMediaFileNode();
        }
        bundle.clear();
    }

    /**
     * Looks up every overlay view, wires all listeners, sets the surface holder to RGBX_8888 with
     * mSurfaceCallback, and creates both WeakHandlers and the size toast that later steps rely on.
     */
    @SuppressLint("NewApi")
    private void initControlUI() {

        mVideoDisplayContainer = (FrameLayout) findViewById(R.id.video_display_container);
        mProgressOverlay = findViewById(R.id.progress_overlay);
        mPlayControlContainer = findViewById(R.id.play_control_container);

        mPlayerOverlayToptoolbar = findViewById(R.id.player_overlay_toptoolbar);
        mTopToolBarBack = findViewById(R.id.player_overlay_back);
        mTopToolBarBack.setOnClickListener(mBackListener);
        mTopToolBarVideoName = (TextView) findViewById(R.id.player_overlay_videoname);

        volumn_seek = (VerticalSeekBar) findViewById(R.id.ipad_video_volume_seekbar);
        ipad_video_player_volume_ll = (LinearLayout) findViewById(R.id.ipad_video_player_volume_ll);
        ipad_video_volume_icon = (ImageView) findViewById(R.id.ipad_video_volume_icon);
        ipad_video_volume_icon.setOnClickListener(mVolumeIconListener);
        volumn_seek.setOnSeekBarChangeListener(videoVolumeListener);

        player_loading_overall = (RelativeLayout) findViewById(R.id.player_loading_overall);
        player_loading_tv = (TextView) findViewById(R.id.player_loading_tv);

        mSize = findViewById(R.id.player_overlay_size);
        mSize.setOnClickListener(mSizeListener);
        mPrevious = findViewById(R.id.player_overlay_previous);
        mPrevious.setOnClickListener(mPreviousListener);
        mBackward = findViewById(R.id.player_overlay_backward);
        mBackward.setOnClickListener(mBackwardListener);
        mPlayPause = findViewById(R.id.player_overlay_play);
        mPlayPause.setOnClickListener(mPlayPauseListener);
        mForward = findViewById(R.id.player_overlay_forward);
        mForward.setOnClickListener(mForwardListener);
        mNext = findViewById(R.id.player_overlay_next);
        mNext.setOnClickListener(mNextListener);
        mSeekbar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
        mSeekbar.setOnSeekBarChangeListener(mSeekListener);
        mTime = (TextView) findViewById(R.id.player_overlay_time);
        mLength = (TextView) findViewById(R.id.player_overlay_length);
        mSurface = (SurfaceView) findViewById(R.id.player_surface);
        mSurface.setOnClickListener(surfaceOnClickListener);
        mSurfaceHolder = mSurface.getHolder();
        mSurfaceFrame = (FrameLayout) findViewById(R.id.player_surface_frame);
        mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
        mSurfaceHolder.setKeepScreenOn(true);
        // The callback attaches the player's output to this surface on surfaceChanged and detaches
        // it on surfaceDestroyed.
        mSurfaceHolder.addCallback(mSurfaceCallback);
        mSurfaceSizeHandler = new VideoSurfaceSizeHandler(this);
        mSizeToast = new VideoToast(this);
        // The toast's message view is kept so setToastTextView can change its text and reuse one
        // toast for every mode name.
        textview = (TextView) mSizeToast.getView().findViewById(R.id.message);
        /* 动态设置视频播放状态 */
        mVideoPlayerHandler = new VideoPlayerHandler(this);

    }

    private void setToastTextView(String text) {
        textview.setText(text);
        mSizeToast.show();
    }

    /**
     * Steps the mode with wraparound, re-lays out the surface, then shows a toast naming the value
     * mCurrentSize holds after changeSurfaceSize, which reloads it from storage.
     */
    @SuppressLint("NewApi")
    private void videoSizeChanged() {
        if (mCurrentSize < SURFACE_ORIGINAL) {
            mCurrentSize++;
        } else {
            mCurrentSize = SURFACE_BEST_FIT;
        }
        changeSurfaceSize();
        switch (mCurrentSize) {
            case SURFACE_BEST_FIT:
                setToastTextView(Strings.getString(R.string.VideoPlayer_bestfit, LanguageInfo.isAUTO, VideoPlayerActivity.this));
                break;
            case SURFACE_FIT_HORIZONTAL:
                setToastTextView(Strings.getString(R.string.VideoPlayer_fit_horizontal, LanguageInfo.isAUTO, VideoPlayerActivity.this));
                break;
            case SURFACE_FIT_VERTICAL:
                setToastTextView(Strings.getString(R.string.VideoPlayer_fit_vertical, LanguageInfo.isAUTO, VideoPlayerActivity.this));
                break;
            case SURFACE_FILL:
                setToastTextView(Strings.getString(R.string.VideoPlayer_fill, LanguageInfo.isAUTO, VideoPlayerActivity.this));
                break;
            case SURFACE_16_9:
                setToastTextView(Strings.getString(R.string.VideoPlayer_16x9, LanguageInfo.isAUTO, VideoPlayerActivity.this));
                break;
            case SURFACE_4_3:
                setToastTextView(Strings.getString(R.string.VideoPlayer_4x3, LanguageInfo.isAUTO, VideoPlayerActivity.this));
                break;
            case SURFACE_ORIGINAL:
                setToastTextView(Strings.getString(R.string.VideoPlayer_original, LanguageInfo.isAUTO, VideoPlayerActivity.this));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the URL for mCurrPlayIndex, shows its name in the top bar and creates a
     * SoftVideoHandler that reports state to mVideoPlayerHandler before opening the video.
     */
    private void initVideoHandler() {
    	/*  首先通过getPlayUrl根据参数获取当前播放视频的具体地址从而实例化方法  VideoHandler中的 实体类  */
        playurl = getPlayUrl(mySerializable, mCurrPlayIndex, isNotDevice);
        
        mTopToolBarVideoName.setText(VideoUtils.getVideoNameFromUrl(playurl));
        videoHandler = new SoftVideoHandler(this, mVideoPlayerHandler);
        Log.i(VideoPlayerActivity.class.getSimpleName(), "playurl--->>>" + playurl);
        videoHandler.openVideo(playurl);
    }

    /**
     * 根据是否为设备端生成当前播放视频的地址
     *
     * @param mSerializable 存放当前播放视频地址的BeanList
     * @param index         当前播放视频的下标
     * @param isNotDevice   判断是硬件还是非硬件
     * @return 当前播放视频的地址
     */
    @SuppressLint("NewApi")
    private String getPlayUrl(ArrayList<PlayFileBean> mSerializable, int index, boolean isNotDevice) {
        String path = mySerializable.get(index).getFilePath();
        String fileSize = mySerializable.get(index).getFileSize();
        String url = "";
        if (!isNotDevice) {
            // For device files, sizes not over the limit isExceedTwoGFile checks are converted by
            // DeviceSmbPath; larger files keep the stored path.
            if (!VideoUtils.isExceedTwoGFile(fileSize)) {
                url = DeviceSmbPath.getInstance().getSmbPathFromHttp(path);
            } else {
                url = path;
            }
        } else {
            url = "file://" + path;
        }
        return url;
    }

    private void initVolume() {
        // The observer is given mSurfaceSizeHandler; that handler's message 10 calls
        // dealSystemVolumeMsg, which reads the observer's current volume.
        mSettingsContentObserver = new SettingsContentObserver(this, mSurfaceSizeHandler);
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsContentObserver);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Converts stream volume to a 0 to 100 bar value with integer division, e.g. 7 of 15 gives
        // 46.
        int progress = currentVolume * 100 / maxVolume;
        setIpadVolumeIcon(progress);
        volumn_seek.setProgress(progress);
    }

    /**
     * Picks the icon by percent: 0 off, 1 to 25 low, 26 to 75 mid, anything else high.
     */
    public void setIpadVolumeIcon(int progress) {
        if (progress == 0) {
            ipad_video_volume_icon.setImageResource(R.drawable.iphone_music_play_sound_off);
        } else if (progress > 0 && progress <= 25) {
            ipad_video_volume_icon.setImageResource(R.drawable.iphone_music_play_sound_low);
        } else if (progress > 25 && progress <= 75) {
            ipad_video_volume_icon.setImageResource(R.drawable.iphone_music_play_sound_mid);
        } else {
            ipad_video_volume_icon.setImageResource(R.drawable.iphone_music_play_sound_high);
        }
    }

    /**
     * Sets the bar maximum to the duration and progress to the position, so seek values share the
     * handler's time units; returns the position, or 0 without touching views when no handler
     * exists.
     */
    private int setOverlayProgress() {
        int time;
        int length;
        if (videoHandler == null) {
            time = 0;
        } else {
            time = (int) videoHandler.getCurrentPosition();
            length = (int) videoHandler.getDuration();

            mSeekbar.setMax(length);
            mSeekbar.setProgress(time);

            // Negative values leave the previous label text in place.
            if (time >= 0)
                mTime.setText(VideoUtils.timeToStr(time));
            if (length >= 0)
                mLength.setText(VideoUtils.timeToStr(length));
        }
        return time;
    }

    /**
     * A zero-area size is ignored and the last size kept; otherwise the values are stored and
     * message 101 makes mSurfaceSizeHandler run changeSurfaceSize.
     */
    @Override
    public void setSurfaceSize(int width, int height,
                               int visible_width, int visible_height, int sar_num, int sar_den) {
        if (width * height == 0)
            return;

        // store video size
        mVideoHeight = height;
        mVideoWidth = width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;
        Message msg = mSurfaceSizeHandler.obtainMessage(101);
        mSurfaceSizeHandler.sendMessage(msg);
    }

    /**
     * 动态设置视频播放界面
     *
     * @ClassName: VideoSurfaceSizeHandler
     */
    @SuppressLint("HandlerLeak")
    private class VideoSurfaceSizeHandler extends
            WeakHandler<VideoPlayerActivity> {

        @SuppressLint("HandlerLeak")
        public VideoSurfaceSizeHandler(VideoPlayerActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected the message is dropped.
            VideoPlayerActivity activity = getOwner();
            if (activity == null) // WeakReference could be GC'ed early
                return;

            // Code 101 resizes the surface, 10 syncs the bar with the system volume, 11 toggles
            // mute.
            switch (msg.what) {
                case 101:
                    activity.changeSurfaceSize();
                    break;
                case 10:
                    dealSystemVolumeMsg();
                    break;
                case 11:
                    setMusicVolumeMuteOrOpenIcon();
                    break;
            }
        }
    }

    /**
     * 动态显示当前视频播放状态
     *
     * @ClassName: VideoPlayerHandler
     */
    @SuppressLint("HandlerLeak")
    private class VideoPlayerHandler extends
            WeakHandler<VideoPlayerActivity> {

        public VideoPlayerHandler(VideoPlayerActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Same owner check as the size handler; the cases below then use the outer activity's
            // fields directly.
            VideoPlayerActivity activity = getOwner();
            if (activity == null) // WeakReference could be GC'ed early
                return;

            // 0 shows the pause icon and the video, 1 shows the play icon, 2, 3 and 11 refresh
            // progress, 4 and 6 move forward, 7 moves back, 5 reports an error, 8 and 9 toggle
            // buffering, 100 offers resume.
            switch (msg.what) {
                case 0:
                    ((ImageView) mPlayPause).setBackgroundResource(R.drawable.ipad_video_play_pause_button_bt);
                    player_loading_overall.setVisibility(View.GONE);
                    mSurfaceFrame.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ((ImageView) mPlayPause).setBackgroundResource(R.drawable.ipad_video_play_play_button_bt);
                    break;
                case 2:
                    setOverlayProgress();
                    break;
                case 3:
                    setOverlayProgress();
                    break;
                case 4:
                    ((ImageView) mPlayPause).setBackgroundResource(R.drawable.ipad_video_play_play_button_bt);
                    isPlayNextVideo(true);
                    break;
                case 5:
                    errToastShow();
                    break;
                case 6:
                    isPlayNextVideo(true);
                    break;
                case 7: /* 播放上一个 */
                    isPlayNextVideo(false);
                    break;
                case 8:
                    // arg1 carries the buffering percent shown on the loading overlay while
                    // controls are disabled.
                    player_loading_tv.setText(msg.arg1 + "%");
                    setVideoControlEnable(false);
                    break;
                case 9:
                    setVideoControlEnable(true);
                    break;
                case 11:
                    setOverlayProgress();
                    break;
                case 100:
                    replayVideo();
                    break;

            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Replays the last stored size so the surface is laid out for the new orientation; before
        // any size is known the zero-area check returns early.
        setSurfaceSize(mVideoWidth, mVideoHeight,
                mVideoVisibleWidth, mVideoVisibleHeight, mSarNum, mSarDen);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Moves the bar to the observer's volume as a percent, e.g. 9 of 15 gives 60.
     */
    private void dealSystemVolumeMsg() {
        currentVolume = mSettingsContentObserver.getCurrentVolume();
        volumn_seek.setProgress(currentVolume * 100 / maxVolume);
    }

    private void errToastCancel(Toast toast) {
        if (mErrToast != null)
            toast.cancel();
    }

    /**
     * Reuses one toast for the play error, built on the application context so it still shows
     * after finish closes the player.
     */
    private void errToastShow() {
        if (mErrToast == null) {
            mErrToast = Toast.makeText(getApplicationContext(), Strings.getString(R.string.VideoPlayer_play_err, LanguageInfo.isAUTO, VideoPlayerActivity.this), Toast.LENGTH_SHORT);
        } else {
            mErrToast.setText(Strings.getString(R.string.VideoPlayer_play_err, LanguageInfo.isAUTO, VideoPlayerActivity.this));
        }
        mErrToast.show();
        finish();
    }

    /**
     * Shows the resume dialog and posts message 16 to close it after 5000 ms if the user has not
     * chosen.
     */
    private void replayVideoDialog() {
        mReplayDialog = new ReplayVideoDialog(this, mReplayDialogHandler);
        mReplayDialog.show();
        mDismissMsg = mReplayDialogHandler.obtainMessage(16);
        mReplayDialogHandler.sendMessageDelayed(mDismissMsg, 5000);
    }

    /* 删除当前视频的播放记录 */
    private void deletePlayRecording() {
        // Deletes the record keyed by the current URL, device id and user id, only after
        // saveRecording or replayVideo has set up the helper and user info.
        if (vRecordingDataOpt != null && reDeviceUserInfo != null) {
            if (reDeviceUserInfo == null) {
                reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
            }
            vRecordingDataOpt.deletePlayRecording(playurl, reDeviceUserInfo.getDeviceInfoBean().getDevID(),
                    reDeviceUserInfo.getUserInfoBean().getUID());
        }
    }

    /**
     * 保存播放记录
     *
     * @ClassName: saveRecording
     */
    private void saveRecording() {
        // Builds a record from the device and user ids, the current URL, the position as text and
        // lastOpenTime, creating the helper and user info on first use; it must run before playurl
        // changes.
        VideoPlayRecording vRecording = new VideoPlayRecording();
        if (reDeviceUserInfo == null) {
            reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
        }
        if (vRecordingDataOpt == null) {
            vRecordingDataOpt = new VideoPlayRecordingDataOpt();
        }
        vRecording.setDeviceID(reDeviceUserInfo.getDeviceInfoBean().getDevID());
        vRecording.setUserID(reDeviceUserInfo.getUserInfoBean().getUID());
        String path1 = playurl;
        vRecording.setPlayPath(path1);
        vRecording.setPlayedTime(String.valueOf(videoHandler.getCurrentPosition()));
        vRecording.setLastOpenTime(lastOpenTime);
        vRecordingDataOpt.savePlayRecording(vRecording);
    }

    /**
     * 获取最后一次打开视频时间
     *
     * @ClassName: getOpenVideoTime
     */
    @SuppressLint("SimpleDateFormat")
    private void getOpenVideoTime() {
        // Stores the current local time in lastOpenTime as year-month-day hours:minutes:seconds.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lastOpenTime = sdf.format(date);
    }

    /**
     * 弹出 提示 重新开始播放 或者 继续播放
     *
     * @ClassName: replayVideo
     */
    private void replayVideo() {
        // Refreshes the user info and creates a new helper each time, then queries the bookmark
        // for the current URL; the dialog appears only for a positive bookmark.
        reDeviceUserInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
        vRecordingDataOpt = new VideoPlayRecordingDataOpt();
        bookmark = vRecordingDataOpt.queryPlayRecording(playurl, reDeviceUserInfo.getDeviceInfoBean().getDevID(),
                reDeviceUserInfo.getUserInfoBean().getUID());

        if (bookmark > 0) {
            replayVideoDialog();
        }
    }

    /**
     * 切换播放上一个或下一个视频
     *
     * @ClassName: isPlayNextVideo
     */
    private void isPlayNextVideo(boolean isPlayNext) {
        // Runs only for a SoftVideoHandler; the position decides whether a record is kept and,
        // going back, whether the track changes.
        if (videoHandler instanceof SoftVideoHandler) {
            /* 这个地方作为判断条件 */
            long curtime = videoHandler.getCurrentPosition();
            if (isPlayNext) {
                long duration = videoHandler.getDuration();
                // Same rule as onPause: a position more than 10000 from both ends is saved,
                // otherwise the record is removed.
                if (curtime > 10000L && (curtime + 10000L) < duration) {
                    saveRecording();
                } else {
                    deletePlayRecording();
                }
                mCurrPlayIndex++;
                // Wraps past the end, e.g. with 3 entries index 2 becomes 0.
                if (mCurrPlayIndex > (mySerializable.size() - 1)) {
                    mCurrPlayIndex = 0;
                }
            } else {
                // Below 10000 steps back, wrapping index 0 of 3 entries to 2; otherwise the index
                // stays, the record is deleted and the same video reopens from the start.
                if (curtime < 10000L) {
                    mCurrPlayIndex--;
                    if (mCurrPlayIndex < 0) {
                        mCurrPlayIndex = mySerializable.size() - 1;
                    }
                } else {
                    deletePlayRecording();
                }
            }
            // Recomputed only after saveRecording and deletePlayRecording have used the old URL as
            // their key.
            playurl = getPlayUrl(mySerializable, mCurrPlayIndex, isNotDevice);
            mTopToolBarVideoName.setText(VideoUtils.getVideoNameFromUrl(playurl));
            ((SoftVideoHandler) videoHandler).openVideo(playurl);
        }
    }

    /**
     * 动态根据当前播放视频模式，设置当前播放视频视频宽高
     *
     * @ClassName: changeSurfaceSize
     */
    private void changeSurfaceSize() {

        // get screen size
        int dw = mVideoDisplayContainer.getWidth();
        // Container size stands in for the screen area the video may occupy.
        int dh = mVideoDisplayContainer.getHeight();

        // the container size doesn't always match the orientation,
        // we have to correct the values
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Swaps when the container disagrees with the orientation, e.g. 1080x1920 reported while
        // landscape becomes 1920x1080.
        if (dw > dh && isPortrait || dw < dh && !isPortrait) {
            int d = dw;
            dw = dh;
            dh = d;
        }
        // sanity check
        if (dw * dh == 0 || mVideoWidth * mVideoHeight == 0) {
            Log.e(TAG, "Invalid surface size");
            return;
        }

        // compute the aspect ratio
        double ar, vw;
        // A ratio other than 1.0 stretches the visible width, e.g. 720x576 visible with 16/15
        // gives vw 768 and ar 768/576 = 1.333.
        double density = (double) mSarNum / mSarDen;
        Log.d(TAG, "density=" + density);
        if (density == 1.0) {
            /* 普通屏幕分辨率 */
            vw = mVideoVisibleWidth;
            ar = (double) mVideoVisibleWidth / (double) mVideoVisibleHeight;
        } else {
            vw = mVideoVisibleWidth * density;
            ar = vw / (double) mVideoVisibleHeight;
        }

        // compute the display aspect ratio
        double dar = (double) dw / (double) dh;
        if (videoHandler instanceof SoftVideoHandler) {
            // The persisted mode overrides mCurrentSize here, so the layout always follows the
            // stored value.
            mCurrentSize = StoreDataManager.getLWRatioValue(getApplicationContext());
        }
        switch (mCurrentSize) {
            // Best fit keeps the whole picture: with 1920x1080 (dar 1.778) and ar 1.333, dar is
            // not below ar, so width becomes 1080 * 1.333 = 1440.
            case SURFACE_BEST_FIT:
                /* Best fit */
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SURFACE_FIT_HORIZONTAL:
                /* Horizontal */
                dh = (int) (dw / ar);
                break;
            case SURFACE_FIT_VERTICAL:
                /* Vertical */
                dw = (int) (dh * ar);
                break;
            case SURFACE_FILL:
                /* Fill */
                break;
            // Fixed ratios use the same fit rule as best fit with ar replaced, ignoring the
            // video's own ratio.
            case SURFACE_16_9:
                /* 16:9 */
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SURFACE_4_3:
                /* 4:3 */
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = (int) (dw / ar);
                else
                    dw = (int) (dh * ar);
                break;
            case SURFACE_ORIGINAL:
                /* Original */
                dh = mVideoVisibleHeight;
                dw = (int) vw;
                break;
        }

        // force surface buffer size
        mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);

        // set display size
        ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
        // The surface is enlarged by buffer over visible size, e.g. 1920x1088 buffer with 1080
        // visible rows and dh 1080 gives 1088, and the frame below crops the extra rows.
        lp.width = dw * mVideoWidth / mVideoVisibleWidth;
        lp.height = dh * mVideoHeight / mVideoVisibleHeight;
        mSurface.setLayoutParams(lp);

        // set frame size (crop if necessary)
        lp = mSurfaceFrame.getLayoutParams();
        // The frame gets the computed display size and clips the larger surface inside it.
        lp.width = dw;
        lp.height = dh;
        mSurfaceFrame.setLayoutParams(lp);

        mSurface.invalidate();
    }

    /**
     * 每次根据视频播放状态控制 面板布局
     *
     * @param enable 是否启用控制面板
     * @ClassName: setVideoControlEnable
     */
    private void setVideoControlEnable(boolean enable) {
        // Applies the same enabled state to every playback control and the seek bar.
        mSize.setEnabled(enable);
        mPrevious.setEnabled(enable);
        mBackward.setEnabled(enable);
        mPlayPause.setEnabled(enable);
        mForward.setEnabled(enable);
        mNext.setEnabled(enable);
        mSeekbar.setEnabled(enable);
        // Enabling hides the loading overlay and shows the video frame; disabling only shows the
        // overlay on top.
        if (enable) {
            player_loading_overall.setVisibility(View.GONE);
            mSurfaceFrame.setVisibility(View.VISIBLE);
        } else {
            player_loading_overall.setVisibility(View.VISIBLE);
        }
    }

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

        // Attaches the new surface to the handler's native player once it exists, and detaches it
        // on surfaceDestroyed so it is not used after destruction.
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            if (videoHandler instanceof SoftVideoHandler
                    && ((SoftVideoHandler) videoHandler).mLibVLC != null) {
                ((SoftVideoHandler) videoHandler).mLibVLC.attachSurface(holder.getSurface(), VideoPlayerActivity.this);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (videoHandler instanceof SoftVideoHandler
                    && ((SoftVideoHandler) videoHandler).mLibVLC != null) {
                ((SoftVideoHandler) videoHandler).mLibVLC.detachSurface();
            }
        }
    };

    /* 顶部工具栏动画结束后切换其可见状态 */
    private AnimationListener mTopToolBarAnimationListener = new AnimationListener() {

        @SuppressLint("NewApi")
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onAnimationEnd(Animation animation) {
            /* 将该事件交由 activity_overlay_toolbar 根据具体事件判定实现动画: 向上渐渐消失 向下渐渐弹出 */
            if (mPlayerOverlayToptoolbar.getVisibility() == View.INVISIBLE) {
                mPlayerOverlayToptoolbar.setVisibility(View.VISIBLE);
            } else {
                mPlayerOverlayToptoolbar.setVisibility(View.INVISIBLE);
            }
        }
    };
    private AnimationListener mControlAnimationListener = new AnimationListener() {

        @SuppressLint("NewApi")
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onAnimationEnd(Animation animation) {
            // Same flip for the control panel, which surfaceOnClickListener does not test; it
            // stays in step only because both views always animate together.
            if (mPlayControlContainer.getVisibility() == View.INVISIBLE) {
                mPlayControlContainer.setVisibility(View.VISIBLE);
            } else {
                mPlayControlContainer.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * 渐渐消失动画
     *
     * @param view
     * @param height 高度
     * @param what   0 为控制面板，1 为顶部工具栏
     * @ClassName: fadeOutAnimation
     */
    private void fadeOutAnimation(View view, float height, int what) {
        // Measures with unbounded specs, slides the view by height over 500 ms, and lets the
        // chosen listener flip visibility at the end; what 0 is the control panel, 1 the top
        // toolbar.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Negative heights slide upward (the toolbar), positive downward (the control panel).
        TranslateAnimation controlTranslateAnimation = new TranslateAnimation(0, 0, 0, height); // 上下平移
        controlTranslateAnimation.setDuration(500);
        if (what == 0) {
            controlTranslateAnimation.setAnimationListener(mControlAnimationListener);
        } else if (what == 1) {
            controlTranslateAnimation.setAnimationListener(mTopToolBarAnimationListener);
        }
        view.startAnimation(controlTranslateAnimation);
    }

    /**
     * 渐渐 弹出动画
     *
     * @param view
     * @param height 高度
     * @param what   0 为控制面板，1 为顶部工具栏
     * @ClassName: fadeInAnimation
     */
    private void fadeInAnimation(View view, float height, int what) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Starts offset by height and slides back to the view's own place, the reverse of
        // fadeOutAnimation.
        TranslateAnimation controlTranslateAnimation = new TranslateAnimation(0, 0, height, 0); // 上下平移
        controlTranslateAnimation.setDuration(500);
        if (what == 0) {
            controlTranslateAnimation.setAnimationListener(mControlAnimationListener);
        } else if (what == 1) {
            controlTranslateAnimation.setAnimationListener(mTopToolBarAnimationListener);
        }
        view.startAnimation(controlTranslateAnimation);
    }

    private VerticalSeekBar.OnSeekBarChangeListener videoVolumeListener = new VerticalSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(VerticalSeekBar vBar) {

        }

        @Override
        public void onStartTrackingTouch(VerticalSeekBar vBar) {

        }

        @Override
        public void onProgressChanged(VerticalSeekBar vBar, int progress, boolean fromUser) {
            // The icon follows every progress change, including setProgress calls from code; the
            // stream volume changes only for user drags.
            VideoUtils.setIpadVolumeIcon(ipad_video_volume_icon, progress);
            if (fromUser) {
                // Percent back to stream volume with integer division, e.g. 40 percent of max 15
                // gives 6; it is also stored as the volume to restore on unmute.
                int currentVolume = maxVolume * progress / 100;
                recordMusicVolume(VideoPlayerActivity.this, currentVolume, RECORD_VOLUME_FILE_NAME);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
        }
    };

    /**
     * 隐藏 各种视图
     *
     * @ClassName: fadeOutOverlay
     */
    private void fadeOutOverlay() {
        // The volume bar is hidden at once, while toolbar and control panel slide out of view.
        ipad_video_player_volume_ll.setVisibility(View.INVISIBLE);   /* 隐藏音量控制条 */
        fadeOutAnimation(mPlayerOverlayToptoolbar, -mPlayerOverlayToptoolbar.getMeasuredHeight(), 1);
        fadeOutAnimation(mPlayControlContainer, mPlayControlContainer.getMeasuredHeight(), 0);
    }

    /**
     * 弹出 各种视图
     *
     * @ClassName: enterInOverlay
     */
    private void enterInOverlay() {
        // The volume bar shows at once, while toolbar and control panel slide back in.
        ipad_video_player_volume_ll.setVisibility(View.VISIBLE);   /* 显示音量控制条 */
        fadeInAnimation(mPlayerOverlayToptoolbar, -mPlayerOverlayToptoolbar.getMeasuredHeight(), 1);
        fadeInAnimation(mPlayControlContainer, mPlayControlContainer.getMeasuredHeight(), 0);
    }

    /**
     * Toggles mute: a nonzero volume is saved, then the stream, bar and icon go to zero; at zero
     * the saved volume is restored.
     */
    private void setMusicVolumeMuteOrOpenIcon() {
        if (mAudioManager != null) {
            currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int currentprogress = currentVolume * 100 / maxVolume;
            if (currentVolume != 0) {
                recordMusicVolume(this, currentVolume, RECORD_VOLUME_FILE_NAME);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                volumn_seek.setProgress(0);
                ipad_video_volume_icon.setImageResource(R.drawable.iphone_music_play_sound_off);
            } else {
                currentVolume = readMusicVolume(this, RECORD_VOLUME_FILE_NAME);
                // A stored 0 (or none stored) becomes 1 so unmuting always produces sound.
                if (currentVolume == 0) {
                    currentVolume = 1;
                }
                VideoUtils.setIpadVolumeIcon(ipad_video_volume_icon, currentprogress);
                // The bar is set from the restored volume, e.g. 6 of 15 gives 40.
                volumn_seek.setProgress(currentVolume * 100 / maxVolume);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
        }
    }

    private void recordMusicVolume(Context mContext, int currentVolumeProgress, String recordFile) {
        SharedPreferences sharedata = mContext.getSharedPreferences(recordFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata_editor = sharedata.edit();
        sharedata_editor.putInt(VOlUME_VALUE, currentVolumeProgress);
        // commit writes synchronously, so the value is in place before the stream volume changes.
        sharedata_editor.commit();
    }

    private int readMusicVolume(Context mContext, String recordFile) {
        SharedPreferences saveNumber = mContext.getSharedPreferences(recordFile, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored yet.
        return saveNumber.getInt(VOlUME_VALUE, 0);
    }

    public void finish() {
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The playlist is dropped once the activity is destroyed.
        if (mySerializable != null) {
            // Clears the list before dropping the reference.
            mySerializable.clear();
            mySerializable = null;
        }
        // Releases the player, unregisters the volume observer and removes the surface callback so
        // nothing calls back into the destroyed activity.
        videoHandler.destory();
        getApplicationContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
        mSettingsContentObserver = null;
        mSurfaceHolder.removeCallback(mSurfaceCallback);
        System.gc();
        super.onDestroy();
    }

}
