/*
 * Builds the picture player's bottom toolbar in code: a horizontal row of cells for repeat, music,
 * play, share, DLNA push and rotate, each cell a LinearLayout wrapping one ImageButton. A tap on a
 * cell or its button is turned in onClick into a fixed message code and handed to the Handler
 * given at construction, so the owning screen reacts to commands without touching the views. The
 * constructor's setup runs in a fixed order: views are reset, then created and attached, then
 * given layout params, then wired to the listener. The layout-param step dereferences the views
 * the creation step made. The remaining public methods let the owner read and change button state
 * (selected, enabled, image) after setup.
 */
package com.wd.picplayer.showview;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.wd.activities.MusicPlayerActivity;
import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;

import java.util.Locale;

import ratocnew.wd.activities.R;

/**
 * @Description: 此类为图片播放器的底部工具栏布局
 */

public class BottomToolbarLayout extends LinearLayout implements View.OnClickListener {

   /**
    * 底部工具栏中循环布局的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT = 3;

   /**
    * 底部工具栏中播放布局的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_PLAY_LAYOUT = 4;

   /**
    * 底部工具栏中音乐布局的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_MUSIC_SELECT_LAYOUT = 5;

   /**
    * 底部工具栏中分享布局的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_FORWARD_LAYOUT = 6;

   /**
    * 底部工具栏中DLNA传送布局的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_DLNA_PUSH_LAYOUT = 7;

   /**
    * 底部工具栏中旋转图形布局的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_ROTATEPIC_LAYOUT = 81;

   /**
    * 底部工具栏中循环按钮的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON = 31;

   /**
    * 底部工具栏中播放按钮的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON = 41;

   /**
    * 底部工具栏中音乐按钮的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON = 51;

   /**
    * 底部工具栏中分享按钮的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON = 61;

   /**
    * 底部工具栏中DLNA传送按钮的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON = 71;

   /**
    * 底部工具栏中旋转图形按钮的ID
    */
   public static final int ID_BOTTOM_TOOLBAR_ROTATEPIC_IMGBUTTON = 82;

   /**
    * 底部工具栏循环播放模式中操作的处理信息
    */
   public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND = 1;

   /**
    * 工具栏是否播放的处理信息
    */
   public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND = 2;

   /**
    * 底部工具栏音乐操作的处理信息
    */
   public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_MUSIC_SELECT_COMMAND = 3;

   /**
    * 底部工具栏分享操作的处理信息
    */
   public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND = 4;

   /**
    * 底部工具栏DLNA传送操作的处理信息
    */
   public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND = 6;

   /**
    * 底部工具栏旋转图形操作的处理信息
    */
   public static final int HANDER_MESSAGE_BOTTOM_TOOLBAR_ROTATEPIC_COMMAND = 7;

   /**
    * 视图上下文对象
    */
   private Context mContext = null;

   /**
    * 命令响应处理类
    */
   private Handler mComHandler = null;

   /**
    * 底部工具栏循环布局
    */
   private LinearLayout mRepeatLayout = null;

   /**
    * 底部工具栏播放布局
    */
   private LinearLayout mPlayLayout = null;

   /**
    * 底部工具栏音乐布局
    */
   private LinearLayout mMusicSelectLayout = null;

   /**
    * 底部工具栏分享图形布局
    */
   private LinearLayout mForwardLayout = null;

   /**
    * 底部工具栏DLNA传送布局
    */
   private LinearLayout mDLnaPushLayout = null;

   /**
    * 底部工具栏旋转图形布局
    */
   private LinearLayout mRotateLayout = null;

   /**
    * 底部工具栏循环显示按钮
    */
   private ImageButton mImgBtnRepeat = null;

   /**
    * 底部工具栏播放显示按钮
    */
   private ImageButton mImgBtnPlay = null;

   /**
    * 底部工具栏音乐显示选择按钮
    */
   private ImageButton mImgBtnMusicSelect = null;

   /**
    * 底部工具栏分享按钮
    */
   private ImageButton mImgBtnForward = null;

   /**
    * 底部工具栏DLNA传送选择按钮
    */
   private ImageButton mImgBtnDlnaPush = null;

   /**
    * 底部工具栏旋转图形选择按钮
    */
   private ImageButton mImgBtnRotatePic = null;

   /**
    * The context is used to create every child view and to convert dp sizes. comHandler receives
    * every toolbar command, and the whole toolbar is built before the constructor returns.
    */
   public BottomToolbarLayout(Context context, Handler comHandler) {
      super(context);
      this.mContext = context;
      this.mComHandler = comHandler;
      setGravity(Gravity.CENTER);
      initChildContentAndLayoutViewInfo();
   }

   /**
    * @Title: initChildContentAndLayoutViewInfo
    * @return void
    * @throws
    * @Description: 初始化子视图内容、布局参数及点击监听
    */
   public void initChildContentAndLayoutViewInfo() {
      // The order matters. Layout params and listeners are applied to fields that are still null
      // until initChildViewContentInfo has created the views.
      initAllViewDeafultValueInfo();
      initChildViewContentInfo();
      initChildViewLayoutInfo();
      bandingClickListener();
   }

   /**
    * @Title: initAllViewDeafultValueInfo
    * @return void
    * @throws
    * @Description: 重置所有子视图引用为默认值
    */
   public void initAllViewDeafultValueInfo() {
      mRepeatLayout = null;
      mPlayLayout = null;
      mMusicSelectLayout = null;
      mForwardLayout = null;
      mDLnaPushLayout = null;
      mImgBtnRepeat = null;
      mImgBtnPlay = null;
      mImgBtnMusicSelect = null;
      mImgBtnForward = null;
      mImgBtnDlnaPush = null;
      mImgBtnRotatePic = null;
   }

   /**
    * Children are added in call order, so the row reads left to right as repeat, music, play,
    * share, DLNA, rotate. This differs from the order of the ID constants. Reordering these calls
    * moves the buttons on screen.
    */
   public void initChildViewContentInfo() {
      initRepeatContentInfo();
      initMusicSelectContentInfo();
      initPlayContentInfo();
      initForwardContentInfo();
      initDlnaPushContentInfo();
      initRotateCompaneInfo();
   }

   /**
    * @Title: initRepeatContentInfo
    * @Description: 底部工具栏循环布局具体信息
    */
   protected void initRepeatContentInfo() {
      // Layout IDs (3 to 7 and 81) and button IDs (31 to 82) are all distinct, because onClick
      // tells every tappable view apart with a single switch on getId().
      mRepeatLayout = new LinearLayout(mContext);
      mRepeatLayout.setId(ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT);
      mRepeatLayout.setGravity(Gravity.CENTER);
      addView(mRepeatLayout);
      mImgBtnRepeat = new ImageButton(mContext);
      mImgBtnRepeat.setId(ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON);
      mImgBtnRepeat.setBackgroundColor(getResources().getColor(R.color.appbgback));
      mImgBtnRepeat.setImageResource(R.drawable.draw_player_repeat_all_bt);
      mRepeatLayout.addView(mImgBtnRepeat);
   }

   /**
    * @Title: initPlayContentInfo
    * @Description: 底部工具栏播放布局具体信息
    */
   protected void initPlayContentInfo() {
      mPlayLayout = new LinearLayout(mContext);
      mPlayLayout.setId(ID_BOTTOM_TOOLBAR_PLAY_LAYOUT);
      mPlayLayout.setGravity(Gravity.CENTER);
      addView(mPlayLayout);
      mImgBtnPlay = new ImageButton(mContext);
      mImgBtnPlay.setId(ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON);
      mImgBtnPlay.setBackgroundColor(getResources().getColor(R.color.appbgback));
      mImgBtnPlay.setImageResource(R.drawable.draw_play_button);
      mPlayLayout.addView(mImgBtnPlay);
   }

   /**
    * @Title: initMusicSelectContentInfo
    * @Description: 底部工具栏播放音乐布局具体信息
    */
   protected void initMusicSelectContentInfo() {
      mMusicSelectLayout = new LinearLayout(mContext);
      mMusicSelectLayout.setId(ID_BOTTOM_TOOLBAR_MUSIC_SELECT_LAYOUT);
      mMusicSelectLayout.setGravity(Gravity.CENTER);
      addView(mMusicSelectLayout);
      mImgBtnMusicSelect = new ImageButton(mContext);
      mImgBtnMusicSelect.setId(ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON);
      mImgBtnMusicSelect.setBackgroundColor(getResources().getColor(R.color.appbgback));
      mImgBtnMusicSelect.setImageResource(R.drawable.draw_musicpause_button);
      // Checked only once, at build time. If no music player instance exists yet, the music button
      // starts disabled. Nothing in this class enables it again later.
      if (MusicPlayerActivity.mediaPlayer == null) {
         mImgBtnMusicSelect.setEnabled(false);
      }
      mMusicSelectLayout.addView(mImgBtnMusicSelect);
   }

   /**
    * @Title: initForwardContentInfo
    * @Description: 底部工具栏播放分享布局具体信息
    */
   protected void initForwardContentInfo() {
      mForwardLayout = new LinearLayout(mContext);
      mForwardLayout.setId(ID_BOTTOM_TOOLBAR_FORWARD_LAYOUT);
      mForwardLayout.setGravity(Gravity.CENTER);
      addView(mForwardLayout);
      mImgBtnForward = new ImageButton(mContext);
      mImgBtnForward.setId(ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON);
      mImgBtnForward.setBackgroundColor(getResources().getColor(R.color.appbgback));
      mImgBtnForward.setImageResource(R.drawable.draw_share_bt);
      mForwardLayout.addView(mImgBtnForward);
   }

   /**
    * @Title: initDlnaPushContentInfo
    * @Description: 底部工具栏DLNA传送布局具体信息
    */
   protected void initDlnaPushContentInfo() {
      mDLnaPushLayout = new LinearLayout(mContext);
      mDLnaPushLayout.setId(ID_BOTTOM_TOOLBAR_DLNA_PUSH_LAYOUT);
      mDLnaPushLayout.setGravity(Gravity.CENTER);
      // For the vendor string "RATOC", compared after upper-casing, the DLNA cell is hidden and
      // never added to the row, so only five cells share the width. The button is still created
      // and placed inside the detached cell, so later code that touches mImgBtnDlnaPush or
      // mDLnaPushLayout does not meet null.
      if (AppVendor.APP_VENDOR_INFO.toUpperCase(Locale.getDefault()).equals("RATOC")) {
         mDLnaPushLayout.setVisibility(View.GONE);
      } else {
         addView(mDLnaPushLayout);
      }
      mImgBtnDlnaPush = new ImageButton(mContext);
      mImgBtnDlnaPush.setId(ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON);
      mImgBtnDlnaPush.setBackgroundColor(getResources().getColor(R.color.appbgback));
      // The Chromecast switch only chooses which of two DLNA button images is shown. The button's
      // ID and its command stay the same.
      if (App.CHROMECAST_FUNCTION_SWITCH == true) {
         mImgBtnDlnaPush.setImageResource(R.drawable.draw_dlna_push_button_pic);
      } else {
         mImgBtnDlnaPush.setImageResource(R.drawable.draw_dlna_push_button_pic_new);
      }
      mDLnaPushLayout.addView(mImgBtnDlnaPush);
   }

   /**
    * @Title: initRotateCompaneInfo
    * @Description: 底部工具栏旋转图形布局具体信息
    */
   protected void initRotateCompaneInfo() {
      mRotateLayout = new LinearLayout(mContext);
      mRotateLayout.setId(ID_BOTTOM_TOOLBAR_ROTATEPIC_LAYOUT);
      mRotateLayout.setGravity(Gravity.CENTER);
      addView(mRotateLayout);
      mImgBtnRotatePic = new ImageButton(mContext);
      mImgBtnRotatePic.setId(ID_BOTTOM_TOOLBAR_ROTATEPIC_IMGBUTTON);
      mImgBtnRotatePic.setBackgroundColor(getResources().getColor(R.color.appbgback));
      mImgBtnRotatePic.setImageResource(R.drawable.draw_photo_rotate_button);
      mRotateLayout.addView(mImgBtnRotatePic);
   }

   /**
    * Must run after initChildViewContentInfo. initCurrentLayoutInfo sizes the cells inside this
    * row, and the later calls make each button fill its cell.
    */
   public void initChildViewLayoutInfo() {
      initCurrentLayoutInfo();
      initRepeatLayoutInfo();
      initPlayLayoutInfo();
      initMusicSelectLayoutInfo();
      initForwardLayoutInfo();
      initDlnaPushLayoutInfo();
      initRotateLayoutInfo();
   }

   /**
    * 
    * @Title: initCurrentLayoutInfo
    * @Description: 底部工具栏当前布局参数信息
    */
   public void initCurrentLayoutInfo() {
      // Every cell gets weight 1 with WRAP_CONTENT width, so the row's leftover width is split
      // equally among the visible cells on top of each cell's content width. The height is fixed
      // at 56 dp, converted to pixels for the current screen. With six cells visible, each cell
      // gets one sixth of the spare width.
      LinearLayout.LayoutParams mRepeatLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
      mRepeatLayoutParams.weight = 1;
      mRepeatLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
      mRepeatLayout.setLayoutParams(mRepeatLayoutParams);
      LinearLayout.LayoutParams mPlayLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
      mPlayLayoutParams.weight = 1;
      mPlayLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
      mPlayLayout.setLayoutParams(mPlayLayoutParams);
      LinearLayout.LayoutParams mMusicSelectLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
      mMusicSelectLayoutParams.weight = 1;
      mMusicSelectLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
      mMusicSelectLayout.setLayoutParams(mMusicSelectLayoutParams);
      LinearLayout.LayoutParams mForwardLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
      mForwardLayoutParams.weight = 1;
      mForwardLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
      mForwardLayout.setLayoutParams(mForwardLayoutParams);
      // Uses the same vendor test as initDlnaPushContentInfo, so layout params are given only to a
      // DLNA cell that was actually added to the row.
      if (!AppVendor.APP_VENDOR_INFO.toUpperCase(Locale.getDefault()).equals("RATOC")) {
         LinearLayout.LayoutParams mDlnaLayoutParams = new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.WRAP_CONTENT,
               LinearLayout.LayoutParams.WRAP_CONTENT);
         mDlnaLayoutParams.weight = 1;
         mDlnaLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
         mDLnaPushLayout.setLayoutParams(mDlnaLayoutParams);
      }
      LinearLayout.LayoutParams mRotateLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
      mRotateLayoutParams.weight = 1;
      mRotateLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 56);
      mRotateLayout.setLayoutParams(mRotateLayoutParams);
   }

   /**
    * @Title: initRepeatLayoutInfo
    * @Description: 底部工具栏循环布局具体信息
    */
   public void initRepeatLayoutInfo() {
      // The button fills its whole 56 dp cell. A tap anywhere in the cell therefore usually lands
      // on the button rather than the cell, and both map to the same command.
      LinearLayout.LayoutParams mRepeatImgBtnLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      mRepeatImgBtnLayoutParams.gravity = Gravity.CENTER;
      mImgBtnRepeat.setLayoutParams(mRepeatImgBtnLayoutParams);
   }

   /**
    * @Title: initPlayLayoutInfo
    * @Description: 底部工具栏播放布局具体信息
    */
   public void initPlayLayoutInfo() {
      LinearLayout.LayoutParams mPlayImgBtnLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      mPlayImgBtnLayoutParams.gravity = Gravity.CENTER;
      mImgBtnPlay.setLayoutParams(mPlayImgBtnLayoutParams);
   }

   /**
    * @Title: initMusicSelectLayoutInfo
    * @Description: 底部工具栏播放音乐布局具体信息
    */
   public void initMusicSelectLayoutInfo() {
      LinearLayout.LayoutParams mMusicSelectImgBtnLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      mMusicSelectImgBtnLayoutParams.gravity = Gravity.CENTER;
      mImgBtnMusicSelect.setLayoutParams(mMusicSelectImgBtnLayoutParams);
   }

   /**
    * @Title: initForwardLayoutInfo
    * @Description: 底部工具栏播放分享布局具体信息
    */
   public void initForwardLayoutInfo() {
      LinearLayout.LayoutParams mRatocImageButtonLayoutParamsForward = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      mRatocImageButtonLayoutParamsForward.gravity = Gravity.CENTER;
      mImgBtnForward.setLayoutParams(mRatocImageButtonLayoutParamsForward);
   }

   /**
    * @Title: initDlnaPushLayoutInfo
    * @Description: 底部工具栏DLNA传送布局具体信息
    */
   public void initDlnaPushLayoutInfo() {
      LinearLayout.LayoutParams mDlnaImageButtonLayoutParamsForward = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      mDlnaImageButtonLayoutParamsForward.gravity = Gravity.CENTER;
      mImgBtnDlnaPush.setLayoutParams(mDlnaImageButtonLayoutParamsForward);
   }

   /**
    * @Title: initRotateLayoutInfo
    * @Description: 底部工具栏旋转图形布局具体信息
    */
   public void initRotateLayoutInfo() {
      LinearLayout.LayoutParams mRotateImageButtonLayoutParamsForward = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      mRotateImageButtonLayoutParamsForward.gravity = Gravity.CENTER;
      mImgBtnRotatePic.setLayoutParams(mRotateImageButtonLayoutParamsForward);
   }

   /**
    * @Title: bandingClickListener
    * @Description: 底部工具栏响应处理事件监听设置
    */
   protected void bandingClickListener() {
      // For the first five cells both the cell and its button call onClick, so either one sends
      // the command. For the rotate cell only the button is registered here.
      mRepeatLayout.setOnClickListener(this);
      mImgBtnRepeat.setOnClickListener(this);
      mPlayLayout.setOnClickListener(this);
      mImgBtnPlay.setOnClickListener(this);
      mMusicSelectLayout.setOnClickListener(this);
      mImgBtnMusicSelect.setOnClickListener(this);
      mForwardLayout.setOnClickListener(this);
      mImgBtnForward.setOnClickListener(this);
      mDLnaPushLayout.setOnClickListener(this);
      mImgBtnDlnaPush.setOnClickListener(this);
      mImgBtnRotatePic.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      // Each cell ID and its button ID fall through to the same message. Only the integer code
      // reaches mComHandler, through App.sendCommandHandlerEmptyMessage; no view or extra data
      // goes with it. The codes used are 1, 2, 3, 4, 6 and 7. Views with any other ID reach the
      // default branch and only log.
      switch (v.getId()) {
      case ID_BOTTOM_TOOLBAR_REPEAT_LAYOUT:
      case ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON:
         // 切换循环播放模式
         App.sendCommandHandlerEmptyMessage(mComHandler,
               HANDER_MESSAGE_BOTTOM_TOOLBAR_REPEAT_COMMAND);
         Log.i("Handler", "repeat");
         break;
      case ID_BOTTOM_TOOLBAR_PLAY_LAYOUT:
      case ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON:
         App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_BOTTOM_TOOLBAR_PLAY_COMMAND);
         Log.i("Handler", "Play");
         break;
      case ID_BOTTOM_TOOLBAR_MUSIC_SELECT_LAYOUT:
      case ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON:
         App.sendCommandHandlerEmptyMessage(mComHandler,
               HANDER_MESSAGE_BOTTOM_TOOLBAR_MUSIC_SELECT_COMMAND);
         Log.i("Handler", "music select");
         break;
      case ID_BOTTOM_TOOLBAR_FORWARD_LAYOUT:
      case ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON:
         App.sendCommandHandlerEmptyMessage(mComHandler,
               HANDER_MESSAGE_BOTTOM_TOOLBAR_FORWARD_COMMAND);
         break;
      case ID_BOTTOM_TOOLBAR_DLNA_PUSH_LAYOUT:
      case ID_BOTTOM_TOOLBAR_DLNA_PUSH_IMGBUTTON:
         App.sendCommandHandlerEmptyMessage(mComHandler,
               HANDER_MESSAGE_BOTTOM_TOOLBAR_DLNA_PUSH_COMMAND);
         break;
      case ID_BOTTOM_TOOLBAR_ROTATEPIC_LAYOUT:
      case ID_BOTTOM_TOOLBAR_ROTATEPIC_IMGBUTTON:
         App.sendCommandHandlerEmptyMessage(mComHandler,
               HANDER_MESSAGE_BOTTOM_TOOLBAR_ROTATEPIC_COMMAND);
         break;
      default:
         Log.i("Handler", "default");
         break;
      }
   }

   /**
    * @Title: setRepeatImageSource
    * @param id
    * @return void
    * @throws
    * @Description: 设置循环按钮图片资源
    */
   public void setRepeatImageSource(final int id) {
      // id is a drawable resource ID, not a view ID. The owner passes whichever repeat-mode icon
      // matches the current mode.
      mImgBtnRepeat.setImageResource(id);
   }

   /**
    * @Title: isMusicSelected
    * @return boolean
    * @throws
    * @Description: 判定音乐按钮是否设置中
    */
   public boolean isMusicSelected() {
      // Reports the View selected flag, which only setMusicSelect changes in this class. It starts
      // false, even though the initial image is the pause icon.
      return mImgBtnMusicSelect.isSelected();
   }

   /**
    * @Title: setMusicSelect
    * @param setting
    * @return void
    * @throws
    * @Description: 设置音乐按钮
    */
   public void setMusicSelect(final boolean setting) {
      // The image is chosen from the selected flag just set. Selected shows the pause icon, and
      // unselected shows the play icon.
      mImgBtnMusicSelect.setSelected(setting);
      if (mImgBtnMusicSelect.isSelected()) {
         mImgBtnMusicSelect.setImageResource(R.drawable.draw_musicpause_button);
      } else {
         mImgBtnMusicSelect.setImageResource(R.drawable.draw_musicplay_button);
      }
   }

   /**
    * @Title: isPlaySelected
    * @return boolean
    * @throws
    * @Description: 获取播放按钮状态
    */
   public boolean isPlaySelected() {
      return mImgBtnPlay.isSelected();
   }

   /**
    * @Title: setPlaySelect
    * @param setting
    * @return void
    * @throws
    * @Description: 设置播放按钮状态
    */
   public void setPlaySelect(final boolean setting) {
      // Only the selected flag changes here. Unlike setMusicSelect, no image resource is swapped,
      // so any change in look has to come from the play button's drawable itself.
      mImgBtnPlay.setSelected(setting);
   }

   /**
    * @Title: getViewFromId
    * @param id
    * @return View
    * @throws
    * @Description: 根据指定按钮id获取对应的view对象
    */
   public View getViewFromId(final int id) {
      // Covers only the repeat, play, music and share buttons. The DLNA and rotate button IDs,
      // every cell ID and unknown IDs all return null, so callers must check the result.
      View v = null;
      switch (id) {
      case ID_BOTTOM_TOOLBAR_REPEAT_IMGBUTTON:
         v = mImgBtnRepeat;
         break;
      case ID_BOTTOM_TOOLBAR_PLAY_IMGBUTTON:
         v = mImgBtnPlay;
         break;
      case ID_BOTTOM_TOOLBAR_MUSIC_SELECT_IMGBUTTON:
         v = mImgBtnMusicSelect;
         break;
      case ID_BOTTOM_TOOLBAR_FORWARD_IMGBUTTON:
         v = mImgBtnForward;
         break;
      default:
         break;
      }
      return v;
   }

   /**
    * The cell and the button are enabled together so that the rotate control becomes active as a
    * unit.
    */
   public void setRotateBtnEnable() {
      mRotateLayout.setEnabled(true);
      mImgBtnRotatePic.setEnabled(true);
   }

   /**
    * Disables the cell and the button together. A disabled button ignores taps, so no rotate
    * command reaches mComHandler while this holds.
    */
   public void setRotateBtnUnenable() {
      mRotateLayout.setEnabled(false);
      mImgBtnRotatePic.setEnabled(false);
   }
}
