/*
 * Lays out a toolbar view pinned to the top with a content view filling the space below it. One
 * Handler is shared by both children as their command channel. It routes requests to open a
 * FileNode and to clear the search layout. Opening a node with marked type 1 either calls a folder
 * hook or copies the node's path to the clipboard, depending on the open type. Any other node is
 * passed to FileNodeOpen. queryDataForSort changes the sort order and reloads the content.
 */
package com.wd.basicframe.ShowView.FileList;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.wd.app.AppSrceenInfo;
import com.wd.app.tool.UtilTools;
import com.wd.basicframe.ShowView.HandleLayer.FileListLogicLayer;
import com.wd.basicframe.ShowView.RightShowView;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.fileopen.FileNodeOpen;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class FileListShowView extends RightShowView {

	/**
	 * Codes dispatched by mHandler. For the open message, arg1 carries the open type and obj
	 * carries the FileNode.
	 */
	public static final int HANDLER_MESSAGE_FILESHOW_OPEN_FILENODE = 11;
	public static final int HANDLER_MESSAGE_FILESHOW_CLEAR_SEARCH = 12;

	
	protected Context mContext;

	/**
	 * Fixed ids give the content view an anchor, so it can be placed BELOW the toolbar.
	 */
	public static final int ID_TOOL_BAR_LAYOUT = 1;
	public static final int ID_SHOW_VIEW_LAYOUT = 2;

	
	protected FileListToolBarView mToolbarLayout;
	protected FileListShowContentView mShowViewLayout;
	
	protected Handler mHandler;

	public FileListShowView( Context context,FileListToolBarView toolBarView,FileListShowContentView showContentView ){
		
		super( context );
		mContext = context;
		
		// The handler must be created before the children are wired, because both receive
		// mHandler. Reversing these calls would hand them null.
		initHandleCommand();
		initChildContentAndLayoutViewInfo( toolBarView,showContentView );
		
	}

	protected void initHandleCommand(){
		
		// Overriding dispatchMessage sends every message through this switch on the constructing
		// thread's looper. Unknown codes are dropped.
		mHandler = new Handler(){
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case HANDLER_MESSAGE_FILESHOW_OPEN_FILENODE:
					handlerMessageForOpenFileNode( msg.arg1,(FileNode) msg.obj );
					break;
				case HANDLER_MESSAGE_FILESHOW_CLEAR_SEARCH:
					handlerMessageClearSearch( false );
					break;
				default:
					break;
				}
			}
		};
	}
	
	
	
	/**
	 * Layout comes last because initCurrentLayoutInfo reads both children and the toolbar's id.
	 */
	protected void initChildContentAndLayoutViewInfo( FileListToolBarView toolBarView,FileListShowContentView showContentView ){
		
		initAllViewDeafultValueInfo();
		initChildViewContentInfo( toolBarView,showContentView );
		initChildViewLayoutInfo();
		
	}
	
	protected void initAllViewDeafultValueInfo(){
		
		mToolbarLayout = null;
		mShowViewLayout = null;
		
	}
	
	protected void initChildViewContentInfo( FileListToolBarView toolBarView,FileListShowContentView showContentView ){
		
		initToobBarContentInfo( toolBarView );
		initShowViewContentInfo( showContentView );
		
	}

	protected void initToobBarContentInfo( FileListToolBarView toolBarView ){
		
		mToolbarLayout = toolBarView;
		mToolbarLayout.setId( ID_TOOL_BAR_LAYOUT );
		mToolbarLayout.setBackgroundResource( R.drawable.phone_explorer_path_line );
		addView( mToolbarLayout );
		mToolbarLayout.setCommandHandle( mHandler );
		
	}

	protected void initShowViewContentInfo( FileListShowContentView showContentView ){
		
		mShowViewLayout = showContentView;
		mShowViewLayout.setId( ID_SHOW_VIEW_LAYOUT );
		addView( mShowViewLayout );
		mShowViewLayout.setCmdHandler( mHandler );
		
	}
		
	protected void initChildViewLayoutInfo(){
		
		initCurrentLayoutInfo();
		
	}
	
	protected void initCurrentLayoutInfo(){
		
		// The toolbar height is replaced with 52 dp converted to pixels, so WRAP_CONTENT only
		// serves as a placeholder.
		RelativeLayout.LayoutParams toolbarLayoutParams = new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
		toolbarLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );

		toolbarLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 52.0F);
		
		mToolbarLayout.setLayoutParams( toolbarLayoutParams );

		// Combining ALIGN_PARENT_BOTTOM with BELOW the toolbar stretches the content between the
		// toolbar's bottom edge and the parent's bottom.
		RelativeLayout.LayoutParams showViewLayoutParams = new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
		showViewLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
		showViewLayoutParams.addRule( RelativeLayout.BELOW,mToolbarLayout.getId()  );
		mShowViewLayout.setLayoutParams( showViewLayoutParams );
		
	}
	
	
	public FileListShowContentView getShowViewLayout(){
		
		return mShowViewLayout;
		
	}
	
	public FileListToolBarView getToolbarLayout(){
		
		return mToolbarLayout;
		
	}
	

	
	/**
	 * Returns quietly when there is no logic layer or when the current folder path is null or
	 * empty. Otherwise it stores the sort type, empties the cached node array and queries again,
	 * so the list is rebuilt in the new order.
	 */
	public void queryDataForSort( int sortType ){
		
		if( mShowViewLayout.getLogicLayerHandle() == null ){
			return;
		}
		
		if( mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getCurFolderPath() == null  || "".equals(mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getCurFolderPath() )){
			return;
		}
		
		mShowViewLayout.getLogicLayerHandle().getFileDataLayer().setSortType( sortType );
		
		if( mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getCurFolderPath() != null ){
			mShowViewLayout.getLogicLayerHandle().getFileDataLayer().getFileNodeArrayManage().getFileNodeArray().clear();
			mShowViewLayout.queryFileList();
		}
		
	}

	/**
	 * A node with marked type 1 and open type 1 goes to openChildFolderCommandHandle. The same
	 * node type with any other open type has its path copied instead. All other nodes are opened
	 * as files.
	 */
	protected void handlerMessageForOpenFileNode( int openTyep,FileNode fileNode ){
		
		if( fileNode.getFileTypeMarked() == 1 ){
		
			if( openTyep == 1 ){

				openChildFolderCommandHandle( fileNode );
				
			}else{
			
			    // copy the folder path to the clipboard, mapping the legacy sdcard mount point
			    String path=UtilTools.getInfoUTF8toStr(fileNode.getFilePath());
			    if(fileNode.isLocalFile()&&UtilTools.isPathInFolder(path, "/mnt/sdcard")){
			    	String defaultSDCard=Environment.getExternalStorageDirectory().toString();
			    	String strtmp=path.replaceAll("/mnt/sdcard", defaultSDCard);
			    	path=strtmp;
			    }
		    	// Uses the android.text ClipboardManager, whose setText stores plain text, and
		    	// then shows a short localized toast.
		    	ClipboardManager cmb = (ClipboardManager) mContext
		                .getSystemService(Context.CLIPBOARD_SERVICE);
		    	cmb.setText(path);
				Toast.makeText(mContext, Strings.getString(R.string.Explorer_MSG_COPY_PATH_SUCCESS, LanguageInfo.isAUTO, mContext), Toast.LENGTH_SHORT).show();
			}
		}else{
		
			openChildFileCommandHandle( openTyep,fileNode );
			
		}
		
	}
	
	/**
	 * Delegates to clearSearchLayout from RightShowView with false.
	 */
	protected void handlerMessageClearSearch( boolean isOpenRootFolder ){
		
		clearSearchLayout( false );
		
	}
	
	/**
	 * Empty hook here, so opening a folder node has no effect unless a subclass overrides it.
	 */
	protected void openChildFolderCommandHandle( FileNode fileNode ){
		
	}
	
	/**
	 * Requires a non-null logic layer, since it is used without the check that queryDataForSort
	 * makes. The opener receives the content view and the current node array manager along with
	 * the node.
	 */
	protected void openChildFileCommandHandle( int openType,FileNode fileNode ){
		
		FileListLogicLayer logicLayer = mShowViewLayout.getLogicLayerHandle();
		FileNodeArrayManage fileArrayManage = logicLayer.getFileDataLayer().getFileNodeArrayManage();
		
		FileNodeOpen fileNodeOpen = new FileNodeOpen( getContext(),mShowViewLayout,fileNode,fileArrayManage );
		fileNodeOpen.openFile( openType );
		
	}

}
