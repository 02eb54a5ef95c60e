/*
 * Runs a full-screen photo viewer. It loads the photo list from the "mediaphoto" table, opens at
 * the intent's index, and drives a PhotoShowViewLayout through one Handler whose codes toggle play
 * mode, the slideshow and music, and start sharing, DLNA push and rotation. The slideshow runnable
 * checks every 3 s and advances one page only after a HANDLER_MSG_PLAY_IMAGE message has set
 * autoPlayImageflag. At the end of the list it wraps to the first page or stops, depending on
 * photo_playmode. Music uses the static MusicPlayerActivity.mediaPlayer; when there is none, a
 * random .mp3 found by a background scan of external storage is played.
 */
package com.wd.picplayer.showview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.wd.activities.MusicPlayerActivity;
import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.UtilTools;
import com.wd.fileshow.dlna.push.DlnaPushControlActivity;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.log.LogRatoc;
import com.wd.picplayer.iface.IPictureHandleNotifyDelegate;
import com.wd.player.bean.PlayFileBean;
import com.wd.player.sqlite.MediaDataOpt;
import com.wd.pop.ProgressWin;
import com.wd.sharepop.SharePopWindowView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ratocnew.wd.activities.R;

public class PhotoPreviewActivity extends Activity implements IPictureHandleNotifyDelegate, MediaPlayer.OnPreparedListener{
	private List<PlayFileBean> mArrayPlayFile;


	public static final int SETTING_BITMAP = 6;

    private List<String> musicList;

	private MediaPlayer photoMediaPlayer;
	public static boolean isSave = false;
	public static final int DOWNLOAD_PHOTO = 3;
	public static final int DOWNLOAD_PHOTO_SUCCUSS = 4;
	public static final int PHOTO_LOADING_SUCCUSS = 5;
	public static final int PUI_MP_PlAY = 7;
	public static final int PUI_STARTAC = 8;
	public static final int PUI_PM_SET = 9;
    private static final int HANDLER_CLOSE_PROGRESS_WIN = 11;
	private  Handler mPlayPhotoHandler;
	private PhotoShowViewLayout mPhotoShowViewLayout;
	private int mCurScreen;
	private SharePopWindowView sharePopWindowView;
	private ProgressWin progressWin;
	public static final int HANDLER_FINISH_SHARE_TO_EMAIL = 11;
	public static final int HANDLER_FINISH_SHARE_TO_FAVORITE = 12;
	public static final int HANDLER_FINISH_SHARE_TO_PHOTOS = 13;
	public static final int HANDLER_FINISH_SHARE_TO_WEIBO = 14;
	public static final int HANDLER_FINISH_SHARE_TO_WEIXIN = 15;
	public static final int HANDLER_FINISH_SHARE_TO_WEIXIN_TIMELINE = 16;
	/**
	 * 0 wraps the slideshow to the first photo at the end and shows the repeat-all icon; 1 stops
	 * at the last photo and shows the order icon.
	 */
	private int photo_playmode = 0;
	/**
	 * It is set by HANDLER_MSG_PLAY_IMAGE and cleared after each advance, so the slideshow does
	 * not move on until the current page reports its image load.
	 */
	private boolean autoPlayImageflag = false;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // When a restart is needed, the activity finishes without building any views, and the
        // finish override then clears the references.
        if(MainFrameHandleInstance.getInstance().isNeedRestartProcess(this)) {
            finish();
        }else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Non-phone devices are locked to landscape, phones to portrait.
            if (!AppSrceenInfo.getInstance().isPhoneVersion()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // The order is required: the list and index come first, then the handler, then the
            // layout (which takes the handler, list and index), then members that read the
            // layout's toolbar, and last the progress window anchored on the layout.
            receiveIntentData();
            initHandleCommand();
            initChildViewControlValue();
            initMember();
            setContentView(mPhotoShowViewLayout);
            progressWin = new ProgressWin(this, mPhotoShowViewLayout, 1);
        }
	}

	public void initChildViewControlValue(){
        mPhotoShowViewLayout = new PhotoShowViewLayout(this, mHandler, mArrayPlayFile,mCurScreen);
	}

	@SuppressLint("HandlerLeak")
	public void initHandleCommand() {
        // dispatchMessage is overridden without calling super, so only the what codes below are
        // acted on; a Runnable posted to this handler is not run.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    // The literal codes 1, 2 and 3 toggle play mode, the slideshow and music.
                    case 1:
                        playMode();
                        break;

                    case 2:
                        playPhoto();
                        break;

                    case 3:
                        musicPlayStatusChange();
                        break;

                    case DOWNLOAD_PHOTO_SUCCUSS:
                        stopAutoPic();
                        showSharePopWin();
                        break;

                    case PHOTO_LOADING_SUCCUSS:
                        finish();
                        System.gc();
                        break;

                    case SETTING_BITMAP:
                        startDlnaPushActivity();
                        break;

                    case PUI_MP_PlAY:
                        rotatepicHandler();
                        break;

                    // HANDLER_CLOSE_PROGRESS_WIN has the same value 11, so either constant closes
                    // the progress window here.
                    case HANDLER_FINISH_SHARE_TO_EMAIL:
                        showProgressWin(false);
                        break;

                    case PhotoImageViewLayout.HANDLER_MSG_PLAY_IMAGE:{
                        autoPlayImageflag = true;//当前刷新完毕以后再刷新
                        break;
                    }

                    default:
                        break;
                }
            }
        };
	}

	/**
	 * The local index read from the scroll layout shadows the mCurScreen field, so the share
	 * targets the page showing now, not the start page. The pop-up is anchored on toolbar view 61.
	 */
	private void showSharePopWin() {
		int mCurScreen = mPhotoShowViewLayout.getScrollViewLayout().getmCurScreen();
		PlayFileBean bean = mArrayPlayFile.get(mCurScreen);
		sharePopWindowView.setPlayFileBean(bean);
		sharePopWindowView.setShowProgressView(mPhotoShowViewLayout);
		sharePopWindowView.showSharePopupWindow(mPhotoShowViewLayout.getBottomToolbarLayout().getViewFromId(61), R.drawable.phone_share_pop_background_r);
	}

	/**
	 * The list is taken from the MediaDataOpt query, which replaces the empty ArrayList. The
	 * intent supplies only "currentindex", and its extras must be non-null.
	 */
	private void receiveIntentData() {
		mArrayPlayFile = new ArrayList<PlayFileBean>();
		Bundle bundle = getIntent().getExtras();
        MediaDataOpt mediadataopt = new MediaDataOpt("mediaphoto");
        mArrayPlayFile = mediadataopt.queryMediaFileNode();
		mCurScreen = bundle.getInt("currentindex");
	}

	@Override
	public void refreshPictureShowForFileNode(int idx) {
	}

	/**
	 * On the toolbar, "play selected" means the slideshow is idle. The music button mirrors
	 * whether the shared player is playing. The music scan starts here on a worker thread, so
	 * musicList can still be filling later; the synchronized list allows those concurrent adds.
	 */
	public void initMember(){
		if(MusicPlayerActivity.mediaPlayer != null && MusicPlayerActivity.mediaPlayer.isPlaying()){
			mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
		}else{
			mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
		}
		mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
		sharePopWindowView = new SharePopWindowView(this, null, 2, new PlayFileBean());
        musicList = Collections.synchronizedList(new ArrayList<String>());
        setMusicList();
        mPlayPhotoHandler = new Handler();
	}

	/**
	 * With an existing player, the first flip of the button is overwritten to match pause or
	 * start. With no player, a random track plays if the scan found any, and the button is
	 * selected only if playLocalMusic left a player behind.
	 */
	public void musicPlayStatusChange(){
        if(MusicPlayerActivity.mediaPlayer != null){
        	if(mPhotoShowViewLayout.getBottomToolbarLayout().isMusicSelected()){
        		mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
        	}else{
        		mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
        	}
            if(MusicPlayerActivity.mediaPlayer.isPlaying())
            {
                MusicPlayerActivity.mediaPlayer.pause();
                mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
            }
            else
            {
                MusicPlayerActivity.mediaPlayer.start();
                mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(true);
            }
        }else{
            // Holding the list's lock keeps the size check and the random pick consistent while
            // the scan thread may be adding entries.
            synchronized (musicList) {
            if(musicList.size() <= 0){
            	mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(false);
            }else{
                playLocalMusic(getRandomPosition());
                mPhotoShowViewLayout.getBottomToolbarLayout().setMusicSelect(MusicPlayerActivity.mediaPlayer != null);
            }
            }
        }
    }

	/**
	 * The shared player is created on first use with this activity as its prepared listener, so
	 * onPrepared starts playback.
	 */
	private void playLocalMusic(int position){
		if(MusicPlayerActivity.mediaPlayer == null){
			MusicPlayerActivity.mediaPlayer = new MediaPlayer();
			MusicPlayerActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			MusicPlayerActivity.mediaPlayer.setOnPreparedListener(this);
		}
		boolean prepared = false;
		try {
			MusicPlayerActivity.mediaPlayer.setDataSource(musicList.get(position));
			MusicPlayerActivity.mediaPlayer.prepare();
			prepared = true;
		} catch (IllegalArgumentException e) {
			LogRatoc.writeMsg(e);
		} catch (IllegalStateException e) {
			LogRatoc.writeMsg(e);
		} catch (IOException e) {
			LogRatoc.writeMsg(e);
		}
		// Any failure releases and nulls the shared player, so the next toggle builds a fresh one.
		if(!prepared){
			MusicPlayerActivity.mediaPlayer.release();
			MusicPlayerActivity.mediaPlayer = null;
			return;
		}
		MusicPlayerActivity.mediaPlayer.setOnCompletionListener(comnpletaction);
	}

	MediaPlayer.OnCompletionListener comnpletaction = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
        	try {
				stop();
				muiscPlayProcess();
			} catch (Exception e) {
				LogRatoc.writeMsg(e);
			}
        }
    };

	private void muiscPlayProcess() {
    	if (photoMediaPlayer != null) {
    		photoMediaPlayer.stop();
    		photoMediaPlayer = null;
    	}
	}

    private void stop(){
    	if(photoMediaPlayer!= null){
    		photoMediaPlayer.stop();
    		photoMediaPlayer.release();
    		photoMediaPlayer = null;
    	}
    }

	/**
	 * The result lies in [0, size): with 5 tracks and a random value of 0.73, 0.73*5 = 3.65, which
	 * truncates to 3. Callers ensure size > 0.
	 */
	private int getRandomPosition() {
		int position = (int)(Math.random()*musicList.size());
		return position;
	}

	/**
	 * The top-level listing is read on the calling thread, and the recursive walk runs on a new
	 * thread.
	 */
	private void setMusicList() {
		String sdcradPath = Environment.getExternalStorageDirectory().getPath();
		File[] files = new File(sdcradPath).listFiles();
		new Thread(new Runnable() {

			@Override
			public void run() {
				getMusicData(files);
			}
		}).start();
	}

	/**
	 * The walk is depth-first and skips hidden files and folders. A null listing, as from an
	 * unreadable folder, ends that branch. Files are kept when UtilTools.getFileType gives ".mp3",
	 * ignoring case.
	 */
	private void getMusicData(File[] files) {
		if(files != null && files.length > 0){
			for(File f:files){
				if(!f.isHidden()){
					if(f.isDirectory()){
						File[] newFileList =new File(f.getAbsolutePath()).listFiles();
						getMusicData(newFileList);
					}else{
						if(UtilTools.getFileType(f.getPath())!=null&&UtilTools.getFileType(f.getPath()).equalsIgnoreCase(".mp3")){
							musicList.add(f.getPath());
						}
					}
				}
			}
		} 
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	private void playMode(){
		if (photo_playmode == 0) {
			photo_playmode = 1;
			mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_order_bt);
        }else{
        	photo_playmode = 0;
        	mPhotoShowViewLayout.getBottomToolbarLayout().setRepeatImageSource(R.drawable.draw_player_repeat_all_bt);
        }
	}

	/**
	 * Pressing while idle deselects the play button and schedules the first step after 3000 ms.
	 * Pressing again reselects it and cancels the pending step.
	 */
	public void playPhoto(){
        if (mPhotoShowViewLayout.getBottomToolbarLayout().isPlaySelected()) {
            mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(false);
            mPlayPhotoHandler.postDelayed(runnable,3000);
        } else {
            mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
            mPlayPhotoHandler.removeCallbacks(runnable);
        }
	}

    /**
     * This forces the idle state and cancels any pending step, so sharing does not run alongside
     * the slideshow.
     */
    private void stopAutoPic(){
        if(!mPhotoShowViewLayout.getBottomToolbarLayout().isPlaySelected()){
            mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
        }
        mPlayPhotoHandler.removeCallbacks(runnable);
    }

	/**
	 * Example with 5 photos on page 2: if the flag is set, it snaps to page 3 and reschedules; if
	 * not, it only reschedules and waits for the load. On page 4, the last, mode 0 jumps to page 0
	 * and continues, while mode 1 marks the button idle and stops. After finish() nulls
	 * mArrayPlayFile, a pending step does nothing.
	 */
	Runnable runnable = new Runnable() {
	  @Override
	  public void run() {
		  if(mArrayPlayFile != null){
			  int mCurIndex = mPhotoShowViewLayout.getScrollViewLayout().getmCurScreen();
			  if (mCurIndex < mArrayPlayFile.size() -1) {
				  if(autoPlayImageflag){
					  mCurIndex = Math.min(mPhotoShowViewLayout.getScrollViewLayout().getmCurScreen() + 1, mArrayPlayFile.size()-1);
					  mPhotoShowViewLayout.getScrollViewLayout().snapToScreen(mCurIndex);
					  autoPlayImageflag = false;
				  }
	  		      mPlayPhotoHandler.postDelayed(runnable,3000);
			  } else {
		 		    if (photo_playmode == 0) {
		 		    	mCurIndex = 0;
		 		    	mPhotoShowViewLayout.handlerSnapToScreen(mCurIndex);
		 		    	mPlayPhotoHandler.postDelayed(runnable,3000);
		 		    } else {
                        mPhotoShowViewLayout.getBottomToolbarLayout().setPlaySelect(true);
                        mPlayPhotoHandler.removeCallbacks(runnable);
		 		    }
				  }
		     }
	 }
   };

	public Handler getHandler(){
		return mHandler;
	}

	public void startDlnaPushActivity() {
		int mCurScreen = mPhotoShowViewLayout.getScrollViewLayout().getmCurScreen();
		final Intent intent = new Intent(this, DlnaPushControlActivity.class);
		intent.putExtra("filePath", getFileDevPushPath());
		intent.putExtra("fileName", UtilTools.getInfoUTF8toStr(mArrayPlayFile.get(mCurScreen).getFileName()));
		intent.putExtra("fileIsLocal", mArrayPlayFile.get(mCurScreen).isLocalFile());
		intent.putExtra("fileType", mArrayPlayFile.get(mCurScreen).getFileTypeMarked());
		startActivity(intent);
	}

	/**
	 * Every entry of getallViewDataList must be a PhotoImageViewLayout, indexed the same as the
	 * pages.
	 */
	private void rotatepicHandler() {
		int viewIndex = mPhotoShowViewLayout.getScrollViewLayout().getmCurScreen();
		((PhotoImageViewLayout)mPhotoShowViewLayout.getScrollViewLayout().getallViewDataList().get(viewIndex)).rotatePic();
	}

    public String getFileDevPushPath() {
		String path = mArrayPlayFile.get(mPhotoShowViewLayout.getScrollViewLayout().getmCurScreen()).getFileDevPath();
		return path;
    }

	@Override
	public void finish() {
		super.finish();
		clearObject();
	}

	/**
	 * The layout reference is dropped after finishing, so code reached afterward must not rely on
	 * mPhotoShowViewLayout.
	 */
	private void clearObject() {
		mPhotoShowViewLayout  = null;
		mArrayPlayFile = null;
		photoMediaPlayer =null;
	}
    /**
     * progressWin exists only if onCreate went past the restart check.
     */
    public void showProgressWin(boolean isShow) {
        if (isShow) {
            progressWin.Open_Menu_PopWin();
        } else {
            progressWin.Close_Menu_PopWin();
        }
    }
}
