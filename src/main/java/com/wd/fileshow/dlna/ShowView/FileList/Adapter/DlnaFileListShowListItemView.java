/*
 * Builds one row of a file list and adds favorite and push buttons to the right of the base row's
 * thumbnail, name and info areas. There are two button sets: a device set, with a favorite layout
 * beside a push layout, and a local set, with a single favorite layout. changeItemShowStatus
 * chooses a set by whether the node is local, a document, or the vendor string is RATOC.
 * initCurrentLayoutInfo uses the same test, so the text areas end beside the set being shown.
 * Clicks become a command based on which favorite button is visible, and go to the command handler
 * as message 51 or 81.
 */
package com.wd.fileshow.dlna.ShowView.FileList.Adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.app.AppVendor;
import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowListItemView;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.sqlite.SqliteObjInStance;

import ratocnew.wd.activities.R;

public class DlnaFileListShowListItemView extends FileListShowListItemView 
{
	/**
	 * IDs 5 to 8 name layouts and 51 to 81 name buttons. onClick switches on getId(), and
	 * favoriteOptHandle sends IDs such as 51, 52 or 81 as the command, so changing a value changes
	 * what the handler receives.
	 */
	public static final int ID_FAVORITE_OPT_LAYOUT_VIEW        	= 5;
	public static final int ID_DLNA_PUSH_OPT_LAYOUT_VIEW        = 6;
	public static final int ID_FAVORITE_OPT_LOCAL_LAYOUT_VIEW 	= 7;
	public static final int ID_TOP25_DEL_LAYOUT		= 8;
	public static final int ID_FAVORITE_ADD_BUTTON             	= 51;
	public static final int ID_FAVORITE_DEL_BUTTON             	= 52;
	public static final int ID_FAVORITE_ADD_LOCAL_BUTTON        = 53;
	public static final int ID_FAVORITE_DEL_LOCAL_BUTTON        = 54;
	public static final int ID_DLNA_PUSH_BUTTON                 = 61;
	public static final int ID_TOP25_DEL_BUTTON = 81;
	
	
	protected RelativeLayout  mFavoriteOptLayout;
	protected ImageButton    mFavoriteAddButton;
	protected ImageButton    mFavoriteDelButton;
	protected RelativeLayout  mDlnaPushOptLayout;
	protected ImageButton    mDlnaPushButton;
	protected RelativeLayout  mFavoriteOptLocalLayout;
	protected ImageButton    mFavoriteAddLocalButton;
	protected ImageButton    mFavoriteDelLocalButton;
	
	/**
	 * The three visibility helpers use the option layouts, so the layouts must already exist from
	 * initFavoriteOptContentInfo by this point. The helpers set only the layouts; every button
	 * stays GONE, as it was created, until changeItemShowStatus runs.
	 */
	public DlnaFileListShowListItemView(Context context, Handler handler,int itemIndex,                       		 					FileNode fileNode) 
	{
		super(context, handler, itemIndex, fileNode);
		initFavoriteOptLayoutShow();
		InitDlnaPushOptLayoutShow();
		initFavoriteOptLocalLayoutShow();
	}
	
	/**
	 * Origin types 9 and 5 hide the device favorite layout and every other origin shows it; which
	 * button inside it shows is decided later in changeItemShowStatus.
	 */
	protected void initFavoriteOptLayoutShow()
	{
		if((mFileNode.getfileOriginType()==9) 
				||(mFileNode.getfileOriginType()==5)
				)
		{
			mFavoriteOptLayout.setVisibility(View.GONE);
		}else{
			mFavoriteOptLayout.setVisibility(View.VISIBLE);
		}
	}
	
	protected void initFavoriteOptLocalLayoutShow()
	{
		if((mFileNode.getfileOriginType()==9) 
				||(mFileNode.getfileOriginType()==5)
				)
		{
			mFavoriteOptLocalLayout.setVisibility(View.GONE);
		}else{
			mFavoriteOptLocalLayout.setVisibility(View.VISIBLE);
		}
	}
	
	protected void InitDlnaPushOptLayoutShow()
	{
		// The non-short-circuit | runs all three checks. A local file or origin 9 or 5 hides the
		// push layout, while a remote node of origin 2 shows it.
		if((mFileNode.isLocalFile()) 
				|(mFileNode.getfileOriginType()==9)
				|(mFileNode.getfileOriginType()==5))
		{
			mDlnaPushOptLayout.setVisibility(View.GONE);
		}else
		{
			mDlnaPushOptLayout.setVisibility(View.VISIBLE);
		}
	}
	
	
	@Override
	protected void initAllViewDeafultValueInfo() 
	{
		super.initAllViewDeafultValueInfo();
		mFavoriteOptLayout 		= null;
		mFavoriteAddButton      = null;
		mFavoriteDelButton      = null;
		mDlnaPushOptLayout      = null;
		mDlnaPushButton			= null;
		mFavoriteOptLocalLayout = null;
		mFavoriteAddLocalButton = null;
		mFavoriteDelLocalButton = null;
	}

	@Override
	protected void initChildViewContentInfo() 
	{
		super.initChildViewContentInfo();
		initFavoriteOptContentInfo();
	}
	
	/**
	 * Creates the three option layouts as direct children of the row, then the five buttons inside
	 * them. Every button starts GONE and not focusable, so the buttons do not take focus away from
	 * the list row. The IDs set here are the anchors for the RIGHT_OF and LEFT_OF rules in
	 * initCurrentLayoutInfo.
	 */
	protected void initFavoriteOptContentInfo() 
	{
		mFavoriteOptLayout      = new RelativeLayout(mContext);
		mFavoriteOptLayout.setId(ID_FAVORITE_OPT_LAYOUT_VIEW);
		addView(mFavoriteOptLayout);
		
		mDlnaPushOptLayout      = new RelativeLayout(mContext);
		mDlnaPushOptLayout.setId(ID_DLNA_PUSH_OPT_LAYOUT_VIEW);
		addView(mDlnaPushOptLayout);
		
		mFavoriteOptLocalLayout     = new RelativeLayout(mContext);
		mFavoriteOptLocalLayout.setId(ID_FAVORITE_OPT_LOCAL_LAYOUT_VIEW);
		addView(mFavoriteOptLocalLayout);
		
		mFavoriteAddButton = new ImageButton(mContext);
		mFavoriteAddButton.setId(ID_FAVORITE_ADD_BUTTON);
		mFavoriteAddButton.setFocusable(false);
		mFavoriteAddButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mFavoriteAddButton.setBackgroundResource(R.drawable.draw_addtofaverite_bt);
		mFavoriteAddButton.setVisibility(View.GONE);
		mFavoriteAddButton.setFocusable(false);
		mFavoriteOptLayout.addView(mFavoriteAddButton);
		
		mFavoriteDelButton = new ImageButton(mContext);
		mFavoriteDelButton.setId(ID_FAVORITE_DEL_BUTTON);
		mFavoriteDelButton.setFocusable(false);
		mFavoriteDelButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mFavoriteDelButton.setBackgroundResource(R.drawable.draw_delfromfaverite_new_bt);
		mFavoriteDelButton.setVisibility(View.GONE);
		mFavoriteAddButton.setFocusable(false);
		mFavoriteOptLayout.addView(mFavoriteDelButton);
		
		mDlnaPushButton = new ImageButton(mContext);
		mDlnaPushButton.setId(ID_DLNA_PUSH_BUTTON);
		mDlnaPushButton.setFocusable(false);
		mDlnaPushButton.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // CHROMECAST_FUNCTION_SWITCH only chooses the push button's drawable; the button's ID and
        // click handling are the same either way.
        if(App.CHROMECAST_FUNCTION_SWITCH){
            mDlnaPushButton.setBackgroundResource(R.drawable.draw_dlna_push_button);
        }else{
            mDlnaPushButton.setBackgroundResource(R.drawable.draw_dlna_push_button_new);
        }

		mDlnaPushButton.setVisibility(View.GONE);
		mDlnaPushButton.setFocusable(false);
		// When the uppercased vendor string equals RATOC, the button is created but not attached.
		// Such builds also take the local branch in changeItemShowStatus, which hides the push
		// layout.
		if (!(AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC"))) {
			mDlnaPushOptLayout.addView(mDlnaPushButton);
		}
		
		mFavoriteAddLocalButton = new ImageButton(mContext);
		mFavoriteAddLocalButton.setId(ID_FAVORITE_ADD_LOCAL_BUTTON);
		mFavoriteAddLocalButton.setFocusable(false);
		mFavoriteAddLocalButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mFavoriteAddLocalButton.setBackgroundResource(R.drawable.draw_addtofaverite_bt);
		mFavoriteAddLocalButton.setVisibility(View.GONE);
		mFavoriteAddLocalButton.setFocusable(false);
		mFavoriteOptLocalLayout.addView(mFavoriteAddLocalButton);
		
		mFavoriteDelLocalButton = new ImageButton(mContext);
		mFavoriteDelLocalButton.setId(ID_FAVORITE_DEL_LOCAL_BUTTON);
		mFavoriteDelLocalButton.setFocusable(false);
		mFavoriteDelLocalButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mFavoriteDelLocalButton.setBackgroundResource(R.drawable.draw_delfromfaverite_new_bt);
		mFavoriteDelLocalButton.setVisibility(View.GONE);
		mFavoriteDelLocalButton.setFocusable(false);
		mFavoriteOptLocalLayout.addView(mFavoriteDelLocalButton);
		
		
	}
	
	
	@Override
	protected void initChildViewLayoutInfo()
	{
		super.initChildViewLayoutInfo();
		initFavoriteOptLayoutInfo();
	}
	
	/**
	 * Lays out the row from left to right. First the thumbnail, 50dp with a 10dp left margin. Then
	 * the name, 35dp high at the top, above the info area, which runs down to the bottom. The
	 * option layouts sit at the right edge.
	 */
	@Override
	protected void initCurrentLayoutInfo()
	{
		RelativeLayout.LayoutParams  layoutParams;
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.width  = AppSrceenInfo.getInstance().dip2px(mContext,50);
		layoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext,50);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.leftMargin  = AppSrceenInfo.getInstance().dip2px(mContext,10);
		mShowThumbImageLayout.setLayoutParams(layoutParams);
		
		layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext,35);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.RIGHT_OF,mShowThumbImageLayout.getId());
		// This test is the opposite of the one in changeItemShowStatus. Keep the two in step, so
		// the text ends beside the set this row actually shows.
		if(!mFileNode.isLocalFile() && !(isFileDocument(mFileNode)) && !(AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC")) ) {
			layoutParams.addRule(RelativeLayout.LEFT_OF,mFavoriteOptLayout.getId());
		} else {
			layoutParams.addRule(RelativeLayout.LEFT_OF,mFavoriteOptLocalLayout.getId());
		}
		
		layoutParams.leftMargin  = AppSrceenInfo.getInstance().dip2px(mContext,10);
		mShowFileNameLayout.setLayoutParams(layoutParams);
		
		layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW,mShowFileNameLayout.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.RIGHT_OF,mShowThumbImageLayout.getId());
		// Same test as for the name area, so the name and info areas share their right edge.
		if(!mFileNode.isLocalFile() && !(isFileDocument(mFileNode)) && !(AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC")) ) {
			layoutParams.addRule(RelativeLayout.LEFT_OF,mFavoriteOptLayout.getId());
		} else {
			layoutParams.addRule(RelativeLayout.LEFT_OF,mFavoriteOptLocalLayout.getId());
		}
		
		layoutParams.leftMargin  = AppSrceenInfo.getInstance().dip2px(mContext,10);
		mShowFileInfoLayout.setLayoutParams(layoutParams);
		
		layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.width  = AppSrceenInfo.getInstance().dip2px(mContext,50);
		layoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext,50);
		// The device favorite layout is placed relative to the push layout: push is pinned to the
		// right edge and favorite sits just left of it.
		layoutParams.addRule(RelativeLayout.LEFT_OF,mDlnaPushOptLayout.getId());
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mFavoriteOptLayout.setLayoutParams(layoutParams);
		
		layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.width  = AppSrceenInfo.getInstance().dip2px(mContext,50);
		layoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext,50);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mDlnaPushOptLayout.setLayoutParams(layoutParams);
		
		
		// The local favorite layout takes the same right-edge slot as the push layout.
		// changeItemShowStatus hides one of the two sets, so they do not show together.
		layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.width  = AppSrceenInfo.getInstance().dip2px(mContext,50);
		layoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext,50);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mFavoriteOptLocalLayout.setLayoutParams(layoutParams);
	
	}
	
	/**
	 * Centers each wrap_content button in its own layout. The add and delete buttons of a set
	 * overlap at that center; changeItemShowStatus makes only one of them VISIBLE.
	 */
	protected void initFavoriteOptLayoutInfo()
	{
		RelativeLayout.LayoutParams  layoutParams;
		
		layoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mFavoriteAddButton.setLayoutParams(layoutParams);
		
		layoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mFavoriteDelButton.setLayoutParams(layoutParams);
		
		layoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mDlnaPushButton.setLayoutParams(layoutParams);
		
		layoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mFavoriteAddLocalButton.setLayoutParams(layoutParams);
		
		layoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mFavoriteDelLocalButton.setLayoutParams(layoutParams);
	
	}
	
	@Override
	protected void bandingClickListener()
	{
		super.bandingClickListener();
		// Push clicks on the button or on its layout both start the push.
		mFavoriteOptLayout.setOnClickListener(this);
		mFavoriteAddButton.setOnClickListener(this);
		mFavoriteDelButton.setOnClickListener(this);
		mDlnaPushOptLayout.setOnClickListener(this);
		mDlnaPushButton.setOnClickListener(this);
		
		mFavoriteOptLocalLayout.setOnClickListener(this);
		mFavoriteAddLocalButton.setOnClickListener(this);
		mFavoriteDelLocalButton.setOnClickListener(this);
		
		mFavoriteOptLayout.setOnLongClickListener(this);
		mFavoriteAddButton.setOnLongClickListener(this);
		mFavoriteDelButton.setOnLongClickListener(this);
		mDlnaPushOptLayout.setOnLongClickListener(this);
		
		mFavoriteOptLocalLayout.setOnLongClickListener(this);
		mFavoriteAddLocalButton.setOnLongClickListener(this);
		mFavoriteDelLocalButton.setOnLongClickListener(this);
	}
	
	/**
	 * Runs the base click handling first, then routes by view ID. All six favorite IDs, local or
	 * not, go to favoriteOptHandle. The two push IDs send the push message and then fall into
	 * default, which only breaks.
	 */
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		Log.i("onLongClick", "DlnaFileListShowListItemView click "+ v.getId());
		switch(v.getId())
		{
		case ID_FAVORITE_OPT_LOCAL_LAYOUT_VIEW:
		case ID_FAVORITE_ADD_LOCAL_BUTTON:
		case ID_FAVORITE_DEL_LOCAL_BUTTON:
				
		case ID_FAVORITE_OPT_LAYOUT_VIEW:
		case ID_FAVORITE_ADD_BUTTON:
		case ID_FAVORITE_DEL_BUTTON:
			favoriteOptHandle(v.getId());
			break;
		case ID_DLNA_PUSH_OPT_LAYOUT_VIEW:
		case ID_DLNA_PUSH_BUTTON:
			startDlnaPushActivity(v);
		default:
			break;
		}
	}
	
	@Override
	public boolean onLongClick(View v) 
	{
		// Calls the base handler but always returns true, so the long press is consumed and no
		// click follows it.
		super.onLongClick(v);
		return true;
	}
	
	// The command sent depends on which favorite button is currently visible, not on the clicked view.
	protected void favoriteOptHandle(int nCmdID)
	{
		// Turns the clicked ID into a command. A visible add button gives 51; a visible delete
		// button gives 81 for origin type 1 and 52 otherwise. For example, tapping the local
		// layout (7) while the local delete button shows on an origin-2 node sends 52. If no
		// favorite button is VISIBLE, the clicked ID is kept.
		if((nCmdID!=ID_DLNA_PUSH_BUTTON)&&(nCmdID!=ID_DLNA_PUSH_OPT_LAYOUT_VIEW))
		{
			if((mFavoriteAddButton.getVisibility()==View.VISIBLE)||(mFavoriteAddLocalButton.getVisibility()==View.VISIBLE) ) 
			{
				nCmdID = ID_FAVORITE_ADD_BUTTON;
			}else if((mFavoriteDelButton.getVisibility()==View.VISIBLE)||(mFavoriteDelLocalButton.getVisibility()==View.VISIBLE)) 
			{
				if(mFileNode.getfileOriginType() == 1) {
					nCmdID = ID_TOP25_DEL_BUTTON;
				}else {
					nCmdID = ID_FAVORITE_DEL_BUTTON;
				}
			}
		}
		
		// A click on the device favorite layout (5) with no visible button sends nothing. Any
		// other unresolved ID, such as the local layout's 7, is sent as it is, with message 51,
		// the item index and the node.
		if(nCmdID!=ID_FAVORITE_OPT_LAYOUT_VIEW)
		{
			App.sendCommandHandlerMessage(mCmdHandler,51,nCmdID,mItemIndex, mFileNode);
		}
	}
	
	public void startDlnaPushActivity(View v)
	{
		// Sends message 81 with the item index, -1 and the push layout view as the object, rather
		// than the clicked view v.
		App.sendCommandHandlerMessage(mCmdHandler,81,mItemIndex,-1,mDlnaPushOptLayout);
	}
	
	public String getFileDevPushPath()
	{

        String fileNodeDevPath = mFileNode.getFileDevPath();
		return fileNodeDevPath;
	}
	
	/**
	 * Until this runs, every favorite and push button stays GONE, as it was created. Clicks before
	 * then keep the clicked ID in favoriteOptHandle.
	 */
	@Override
	public void changeItemShowStatus() {
		super.changeItemShowStatus();
		
		if ( mFileNode.getfileOriginType() == 2 ) {
			
		} else if ( mFileNode.getfileOriginType() == 1 ) { 
			
		}
		
		// Local files, documents and RATOC builds only use the local favorite buttons.
        if((mFileNode.isLocalFile()) || (isFileDocument(mFileNode)) || (AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC")) ) {
        	
			showLocalOrDocitem();
		} else {
			
			showDeviceItem();
		}
	}
	
	// Every file whose type mark is not one of 2 to 7 counts as a document.
	private boolean isFileDocument( FileNode file ) {
		
		// Reads the type mark from this row's mFileNode. For example, mark 4 gives false, while
		// mark 1 or 8 gives true.
		boolean isDoc = true;
		if ( mFileNode.getFileTypeMarked() == 2 ||
			mFileNode.getFileTypeMarked() == 3 ||
			mFileNode.getFileTypeMarked() == 4 ||
			mFileNode.getFileTypeMarked() == 5 ||
			mFileNode.getFileTypeMarked() == 6 ||
			mFileNode.getFileTypeMarked() == 7 ) {
			isDoc = false;
		}
		
		return isDoc;
	}
	
	private void showLocalOrDocitem() {
		
		// Hides the whole device set so that only the local layout can show; origins 9 and 5 then
		// hide that too, leaving the row with no buttons.
		mDlnaPushOptLayout.setVisibility(View.GONE); 
		mDlnaPushButton.setVisibility(View.GONE); 
		mFavoriteOptLayout.setVisibility(View.GONE);
		mFavoriteAddButton.setVisibility(View.GONE);
		mFavoriteDelButton.setVisibility(View.GONE);
		
		mFavoriteOptLocalLayout.setVisibility(View.VISIBLE);
		if((mFileNode.getfileOriginType()==9) 
				||(mFileNode.getfileOriginType()==5)) {
			mFavoriteOptLocalLayout.setVisibility(View.GONE);
			
		} else if ( mFileNode.getfileOriginType() == 1 ) { 
			
			// Origin type 1 always offers delete, drawn with draw_delfromtop25_btn, and needs no
			// database lookup.
			mFavoriteDelLocalButton.setVisibility(View.VISIBLE);
			mFavoriteAddLocalButton.setVisibility(View.GONE);
			
			mFavoriteDelLocalButton.setBackgroundResource(R.drawable.draw_delfromtop25_btn);
			
		}else {
			// Looks up a record for the registered user's UID, the node's file path and kind 2. A
			// hit shows delete with the normal favorite delete drawable; a miss shows add. The
			// other button is INVISIBLE rather than GONE.
			int nUID           = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
			int nFileKind      = 2;
			if ( SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(nUID,mFileNode.getFilePath(),nFileKind)) {
				mFavoriteAddLocalButton.setVisibility(View.INVISIBLE);
				mFavoriteDelLocalButton.setVisibility(View.VISIBLE);
				mFavoriteDelLocalButton.setBackgroundResource(R.drawable.draw_delfromfaverite_new_bt);
			}else {
				mFavoriteAddLocalButton.setVisibility(View.VISIBLE);
				mFavoriteDelLocalButton.setVisibility(View.INVISIBLE);
			}
			
		}
	}
	
	private void showDeviceItem() {
		
		// The device-set counterpart of showLocalOrDocitem. The local layout and its buttons are
		// hidden, and the push button and layout are always shown, even for origins 9 and 5, where
		// the favorite layout is hidden.
		mFavoriteOptLocalLayout.setVisibility(View.GONE);
		mFavoriteAddLocalButton.setVisibility(View.GONE);
		mFavoriteDelLocalButton.setVisibility(View.GONE);
		
		
		mDlnaPushButton.setVisibility(View.VISIBLE);
		mDlnaPushOptLayout.setVisibility(View.VISIBLE); 
		mFavoriteOptLayout.setVisibility(View.VISIBLE);
		if((mFileNode.getfileOriginType()==9) 
				||(mFileNode.getfileOriginType()==5)) {
			mFavoriteOptLayout.setVisibility(View.GONE);
			
		} else if ( mFileNode.getfileOriginType() == 1 ) { 
			
			mFavoriteDelButton.setVisibility(View.VISIBLE);
			mFavoriteAddButton.setVisibility(View.GONE);
			
			mFavoriteDelButton.setBackgroundResource(R.drawable.draw_delfromtop25_btn);
			
		}else {
			// Same lookup as the local branch (UID, file path, kind 2), so a node's favorite state
			// looks the same whichever set shows it.
			int nUID           = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
			int nFileKind      = 2;
			if ( SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord( nUID,mFileNode.getFilePath(),nFileKind ) ){
				mFavoriteAddButton.setVisibility(View.INVISIBLE);
				mFavoriteDelButton.setBackgroundResource(R.drawable.draw_delfromfaverite_new_bt);
				mFavoriteDelButton.setVisibility(View.VISIBLE);
			}else {
				mFavoriteAddButton.setVisibility(View.VISIBLE);
				mFavoriteDelButton.setVisibility(View.INVISIBLE);
			}
			
		}
	}
}
