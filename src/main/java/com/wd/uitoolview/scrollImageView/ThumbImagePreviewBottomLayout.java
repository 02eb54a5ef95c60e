/*
 * Builds a bottom bar that puts a bold title at the left and an icon at the right, both picked by
 * showType from three-entry arrays. Clicks on the bar or the title send code 1 to the command
 * handler. Clicks on the icon send code 2 unless the vendor string upper-cases to RATOC, in which
 * case the icon is also made invisible. The constructor creates the children, then sets their
 * layout rules, then attaches the listeners, and each step needs the views made before it.
 */
package com.wd.uitoolview.scrollImageView;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class ThumbImagePreviewBottomLayout extends RelativeLayout
	implements android.view.View.OnClickListener{
	
	/**
	 * These ids drive both click dispatch in onClick and the RelativeLayout alignment rules.
	 */
	public static final int ID_PLAY_IMAGE 			= 0x1F;
	public static final int ID_TITLE_TEXT 		= 0x20;
	
	
	/**
	 * Indexed by mShowType, as is mTitleArray, so mShowType must be 0 to 2 or construction throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] mPlayImageArray = { R.drawable.phone_main_title_play,
			R.drawable.phone_main_title_photo, R.drawable.phone_main_title_music };
	
	private int[] mTitleArray = {
			R.string.Main_Label_Vedio,
			R.string.Main_Label_Photo,
			R.string.Main_Label_Music,
	};

	private ImageView mPlayImage;
	private TextView mTitleText;
	
	private Context mContext;
	private Handler mCmdHandler;
	private int mShowType;
	
	public ThumbImagePreviewBottomLayout(Context context, Handler cmdHandler, int showType) 
	{
		super(context);
		mContext = context;
		mCmdHandler = cmdHandler;
		mShowType = showType;
		initChildContentAndLayoutViewInfo();
		bandingClickListener();
	}
	
	/**
	 * The bar itself gets no id here, so its clicks reach onClick with whatever id the caller
	 * assigns; only 3, ID_TITLE_TEXT and ID_PLAY_IMAGE are acted on.
	 */
	protected void bandingClickListener(){
		setOnClickListener(this);
		mPlayImage.setOnClickListener( this );
		mTitleText.setOnClickListener( this );
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
			case 3:
			case ID_TITLE_TEXT :
				App.sendCommandHandlerEmptyMessage( mCmdHandler, 1 );
			break;
			case ID_PLAY_IMAGE:
				// The vendor string is upper-cased before the comparison, so any letter case of
				// RATOC matches.
				if( !AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC") ){
					App.sendCommandHandlerEmptyMessage( mCmdHandler, 2 );
				}
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches on the layout itself go through the normal handling, so its click listener fires.
		return super.onTouchEvent(event);
	}

	
	protected void initChildContentAndLayoutViewInfo(){
		initAllViewDeafultValueInfo();
        initChildViewContentInfo();
        initChildViewLayoutInfo();
	}
	
	protected void initAllViewDeafultValueInfo(){
		mPlayImage = null;
		mTitleText = null;
	}
	
	protected void initChildViewContentInfo(){
		initPalyImageContentInfo();
		initTitleTextContentInfo();
	}
	
	protected void initPalyImageContentInfo(){
		mPlayImage = new ImageView( mContext );
		mPlayImage.setId( ID_PLAY_IMAGE );
		mPlayImage.setBackgroundResource(mPlayImageArray[mShowType]);
		addView(mPlayImage);
		// INVISIBLE rather than GONE keeps the icon's bounds, which the title's top and bottom
		// alignment rules depend on.
		if(AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC")){
			mPlayImage.setVisibility(View.INVISIBLE);
		}
	}
	
	protected void initTitleTextContentInfo(){
		mTitleText = new TextView(getContext());
		mTitleText.setText( Strings.getString(mTitleArray[mShowType], mContext) );
		mTitleText.setId(ID_TITLE_TEXT);
		mTitleText.getPaint().setFakeBoldText(true);
		mTitleText.setTextColor( getResources().getColor(R.color.appwhite) );
		mTitleText.setTextSize( TypedValue.COMPLEX_UNIT_PX, 
				getResources().getDimensionPixelSize(R.dimen.main_title_size) );
		addView(mTitleText);
	}
	
	protected void initChildViewLayoutInfo(){
		initCurrentLayoutInfo();
	}
	
	/**
	 * The title is aligned to the icon's top and bottom so it spans the icon's height, and
	 * CENTER_VERTICAL gravity centers its text there. The 10 dp and 30 dp margins are converted to
	 * pixels through AppSrceenInfo.
	 */
	protected void initCurrentLayoutInfo(){	
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(ALIGN_TOP, mPlayImage.getId());
		titleLayoutParams.addRule(ALIGN_BOTTOM, mPlayImage.getId());
		titleLayoutParams.addRule(ALIGN_PARENT_LEFT);
		titleLayoutParams.leftMargin = AppSrceenInfo.getInstance().dip2px( mContext, 10.0f );
		mTitleText.setGravity(Gravity.CENTER_VERTICAL);
		mTitleText.setLayoutParams(titleLayoutParams);
	
		RelativeLayout.LayoutParams playImageLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
		playImageLayoutParams.addRule(CENTER_VERTICAL);
		playImageLayoutParams.addRule(ALIGN_PARENT_RIGHT);
		playImageLayoutParams.rightMargin = AppSrceenInfo.getInstance().dip2px( mContext, 30.0f );
		mPlayImage.setLayoutParams(playImageLayoutParams);
	}
	
	/**
	 * Reloads the title through Strings.getString for the same show type, so the text follows
	 * whatever that call returns now.
	 */
	public void setChildViewText(){
		mTitleText.setText( Strings.getString(mTitleArray[mShowType], mContext) );
	}
}
