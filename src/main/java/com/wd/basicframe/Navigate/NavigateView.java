/*
 * A full-size RelativeLayout that shows a navigation bar on top and a content area below it, and
 * keeps a back stack of page views in mShowViewArray. Only the last page in that stack is attached
 * to the content area; pushing, popping, home and style changes all detach what is shown and
 * attach the new top. Commands reach it as Handler messages: the bar and every pushed page are
 * given mHandler, and each message is routed by msg.what to the matching push, pop, style or
 * search method. The constructor creates the handler first, then the bar and content area, and
 * pushes the root page last.
 */
package com.wd.basicframe.Navigate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wd.app.AppSrceenInfo;
import com.wd.basicframe.ShowView.FileList.FileListShowView;
import com.wd.basicframe.ShowView.NaviShowView;
import com.wd.basicframe.ShowView.ProgressBarView;
import com.wd.filenodesourcemanage.FileNodeArrayManage;
import com.wd.fileshow.dlna.ShowView.FileList.DlnaFileListShowView;
import com.wd.fileshow.explorer.ShowView.FileList.ExplorerFileListShowView;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.pull.lib.PullToRefreshGridView;
import com.wd.pull.lib.PullToRefreshListView;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

/**
 * Several protected hooks here are empty or return their input (data-for-sort, sort-style change,
 * show and hide search), so a subclass decides what they do.
 */
public class NavigateView extends RelativeLayout{

	/**
	 * 消息指令
	 */
	public final static int HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW				= 21;
	/**
	 * Codes 11 to 14 stand for bar button commands, 21 and 22 push or clear pages, and 31 to 34
	 * drive the search field.
	 */
	public final static int HANDLER_MESSAGE_NAVBAR_POP_ALLVIEW				= 22;
	public final static int HANDLER_MESSAGE_NAVBAR_BACK_COMMAND             = 11;
	public final static int HANDLER_MESSAGE_NAVBAR_HOME_COMMAND             = 12;
	public final static int HANDLER_MESSAGE_NAVBAR_CHANGE_SHOW_COMMAND      = 13;
	public final static int HANDLER_MESSAGE_NAVBAR_CHANGE_SORT_COMMAND      = 14;
	
	public final static int HANDLER_MESSAGE_NAVBAR_SEARCH				    = 31;
	public final static int HANDLER_MESSAGE_NAVBAR_SHOW_SEARCH				= 32;
	public final static int HANDLER_MESSAGE_NAVBAR_HIDE_SEARCH				= 33;
	public final static int HANDLER_MESSAGE_NAVBAR_CLEAR_SEARCH_LAYOUT		= 34;
	
	/**
	 * 导航条的ID
	 */
	public final static int ID_NAVIGATE_BAR_VIEW			= 1;
	/**
	 * 显示视图的ID
	 */
	public final static int ID_SHOW_CONTENT_VIEW			= 2;

	/**
	 * 等待界面显示的ID
	 */
	public final static int ID_PROGRESS_BAR_VIEW			= 21;
	
	/**
	 * 导航条视图
	 */
	private NavigateBarView mNavigateBar = null;
	/**
	 * 显示视图
	 */
    private RelativeLayout mShowView = null;
    /**
     * 等待界面视图
     */
    private LinearLayout mProgressBarView = null;
    /**
     * 中间消息处理
     */
    protected Handler mHandler = null;
    
    /**
     * Last chosen sort style, starting at 204; a page returned to by back is re-queried when its
     * own sort style differs from this.
     */
    protected int mSortStyle;
    
    /**
     * Show style cycles through 101, 102, 103 and 104, starting at 101; it is applied to a page
     * when back or pop-all brings it to the top.
     */
    protected int mShowStyle;
    
    protected Context mContext; 
    
    /**
     * Back stack of pages: index 0 is the root page and the last entry is the one displayed.
     */
    private ArrayList<View> mShowViewArray = new ArrayList<View>();
	
	/** 
	 * 构造函数
	 * @param context 上下文Contenxt
	 * @param naviBarView 导航条视图
	 * @param rootShowView 根视图
	 */
	public NavigateView(Context context,NavigateBarView naviBarView,NaviShowView rootShowView) {
        super(context);
        mContext = context;
        mShowStyle = 101;
        mSortStyle = 204;
        // The handler must exist before the bar is set up, because initNavigateBarContentInfo
        // passes mHandler to the bar.
        initCommandHandler();
        initChildContentAndLayoutViewInfo(naviBarView);
        // The root push needs mShowView, which the previous call creates, so this must come last.
        initRootViewInfo(rootShowView);
    }
	
	/**
	 * 创建消息处理对象
	 */
    @SuppressLint("HandlerLeak")
	protected void initCommandHandler()
    {
    	mHandler = new Handler(){
    		
            // Overriding dispatchMessage sends every message, posted Runnables included, straight
            // to the command switch, where any unknown what falls to the default case.
            public void dispatchMessage(Message msg) {
            	handlerMessageCommandHandler(msg);
            }        	
        };
    }
    
    /**
     * 处理按钮点击和其他事件处理实现
     * @param msg 消息处理的具体内容
     */
    protected void handlerMessageCommandHandler(Message msg)
    {    	
    	switch (msg.what) {
			case HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW:
				// obj must be the NaviShowView to show.
				pushToNavigateView((NaviShowView)msg.obj);
				break;
			case HANDLER_MESSAGE_NAVBAR_POP_ALLVIEW:
				popAllNavigateView();
				break;
			case HANDLER_MESSAGE_NAVBAR_BACK_COMMAND :
				popFromNavigateView();
			    break;
			case HANDLER_MESSAGE_NAVBAR_HOME_COMMAND :
				handlerMessageBackHomeCommand();
			    break;
			case HANDLER_MESSAGE_NAVBAR_CHANGE_SHOW_COMMAND :
				// arg1 carries the style currently shown; the next one in the cycle is chosen from
				// it.
				handlerMessageChangeShowViewCommand(msg.arg1);
			    break;
			case HANDLER_MESSAGE_NAVBAR_CHANGE_SORT_COMMAND:
				// arg2 carries the sort style; the style is stored first, then the subclass hook
				// fetches data for it.
				handlerMessageChangeSortViewCommand(msg.arg2);
				handlerMessageGetDataForSort(msg.arg2);
				break;
			case HANDLER_MESSAGE_NAVBAR_SEARCH:
				handlerNavbarSearch((String)msg.obj); 
			    break;	
			case HANDLER_MESSAGE_NAVBAR_SHOW_SEARCH:
				handlerNavbarShowSearch();
			    break;	
			case HANDLER_MESSAGE_NAVBAR_HIDE_SEARCH:
				handlerNavbarHideSearch();
			    break;	
			case HANDLER_MESSAGE_NAVBAR_CLEAR_SEARCH_LAYOUT:
				// obj must be a non-null Boolean because it is unboxed here.
				handlerNavbarClearSearchLayout((Boolean)msg.obj);
			    break;	
			default:
				break;
		}
    }
    
    /**
     * 获取排序的数据信息
     * @param mSortStyle 当前的排序样式
     */
    protected void handlerMessageGetDataForSort(int mSortStyle) {
    	
	}
    
    /**
     * 处理回到主页面的事件处理
     */
    protected void handlerMessageBackHomeCommand()
    {
    	// Home closes the whole current activity instead of popping pages.
    	MainFrameHandleInstance.getInstance().finishCurrActivity();
    }
    
    /**
     * 处理切换显示样式的事件处理
     * @param nCurShow 当前的显示样式
     */
    protected void handlerMessageChangeShowViewCommand(int nCurShow)
    {
    	// For example, a current style of 102 sets mShowStyle to 103 and 104 wraps back to 101.
    	mShowStyle = getNextNeedShowStyle(nCurShow);
        // Only a file-list bar has a show-style button to update.
        if (mNavigateBar instanceof FileListNavigateBarView) {
			((FileListNavigateBarView)mNavigateBar).changeShowButtonShowStyle(mShowStyle);
		}
    	// The button is updated before the top page relayouts to the new style.
    	changeCurShowViewShowStyle(mShowStyle);    	
    }
    
    /**
     * 点击排序按钮后的事件回调方法
     * @param nCurSort 当前的排序样式
     */
    protected void handlerMessageChangeSortViewCommand(int nCurSort)
    {    	
    	// In this class the next sort style equals the one passed in, so mSortStyle simply becomes
    	// arg2.
    	mSortStyle = getNextNeedSortStyle(nCurSort);

    	changeCurShowViewSortStyle(mSortStyle);    	
    }
    
    /**
     * 切换当前新增View的显示样式
     * @param nShowStyle 显示的样式
     */
    protected void changeCurShowViewShowStyle(int nShowStyle)
    {
    	// Only the top page is restyled, and only when it is a FileListShowView.
    	View showView = getLastView();
    	if(showView instanceof FileListShowView)
    	{
    		int nCurShowStyle = ((FileListShowView)showView).getShowViewLayout().getCurShowStyle();
    		// Skips changeShowStyleShow when the page already has this style.
    		if(nCurShowStyle != nShowStyle)
    		{
    			((FileListShowView)showView).getShowViewLayout().changeShowStyleShow(nShowStyle);
    		}
    	}
    } 
    
    /**
     * 切换当前新增View的排序样式
     * @param nSortStyle 排序的样式
     */
    protected void changeCurShowViewSortStyle(int nSortStyle)
    {
    }
    
    /**
     * 获取下一个需要显示的显示模式
     * 101,102,103,104循环显示样式
     * @param nCurShow 当前显示样式
     * @return nShowStyle 即将需要显示的样式
     */
    protected int getNextNeedShowStyle(int nCurShow)
    {
    	// Any value outside 101 to 104 also yields 101.
    	int nShowStyle = 101;
    	if(nCurShow == 101)
    	{
    		nShowStyle = 102;
    	}
    	else if(nCurShow == 102)
    	{
    		nShowStyle = 103;
    	}
    	else if(nCurShow == 103)
    	{
    		nShowStyle = 104;
    	}
    	else if(nCurShow == 104)
    	{
    		nShowStyle = 101;
    	}
    	return nShowStyle;
    }
    
    /**
     * 获取下一个需要显示的排序模式，保持传入的排序样式
     * @param nCurSort 当前显示样式
     * @return 即将需要显示的样式
     */
    protected int getNextNeedSortStyle(int nCurSort)
    {
    	return nCurSort;
    }
    
    /**
     * 向导航View添加新视图内容
     * @param newView 新的视图内容
     * @return 需要显示的视图内容
     */
    protected View addNewView(NaviShowView newView)
    {
    	// Reference check: pushing an instance already in the stack adds nothing and does not move
    	// it.
    	if(!isExistView(newView))
    	{
    		// The page gets the handler so it can send push, back or search messages itself.
    		newView.setNavigateViewHandler(mHandler);
			initNewViewLayoutInfo(newView);
			mShowViewArray.add(newView);
    	}
    	
    	// Returns the top page, which is not newView when newView already existed deeper; with
    	// stack [A, B], pushing A keeps [A, B] and returns B.
    	return getLastView();
    }
    
    /**
     * 初始化新增View的布局
     * @param newView 新增的View
     */
    protected void initNewViewLayoutInfo(View newView)
    {
    	RelativeLayout.LayoutParams lockLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        newView.setLayoutParams(lockLayoutParams);
    }
    
    /**
     * 判断当前View是否存在
     * @param newView 待判断的View
     * @return 存在为true，不存在为false
     */
    protected boolean isExistView(View newView)
    {
    	boolean isExist = false;
    	// Compares references, not equals, so two equal but distinct views both count as new.
    	for(int index = 0; index < mShowViewArray.size(); index ++)
    	{
    		if(newView == mShowViewArray.get(index))
    		{
    			isExist = true;
    			break;
    		}
    	}
    	return isExist;
    }
    
    /**
     * 获取最后一个添加的视图
     * @return 最后一个视图
     */
    protected View getLastView()
    {
    	// Null when the stack is empty.
    	View showView = null;
    	int nViewSize = mShowViewArray.size();
    	if(nViewSize > 0)
    	{
    		showView = mShowViewArray.get(nViewSize-1);
    	}
    	return showView;
    }
    
	/**
	 * 设置初始Root界面信息
	 * @param rootShowView 初始界面View
	 */
	protected void initRootViewInfo(NaviShowView rootShowView)
	{
		pushToNavigateView(rootShowView);
	}
	
	/**************************************************************************
	 * 创建界面的初始化函数
	 **************************************************************************/
	/**
	 * 初始化Navigate中所有子内容布局
	 */
	protected void initChildContentAndLayoutViewInfo(NavigateBarView naviBarView)
	{
		// Order matters: fields are reset, views are created, then layout params are set on the
		// created views.
		initAllViewDeafultValueInfo();
		
		initChildViewContentInfo(naviBarView);
		
		initChildViewLayoutInfo();
	}
	
	/**
	 * 初始化所有children内容默认值
	 */
	protected void initAllViewDeafultValueInfo()
	{
		mNavigateBar = null;
		mShowView = null;
		mProgressBarView = null;
	}

	/**
	 * 初始化导航条和显示内容的view信息
	 */
	protected void initChildViewContentInfo(NavigateBarView naviBarView)
	{
		initNavigateBarContentInfo(naviBarView);

		initShowContentContentInfo();
	}
	
	/**
	 * 初始化导航条
	 * @param naviBarView 导航条视图
	 */
	protected void initNavigateBarContentInfo(NavigateBarView naviBarView)
	{
		// The bar is supplied by the caller; this view only configures it and adds it as a child.
		mNavigateBar = naviBarView;
		mNavigateBar.setId(ID_NAVIGATE_BAR_VIEW);
		mNavigateBar.setGravity(Gravity.CENTER_VERTICAL);
		mNavigateBar.setBackgroundResource(R.drawable.phone_top_vertical);
		addView(mNavigateBar);
		
		// Bar buttons report clicks by sending messages to this handler.
		mNavigateBar.setCommandHandle(mHandler);
	}
	
	/**
	 * 初始化内容显示视图
	 */
	protected void initShowContentContentInfo()
	{		
		mShowView = new RelativeLayout(mContext);
		mShowView.setId(ID_SHOW_CONTENT_VIEW);
        addView(mShowView);
        
        // The progress view is created once and reused; showProgressView swaps it with the top
        // page.
        mProgressBarView = new ProgressBarView(mContext);
        mProgressBarView.setId(ID_PROGRESS_BAR_VIEW);
        mProgressBarView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mProgressBarView.setGravity(Gravity.CENTER);
        mShowView.addView(mProgressBarView);
	}
	
	/**
	 * 初始化整个中间Layout布局
	 */
	protected void initChildViewLayoutInfo()
	{
		initCurrentLayoutInfo();
		
		initShowContentLayoutInfo();
	}
	
	/**
	 * 初始化自身布局信息
	 */
	protected void initCurrentLayoutInfo()
	{

        RelativeLayout.LayoutParams navBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        navBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Height is fixed at 65 dp, replacing the MATCH_PARENT height set above.
        navBarLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 65);
        mNavigateBar.setLayoutParams(navBarLayoutParams);
        
        RelativeLayout.LayoutParams showLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Aligned to the parent bottom and below the bar, the content area fills the space under
        // the bar.
        showLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        showLayoutParams.addRule(RelativeLayout.BELOW, ID_NAVIGATE_BAR_VIEW);
        mShowView.setLayoutParams(showLayoutParams);
	}
	
	/**
	 * 初始化显示内容布局信息
	 */
	protected void initShowContentLayoutInfo()
	{
		RelativeLayout.LayoutParams lockLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mProgressBarView.setLayoutParams(lockLayoutParams);
	}
	
	/***************************************************************************************
	 * end
	 *****************************************************************************************/
	
	/**
	 * 显示或隐藏等待界面视图
	 * @param isShow true为显示等待界面视图，否则为显示最后面的视图列表
	 */
	public void showProgressView(boolean isShow)
    {
    	// Content area holds one child: either the progress view or the top page.
    	mShowView.removeAllViews();
    	if(isShow)
    	{
			mShowView.addView(mProgressBarView);
    	}
    	else
    	{
    		mShowView.addView(getLastView());
    	}
    }
	
	/**
     * 向Navigate中添加内容
     * @param newView
     */
    public void pushToNavigateView(NaviShowView newView)
    {
    	// Whatever was shown, including the progress view, is detached before the new top is
    	// attached.
    	mShowView.removeAllViews();
    	
    	View showView = addNewView(newView);
        mShowView.addView(showView);        
    }
   
    /**
     * 从Navigate中返回到上一页
     */
    public void popFromNavigateView()
    {
    	mShowView.removeAllViews();
    	// Pops only when at least two pages exist, so the root is never removed; with only the
    	// root left, back acts as home and finishes the activity.
    	if(mShowViewArray.size() - 1 > 0)
    	{
    		View curShowView = mShowViewArray.remove(mShowViewArray.size() - 1);
    		// The page being left stops its transfer task updates.
    		alterUpdateTransferTaskStatus(curShowView);
    		
    		// The page underneath takes the current show style before it is shown again.
    		changeCurShowViewShowStyle(mShowStyle);
			View needShowView = getLastView();
			
			if(null != needShowView && needShowView instanceof ExplorerFileListShowView){
				FileNodeArrayManage fileNodeArrayManage = ((ExplorerFileListShowView)needShowView)
						.getFileListShowContentView().getLogicLayerHandle()
						.getFileDataLayer().getFileNodeArrayManage();
				// The search term is read first, then the bar's search field is cleared.
				String search = ((ExplorerFileListShowView)needShowView).getFileListShowContentView().
						getLogicLayerHandle().getFileDataLayer().getCurSearchFile();
				clearSearchLayout(true);
				// When a search was active on that page, its list is set back to the stored search
				// results.
				if(search !=null&&!search.equals("")){
					((ExplorerFileListShowView)needShowView).getFileListShowContentView().getLogicLayerHandle().getFileDataLayer().getFileNodeArrayManage().setFileNodeArray(fileNodeArrayManage.getSearchFileNodeArray());
				}
			}else if(null != needShowView && needShowView instanceof DlnaFileListShowView){
				FileNodeArrayManage fileNodeArrayManage = ((DlnaFileListShowView)needShowView)
						.getShowViewLayout().getLogicLayerHandle()
						.getFileDataLayer().getFileNodeArrayManage();
				String search = ((DlnaFileListShowView)needShowView).getShowViewLayout().getLogicLayerHandle().getFileDataLayer().getCurSearchFile();
				clearSearchLayout(true);
				if(search !=null&&!search.equals("")){
					((DlnaFileListShowView)needShowView).getShowViewLayout().getLogicLayerHandle().getFileDataLayer().getFileNodeArrayManage().setFileNodeArray(fileNodeArrayManage.getSearchFileNodeArray());
				}
			}
			mShowView.addView(needShowView); 
			// Its list and grid, changed while off the screen, are laid out again, or they keep
			// their old rows.
			if(needShowView.findViewById(R.id.pull_refresh_list) != null)
			{
				((PullToRefreshListView)needShowView.findViewById(R.id.pull_refresh_list)).getRefreshableView().requestLayout();
				((PullToRefreshGridView)needShowView.findViewById(R.id.pull_refresh_grid)).getRefreshableView().requestLayout();
			}
			// Runs after the page is attached and re-queries it when its sort style differs from
			// mSortStyle.
			reQueryDataBySortStyle(needShowView);
    	}    	
    	else
    	{
    		// Reached with zero or one page in the stack.
    		handlerMessageBackHomeCommand();
    	}
    }
    
	/**
	 * 根据返回的页面重新按照用户定义的排序规则进行查询
	 * @param needShowView 返回的需要显示的页面
	 */
	protected void reQueryDataBySortStyle(View needShowView)
	{
		if(needShowView instanceof FileListShowView)
		{
			int nCurSortStyle = ((FileListShowView)needShowView).getShowViewLayout().getCurSortStyle();
			// Re-queries only on a mismatch; for example, a page sorted by 204 is re-queried when
			// mSortStyle is now another value.
			if(nCurSortStyle != mSortStyle)
			{
				((FileListShowView)needShowView).queryDataForSort(mSortStyle);
			}
		}
	}
	
	/**
     * 返回到主页面会清除navigate所有的显示视图
     */
    public void popAllNavigateView()
    {
    	mShowView.removeAllViews();
    	// Removes pages until only the root remains; each removed page stops transfer updates.
    	while(mShowViewArray.size() - 1 > 0)
    	{
    		View curShowView = mShowViewArray.remove(mShowViewArray.size() - 1);
    		
    		alterUpdateTransferTaskStatus(curShowView);
    	}  
    	

		// The root page is restyled and attached, just as after a single pop.
		changeCurShowViewShowStyle(mShowStyle);
		View needShowView = getLastView();
		mShowView.addView(needShowView); 
    }
    
    /**
     * 修改当前的更新下载视图的状态
     * @param curShowView 当前需要显示的视图
     */
    public void alterUpdateTransferTaskStatus(View curShowView)
    {
    	// Only file list pages have a transfer-update flag; other views are left untouched.
    	if(curShowView instanceof FileListShowView)
    	{
    		((FileListShowView)curShowView).getShowViewLayout().getLogicLayerHandle().getFileDataLayer().setmNeedUpdateTransferTask(false);
    	}
    }
	
	/**
	 * 根据文字查询对应内容
	 */
	public void handlerNavbarSearch(String str) {
		// The top page must be a FileListShowView, since it is cast without a check.
		View showView = getLastView();
		((FileListShowView)showView).getShowViewLayout().getLogicLayerHandle().querySearchFile(str);
		
	}
	
	/**
	 * 显示search编辑界面
	 */
	public void handlerNavbarShowSearch(){
		showSearchLayout();
	}
	
	/**
	 * navigatebar中完成键被触发后，需要调用的方法
	 * @param isOpenRootFolder 是否返回到根目录
	 */
	public void handlerNavbarClearSearchLayout(boolean isOpenRootFolder){
		clearSearchLayout(isOpenRootFolder);
	}
	
	/**
	 * 隐藏search编辑界面
	 */
	public void handlerNavbarHideSearch(){
		hideSearchLayout();
	}
	
	/**
	 * Empty hooks; a subclass fills in showing and hiding the search field.
	 */
	public void showSearchLayout(){};
	
	public void hideSearchLayout(){};
	
	public void clearSearchLayout(boolean isOpenRootFolder){
		// Passes through to the bar, which clears its search field; isOpenRootFolder tells it
		// whether to go back to the root folder.
		mNavigateBar.clearSearchEt(isOpenRootFolder);
	}
}
