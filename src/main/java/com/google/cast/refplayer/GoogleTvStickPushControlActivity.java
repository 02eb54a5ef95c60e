/*
 * Screen for controlling playback on a connected cast device. onCreate takes the shared manager,
 * builds the views, prepares a connection-event consumer and tries to resume a session. Once
 * connected, initRemoteInfo attaches a view-less VideoCastControllerFragment under tag "task". The
 * play button and seek bar forward their events to that fragment, and it calls back through the
 * IVideoCastController methods here to update the seek bar, time labels and play icon. Hardware
 * volume keys and a vertical bar both set remote volume, with the bar showing it as 0–100.
 * onResume and onPause register and remove the consumer as a pair, and finish stops remote
 * playback that is still active.
 */
package com.google.cast.refplayer;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.cast.refplayer.utils.Utils;
import com.google.castcompanionlibrary.cast.VideoCastManager;
import com.google.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.castcompanionlibrary.cast.exceptions.CastException;
import com.google.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.castcompanionlibrary.cast.player.IVideoCastController;
import com.google.castcompanionlibrary.cast.player.OnVideoCastControllerListener;
import com.google.castcompanionlibrary.cast.player.VideoCastControllerFragment;
import com.wd.app.AppSrceenInfo;
import com.wd.fileshow.dlna.push.VerticalSeekBar;
import com.wd.language.util.Strings;
import com.wd.log.LogRatoc;

import ratocnew.wd.activities.R;

/**
 * DLNA控制面板
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GoogleTvStickPushControlActivity extends ActionBarActivity implements View.OnClickListener, IVideoCastController {

    private static final String TAG = "GoogleTvStickPushControlActivity";
    public static final float DEFAULT_VOLUME_INCREMENT = 0.05f;
    private TextView mTvInfo;
    private Button mBtnChange;
    private ImageView mImgVInfo;
    private ImageButton mPlayPause;
    private VerticalSeekBar mVSekBarVolume;
    private SeekBar mSeekbar;
    private TextView mStart, mEnd;
    private VideoCastControllerFragment mediaAuthFragment;
    private OnVideoCastControllerListener mListener;
    private Drawable mPauseDrawable;
    private Drawable mPlayDrawable;
    private Drawable mStopDrawable;
    private int mStreamType;
    private float mVolumeIncrement;
    private VideoCastManager mCastManager;
    private VideoCastConsumerImpl mCastConsumer;
    /** 要播放的图片，音频，或者视频 */
    protected MediaInfo mRemoteMediaInformation;// 要播放的图片，音频，或者视频。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens that AppSrceenInfo reports as not phone-sized are locked to landscape, phones to
        // portrait.
        if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.dlna_push_control);
        // Fetched before initContentUI because searchingDevice and the volume bar setup read the
        // connection state from it.
        mCastManager = CastApplication.getCastManager(this);
        initContentUI();// 初始化UI
        initContentListener();
        setupActionBar();// 设置ActionBar
        // The consumer is only built here. It is registered in onResume, so connection callbacks
        // reach this screen only while it is resumed.
        setupCastListener();
        // When a connection completes later, onApplicationConnected runs initRemoteInfo, which
        // builds the fragment that could not be built below.
        mCastManager.reconnectSessionIfPossible(this, true);
        Bundle bundle = getIntent().getExtras();
        // The fragment is built from these extras, so with none there is nothing to control and
        // the screen closes. The overridden finish also stops any active remote playback.
        if (bundle == null) {
            finish();
        } else {
            // When there is no connection yet, fragment creation is deferred to
            // onApplicationConnected.
            if (mCastManager.isConnected()) {
                initRemoteInfo();
            }
        }
    }

    /*************************** 初始化远程播放相关信息 ****************************/
    private void initRemoteInfo() {
        FragmentManager fm = getSupportFragmentManager();
        // Finds a fragment left from an earlier instance of this screen, so that recreation does
        // not add a second one.
        mediaAuthFragment = (VideoCastControllerFragment) fm.findFragmentByTag("task");
        // 如果Fragment不存在，则重新创建一个，否则恢复VideoCastControllerFragment
        if (mediaAuthFragment == null) {
            // 新建VideoCastControllerFragment
            mediaAuthFragment = VideoCastControllerFragment.newInstance(getIntent().getExtras());
            // Added without a container, so the fragment has no view and serves only as the
            // playback controller.
            fm.beginTransaction().add(mediaAuthFragment, "task").commit();
            // mListener is the target of play/pause and seek-bar events. Until it is set, those
            // events are ignored (seek) or fail (play/pause).
            mListener = mediaAuthFragment;
            // Sets the listener.
            setOnVideoCastControllerChangedListener(mListener);
        } else {
            // A reused fragment keeps its state; it only needs mListener pointed at it again.
            mListener = mediaAuthFragment;
            // If the fragment is re-created, we need to inform it about the new
            // configuration change to re-adjust its UI (e.g. orientation
            // change)
            mListener.onConfigurationChanged();
        }
    }

    /***************************
     * 监听手机音量变更，同时需要改变电视音量
     *********************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:// 控制音量+
                // With the default step of 0.05, one press raises remote volume by 0.05, which is
                // 5 units on the vertical bar.
                onVolumeChange(mVolumeIncrement);
                try {
                    // Remote volume, a fraction of 0.0–1.0, is scaled to the bar's 0–100 range and
                    // truncated. For example, 0.35 becomes 35 and 0.349 becomes 34. Connection
                    // errors are only logged, leaving the bar unchanged.
                    int curMusicVulume = (int) (mCastManager.getVolume() * 100);
                    mVSekBarVolume.setVerticalProgress(curMusicVulume);
                } catch (TransientNetworkDisconnectionException e) {
                    LogRatoc.writeMsg(e);
                } catch (NoConnectionException e) {
                    LogRatoc.writeMsg(e);
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:// 控制音量-
                onVolumeChange(-mVolumeIncrement);
                try {
                    int curMusicVulume = (int) (mCastManager.getVolume() * 100);
                    mVSekBarVolume.setVerticalProgress(curMusicVulume);
                } catch (TransientNetworkDisconnectionException e) {
                    LogRatoc.writeMsg(e);
                } catch (NoConnectionException e) {
                    LogRatoc.writeMsg(e);
                }
                break;
            // Other keys get default handling. Returning true for the volume keys consumes them,
            // so they change the remote volume instead of the phone's.
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Does nothing when there is no manager. Any failure of the increment is logged and shown in
     * an error dialog.
     */
    private void onVolumeChange(double volumeIncrement) {
        if (mCastManager != null) {
            try {
                mCastManager.incrementVolume(volumeIncrement);
            } catch (Exception e) {
                Log.i(TAG, "onVolumeChange() Failed to change volume", e);
                Utils.showErrorDialog(this, R.string.failed_setting_volume);
            }
        }
    }

    private void initContentListener() {
        // 监听播放或暂停控件
        mPlayPause.setOnClickListener(this);
        // Seek events go to the fragment listener, and are dropped while there is none. A failure
        // at the start or end of a drag closes the screen, while a failure on a progress change is
        // only logged.
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    if (null != mListener) {
                        mListener.onStopTrackingTouch(seekBar);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "Failed to complete seek", e);
                    finish();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                try {
                    if (null != mListener) {
                        mListener.onStartTrackingTouch(seekBar);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "Failed to start seek", e);
                    finish();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The elapsed-time label follows every progress change, including those set by
                // updateSeekbar.
                mStart.setText(com.google.castcompanionlibrary.utils.Utils.formatMillis(progress));
                try {
                    if (null != mListener) {
                        mListener.onProgressChanged(seekBar, progress, fromUser);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "Failed to set teh progress result", e);
                }
            }
        });
        // Reads the step stored by CastApplication. A result of Float.MIN_VALUE is treated as "not
        // stored" and replaced with 0.05.
        mVolumeIncrement = com.google.castcompanionlibrary.utils.Utils.getFloatFromPreference(this, "volume-increment");
        if (mVolumeIncrement == Float.MIN_VALUE) {
            mVolumeIncrement = DEFAULT_VOLUME_INCREMENT;
        }
    }

    @Override
    protected void onResume() {

        Log.d(TAG, "onResume() was called");
        // Fetched again so the shared manager is rebound to this activity and the
        // stop-on-disconnect preference is reread.
        mCastManager = CastApplication.getCastManager(this);
        // The consumer and UI counter are undone in onPause in reverse order. Keep these calls
        // paired so the counter stays balanced.
        mCastManager.addVideoCastConsumer(mCastConsumer);
        mCastManager.incrementUiCounter();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mCastManager.decrementUiCounter();// 计数器--
        mCastManager.removeVideoCastConsumer(mCastConsumer);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mCastManager != null) {
            // Unbinds this activity from the shared manager so it stops using the destroyed
            // context.
            mCastManager.clearContext(this);
        }
        super.onDestroy();
    }

    /*********************** 初始化UI **************************/
    private void initContentUI() {
        mPauseDrawable = getResources().getDrawable(R.drawable.draw_player_pause_bt);
        mPlayDrawable = getResources().getDrawable(R.drawable.draw_player_play_bt);
        // Uses the pause image, so live streams in the playing state show the same icon as
        // on-demand ones.
        mStopDrawable = getResources().getDrawable(R.drawable.draw_player_pause_bt);
        // 顶部LOGO
        mImgVInfo = (ImageView) findViewById(R.id.dlna_push_center_imgV_info);
        // 顶部文字提示
        mTvInfo = (TextView) findViewById(R.id.dlna_push_center_tv_info);
        // 重新选择
        mBtnChange = (Button) findViewById(R.id.dlna_push_center_btn_change);
        mBtnChange.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Check_Back, this));
        mBtnChange.setOnClickListener(GoogleTvStickPushControlActivity.this);
        // Hidden here, and nothing in this class shows it again.
        mBtnChange.setVisibility(View.GONE);
        // 垂直音量进度条
        mVSekBarVolume = (VerticalSeekBar) findViewById(R.id.dlna_push_sekbar_volume);
        mVSekBarVolume.setOnSeekBarChangeListener(VSeekbarLister);
        // The volume bar stays disabled until onApplicationConnected enables it.
        if (!mCastManager.isConnected()) {
            mVSekBarVolume.setEnabled(false);
        }
        // 底部的进度条
        mSeekbar = (SeekBar) findViewById(R.id.dlna_push_bottom_sekbar);
        // 开始时间
        mStart = (TextView) findViewById(R.id.dlna_push_bottom_tv_usedTime);
        // 结束事时间
        mEnd = (TextView) findViewById(R.id.dlna_push_bottom_tv_allTime);
        // 播放或者暂停
        mPlayPause = (ImageButton) findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause);
        // Runs last because it uses mPlayPause, mSeekbar and the other views assigned above.
        searchingDevice();
    }

    /** 顶部提示更新 */
    public void searchingDevice() {
        // When connected, shows the pause icon and "connected" text with the device name, and
        // enables the controls. Otherwise it shows the play icon and a select-device prompt, and
        // disables them. Either way the seek bar is reset to 0.
        if (mCastManager.isConnected()) {
            mPlayPause.setBackgroundResource(R.drawable.draw_player_pause_bt);
            mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Connect, this) + mCastManager.getDeviceName());
            enableUI(true);
            mImgVInfo.setSelected(true);
        } else {
            mPlayPause.setBackgroundResource(R.drawable.draw_player_play_bt);
            mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Select, this));
            mImgVInfo.setSelected(false);
            enableUI(false);
        }
        mSeekbar.setProgress(0);
    }

    /**
     * Covers only play/pause and the playback seek bar; the volume bar is enabled separately.
     */
    private void enableUI(boolean enable) {
        mPlayPause.setEnabled(enable);
        mSeekbar.setEnabled(enable);
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.phone_top_vertical));
    }

    private void setupCastListener() {
        // Callbacks from the cast manager while this screen is resumed. They update the header
        // text, logo state and controls.
        mCastConsumer = new VideoCastConsumerImpl() {

            @Override
            public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
                // Creates or reuses the controller fragment, then enables all controls and syncs
                // the volume bar with the device's current volume (×100).
                initRemoteInfo();
                enableUI(true);
                mVSekBarVolume.setEnabled(true);
                mImgVInfo.setSelected(true);
                mTvInfo.setText("已连接到  " + "\"" + mCastManager.getDeviceName() + "\"");
                try {
                    mVSekBarVolume.setVerticalProgress((int) (mCastManager.getVolume() * 100));
                } catch (TransientNetworkDisconnectionException e) {
                    LogRatoc.writeMsg(e);
                } catch (NoConnectionException e) {
                    LogRatoc.writeMsg(e);
                }
            }

            @Override
            public void onApplicationDisconnected(int errorCode) {
                Log.d(TAG, "onApplicationDisconnected() is reached with errorCode: " + errorCode);
            }

            @Override
            public void onDisconnected() {
                // Resets the header to the select prompt and shows a toast. The enabled state of
                // the controls is left unchanged.
                mImgVInfo.setSelected(false);
                mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Select, GoogleTvStickPushControlActivity.this));
                Utils.showToast(GoogleTvStickPushControlActivity.this, R.string.failed_no_connection);
            }

            @Override
            public void onRemoteMediaPlayerMetadataUpdated() {

            }

            @Override
            public void onFailed(int resourceId, int statusCode) {

            }

            @Override
            public void onConnectionSuspended(int cause) {
                Utils.showToast(GoogleTvStickPushControlActivity.this, R.string.connection_temp_lost);
            }

            @Override
            public void onConnectivityRecovered() {
                Utils.showToast(GoogleTvStickPushControlActivity.this, R.string.connection_recovered);
            }

            @Override
            public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
                // Appends the found route's name to the "searched device" label. The logo stays
                // unselected until a connection is made.
                mImgVInfo.setSelected(false);
                mTvInfo.setText(Strings.getString(R.string.DLNA_Label_Mini_Box_Searched_device, GoogleTvStickPushControlActivity.this) + info.getName());
                Utils.showToast(GoogleTvStickPushControlActivity.this, "onCastDeviceDetected");
            }

            @Override
            public void onDataMessageReceived(String message) {
                Utils.showToast(GoogleTvStickPushControlActivity.this, message);
            }

        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        // Adds the cast route picker into the menu item inflated just above, so the inflate must
        // come first.
        mCastManager.addMediaRouterButton(menu, R.id.media_route_menu_item);
        return true;
    }

    @Override
    public void finish() {
        // Before closing, stops the notification service and stops remote playback if the player
        // is playing, paused or buffering. Cast errors are only logged, so the screen still
        // closes.
        mCastManager.stopNotificationService();
        try {
            if (mCastManager.getPlaybackStatus() == MediaStatus.PLAYER_STATE_PLAYING || mCastManager.getPlaybackStatus() == MediaStatus.PLAYER_STATE_PAUSED
                    || mCastManager.getPlaybackStatus() == MediaStatus.PLAYER_STATE_BUFFERING) {
                mCastManager.stop();
            }
        } catch (CastException e) {
            LogRatoc.writeMsg(e);
        } catch (TransientNetworkDisconnectionException e) {
            LogRatoc.writeMsg(e);
        } catch (NoConnectionException e) {
            LogRatoc.writeMsg(e);
        }
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar Up arrow closes the screen. Every item returns true, whether or not
            // it was handled.
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlna_push_center_btn_change:
                finish();// 重新选择
                break;
            case R.id.dlna_push_bottom_imgBtn_playOrPause:
                playOrPause(v);
                break;
            default:
                break;
        }
    }

    private void playOrPause(View v) {
        mPlayPause.setVisibility(View.VISIBLE);
        try {
            // The fragment toggles playback. Failures are split into a temporary network loss, no
            // connection, and any other error, each with its own dialog.
            mListener.onPlayPauseClicked(v);
        } catch (TransientNetworkDisconnectionException e) {
            Log.i(TAG, "Failed to toggle playback due to temporary network issue", e);
            Utils.showErrorDialog(this, R.string.failed_no_connection_trans);
        } catch (NoConnectionException e) {
            Log.i(TAG, "Failed to toggle playback due to network issues", e);
            Utils.showErrorDialog(this, R.string.failed_no_connection);
        } catch (Exception e) {
            Log.i(TAG, "Failed to toggle playback due to other issues", e);
            Utils.showErrorDialog(this, R.string.failed_perform_action);
        }
    }

    @Override
    public void setOnVideoCastControllerChangedListener(OnVideoCastControllerListener listener) {
        // A null listener is ignored, so the current one is kept.
        if (null != listener) {
            mListener = listener;
        }
    }

    @Override
    public void setLine1(String text) {

    }

    @Override
    public void setLine2(String text) {

    }

    @Override
    public void setImage(Bitmap bm) {

    }

    @Override
    public void setPlaybackStatus(int state) {
        Log.i(TAG, "setPlaybackStatus(): state = " + state);

        // Maps player state to the button icon. Idle and paused show play, and playing shows pause
        // (or the stop image for live streams). Buffering and other states leave the icon as it
        // is.
        switch (state) {
            case MediaStatus.PLAYER_STATE_IDLE:
                mPlayPause.setBackground(mPlayDrawable);
                mPlayPause.setVisibility(View.VISIBLE);

                break;
            case MediaStatus.PLAYER_STATE_PLAYING:
                mPlayPause.setVisibility(View.VISIBLE);
                if (mStreamType == MediaInfo.STREAM_TYPE_LIVE) {
                    mPlayPause.setBackground(mStopDrawable);
                } else {
                    mPlayPause.setBackground(mPauseDrawable);
                }
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                mPlayPause.setVisibility(View.VISIBLE);
                mPlayPause.setBackground(mPlayDrawable);
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                mPlayPause.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    @Override
    public void updateSeekbar(int position, int duration) {
        // Max is set before progress because SeekBar clamps progress to its max. A position of
        // 90000 ms against an old max of 60000 would otherwise be cut to 60000. Both values are
        // milliseconds, as formatMillis reads them.
        mSeekbar.setMax(duration);
        mSeekbar.setProgress(position);
        mStart.setText(com.google.castcompanionlibrary.utils.Utils.formatMillis(position));
        mEnd.setText(com.google.castcompanionlibrary.utils.Utils.formatMillis(duration));
    }

    @Override
    public void updateControllersStatus(boolean enabled) {
        // Disabling changes nothing. Enabling re-applies the live-stream visibility of the seek
        // bar and time labels.
        if (enabled) {
            adjustControllersForLiveStream((mStreamType == MediaInfo.STREAM_TYPE_LIVE));
        }

    }

    @Override
    public void showLoading(boolean visible) {

    }

    @Override
    public void closeActivity() {

    }

    @Override
    public void adjustControllersForLiveStream(boolean isLive) {
        // Live streams hide the seek bar and time labels. INVISIBLE keeps their layout space, so
        // the surrounding controls do not move.
        int visibility = isLive ? View.INVISIBLE : View.VISIBLE;
        mStart.setVisibility(visibility);
        mEnd.setVisibility(visibility);
        mSeekbar.setVisibility(visibility);
    }

    /**
     * Turns vertical-bar progress into remote volume at 0.01 per unit, so 40 becomes 0.4. It is
     * sent only while connected, and for programmatic progress changes as well as user drags,
     * because fromUser is not checked. Errors are only logged.
     */
    SeekBar.OnSeekBarChangeListener VSeekbarLister = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mCastManager.isConnected()) {
                try {
                    mCastManager.setVolume(progress * 0.01);
                } catch (CastException e) {
                    LogRatoc.writeMsg(e);
                } catch (TransientNetworkDisconnectionException e) {
                    LogRatoc.writeMsg(e);
                } catch (NoConnectionException e) {
                    LogRatoc.writeMsg(e);
                }
            }
        }
    };

}
