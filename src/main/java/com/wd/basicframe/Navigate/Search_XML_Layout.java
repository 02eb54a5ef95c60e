/*
 * Inflates the search_layout XML into this RelativeLayout and gives its edit text and clear icon
 * the same behaviour as the code-built search bar. Each text change shows or hides the clear icon
 * and sends the text to the command Handler as command 31, and the clear icon empties the field
 * and sends an empty string. setSearchEtEmpty can skip one send through a static flag shared by
 * all instances. Any editor action also hides the soft keyboard.
 */
package com.wd.basicframe.Navigate;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;

import ratocnew.wd.activities.R;

public class Search_XML_Layout extends RelativeLayout implements View.OnClickListener {
	private View contentView;
	private EditText mSearchEt;
	private ImageView mSearchDelBtn;
	private Handler mCmdHandler;
	private static boolean isOpenRootFolder = false;
	private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			UtilTools.hideSoftKeyboard(v.getContext(), v.getWindowToken());
			// Returning false leaves the action unconsumed, so the edit text's default handling
			// still runs after the keyboard is hidden.
			return false;
		}
	};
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
			// The flag is static, so arming it through one instance suppresses the send of
			// whichever instance changes its text next.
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
	
	public Search_XML_Layout(Context context) {
		super(context);
		// With this as root the XML children attach here and inflate returns this layout, so
		// initView finds the views by their XML ids.
		contentView = LayoutInflater.from(context).inflate(R.layout.search_layout, this);
		initView();
	}
	
	private void initView(){
		mSearchEt = (EditText) contentView.findViewById(R.id.searchlayout_content_edt);
		mSearchDelBtn = (ImageView) contentView.findViewById(R.id.searchlayout_clearnicon_img);
		mSearchEt.setOnEditorActionListener(searchActionListener);
		mSearchEt.addTextChangedListener(searchEtWatcher);
		mSearchDelBtn.setOnClickListener(this);
	}


	/****************************************************************
	 * 
	 * 响应函数和操作函数
	 *
	 ****************************************************************/
	@Override
	public void onClick(View v) {
		// Only the clear icon registers this listener, so only its id does anything and any other
		// id is ignored.
		switch (v.getId()) {
		case R.id.searchlayout_clearnicon_img:
			mSearchEt.setText("");
			App.sendCommandHandlerMessage(getmCmdHandler(), 
					31, 
					-1, -1, 
					"");
			break;
		default:
			break;
		}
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
		// GONE, unlike INVISIBLE, removes the icon from layout, so neighbouring views may shift
		// depending on the XML rules.
		mSearchDelBtn.setVisibility(View.GONE);
	}
}
