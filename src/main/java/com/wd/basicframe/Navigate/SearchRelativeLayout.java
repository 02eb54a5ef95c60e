/*
 * Builds a search bar in code: a search icon on the left, a single-line edit text in the middle
 * and a delete button on the right, all inside this RelativeLayout. Each text change shows or
 * hides the delete button and passes the current text to App.sendCommandHandlerMessage with
 * command 31 and the Handler set through setmCmdHandler. Pressing the delete button empties the
 * field and sends an empty string the same way. setSearchEtEmpty can empty the field while
 * skipping that one send, through a static flag shared by every instance.
 */
package com.wd.basicframe.Navigate;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wd.app.App;
import com.wd.app.AppSrceenInfo;

import ratocnew.wd.activities.R;

public class SearchRelativeLayout extends RelativeLayout
	implements View.OnClickListener{
	/**
	 * Fixed ids let the RIGHT_OF and LEFT_OF rules in initChildViewLayoutInfo refer to the icon
	 * and the delete button, so the three values must stay distinct within this layout.
	 */
	public static final int ID_SEARCH_ET = 301;
	public static final int ID_SEARCH_IM = 302;
	public static final int ID_SEARCH_DEL_BTN = 303;

	private Context		mContext;
	private Handler 	mCmdHandler;
	private EditText	mSearchEt;
	private ImageView	mSearchIm;
	private Button		mSearchDelBtn;
	/**
	 * Static, so one flag serves every instance of this class; when true, the next
	 * afterTextChanged on any instance consumes it and skips sending the text.
	 */
	private static boolean isOpenRootFolder = false;
	
	/**
	 * 在Search Edit text进行搜索的监听类
	 */
	private TextWatcher searchEtWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(isSearchEtEmpty())
				hideSearchDelBtn();
			else
				showSearchDelBtn();
			// One-shot suppression: a clear requested through setSearchEtEmpty(true) resets the
			// flag here instead of sending, so the handler gets no empty-text search for that
			// clear.
			if(isOpenRootFolder==true){
				isOpenRootFolder=false;
			}else{
				App.sendCommandHandlerMessage(getmCmdHandler(), 
						31, 
						-1, -1, 
						getInputString());
			}
		}
	};
	
	public SearchRelativeLayout(Context context) {
		super(context);
		mContext = context;
		// Order matters: the children must exist before the layout step reads their ids, and the
		// listeners are attached only after every child has been created.
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
		bandingClickListener();
	}
	
	public void initAllViewDeafultValueInfo(){
		mSearchEt = null;
		mSearchIm = null;
		mSearchDelBtn = null;
	}
	
	public void initChildViewContentInfo(){
		mSearchIm = new ImageView(mContext);
		mSearchIm.setId(ID_SEARCH_IM);
		mSearchIm.setImageResource(R.drawable.phone_seach_icon);
		addView(mSearchIm);
		
		mSearchEt = new EditText(mContext);
		mSearchEt.setId(ID_SEARCH_ET);
		mSearchEt.setSingleLine(true);
		mSearchEt.setTextSize(20);
		mSearchEt.setGravity(Gravity.CENTER_VERTICAL);
		mSearchEt.setBackgroundDrawable(null);
		addView(mSearchEt);
		
		mSearchDelBtn = new Button(mContext);
		mSearchDelBtn.setId(ID_SEARCH_DEL_BTN);
		mSearchDelBtn.setBackgroundResource(R.drawable.draw_delete_bt);
		addView(mSearchDelBtn);
	}
	
	public void initChildViewLayoutInfo(){
		RelativeLayout.LayoutParams searchImParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		searchImParams.addRule(ALIGN_PARENT_LEFT);
		searchImParams.addRule(CENTER_VERTICAL);
		searchImParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 30);
		searchImParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 30);
		searchImParams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 2);
		mSearchIm.setLayoutParams(searchImParams);
		
		RelativeLayout.LayoutParams searchEtParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// The edit text spans the gap between the icon and the delete button; its 44 dp height
		// replaces the MATCH_PARENT given to the constructor.
		searchEtParams.addRule(RIGHT_OF, mSearchIm.getId());
		searchEtParams.addRule(LEFT_OF, mSearchDelBtn.getId());
		searchEtParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 44);
		searchEtParams.addRule(CENTER_VERTICAL);
		mSearchEt.setLayoutParams(searchEtParams);
		
		RelativeLayout.LayoutParams searchDelBtnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		searchDelBtnParams.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 2);
		searchDelBtnParams.addRule(ALIGN_PARENT_RIGHT);
		searchDelBtnParams.addRule(CENTER_VERTICAL);
		// The 20 by 20 dp size set here replaces the WRAP_CONTENT and MATCH_PARENT given to the
		// constructor.
		searchDelBtnParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 20);
		searchDelBtnParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 20);
		mSearchDelBtn.setLayoutParams(searchDelBtnParams);
	}
	
	public void bandingClickListener(){
		mSearchDelBtn.setOnClickListener(this);
		mSearchEt.addTextChangedListener(searchEtWatcher);
	}

	/****************************************************************
	 * 
	 * 响应函数和操作函数
	 *
	 ****************************************************************/
	@Override
	public void onClick(View v) {
		// The setText call already runs afterTextChanged, so with the flag clear the handler also
		// receives command 31 with empty text from the watcher before this explicit send.
		mSearchEt.setText("");
		App.sendCommandHandlerMessage(getmCmdHandler(), 
				31, 
				-1, -1, 
				"");
	}

	private String getInputString(){
		return mSearchEt.getText().toString();
	}

	public Handler getmCmdHandler() {
		return mCmdHandler;
	}

	public void setmCmdHandler(Handler mCmdHandler) {
		this.mCmdHandler = mCmdHandler;
	}

	private boolean isSearchEtEmpty(){
		boolean isEmpty = true;
		if(getInputString().length()>0)
			isEmpty = false;
		return isEmpty;
	}
	
	/**
	 * 设置搜索栏为空(search Edit Text recede)
	 */
	public void setSearchEtEmpty(boolean isChangeToRootFolder){
		
		// True arms the one-shot suppression for the setText below; false disarms any pending one,
		// so this clear is sent as an empty search.
		if(isChangeToRootFolder==true)
		isOpenRootFolder = true;
		else
		isOpenRootFolder = false;
		
		mSearchEt.setText("");
	}
	
	public void showSearchDelBtn(){
		mSearchDelBtn.setVisibility(View.VISIBLE);
	}

	public void hideSearchDelBtn(){
		// INVISIBLE keeps the button's space, so the edit text, laid out LEFT_OF it, keeps the
		// same width whether or not text is present.
		mSearchDelBtn.setVisibility(View.INVISIBLE);
	}
}
