/*
 * Lists the three transfer categories (complete, transferring, failed) as rows of an inflated list
 * and turns a row tap into a command for the owning handler. Construction runs in a fixed order:
 * the list is inflated and added, then found by id, then given its adapter and click listener. One
 * handler is shared by the adapter and the click listener, and each tap sends
 * HANDLE_MSG_SHOW_TRANSFERVIEW with an operate code taken from the row position.
 */
package com.wd.transfer.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wd.app.App;
import com.wd.language.util.Strings;
import com.wd.transfer.adapter.PadTransferTitleAdapter;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class PadTransferTitle extends RelativeLayout {
	public static final int HANDLE_MSG_SHOW_TRANSFERVIEW=1001;

	private Context mContext;
	private LayoutInflater inflater;
	private ListView listView;
	private PadTransferTitleAdapter mPadTransferTitleAdapter;

	private Handler mHandler;

	public PadTransferTitle(Context context, Handler handler) {
		super(context);
		mHandler = handler;

		// bindView searches this layout's children, so it finds the list only after initLayout has
		// added it, and initObj needs that non-null listView.
		initLayout(context);
		bindView();
		initObj();
	}

	private void initLayout(Context context) {
		mContext = context;
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams
		(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout's root params are not applied and the
		// match-parent params above are used instead.
		ListView listview = (ListView) inflater.inflate(R.layout.listview,null);
		this.addView(listview,relativeParams);
	}

	private void bindView() {
		listView = (ListView) findViewById(R.id.explore_list);
	}

	private void initObj() {
		List<String> mTitleList = new ArrayList<String>();
		mTitleList.add(Strings.getString(R.string.Explorer_Label_Transfer_Complete, mContext));//已完成
		mTitleList.add(Strings.getString(R.string.Explorer_Label_Transfering, mContext));//传输中
		mTitleList.add(Strings.getString(R.string.Explorer_Label_Transfer_Error, mContext));//传输失败
		
		mPadTransferTitleAdapter = new PadTransferTitleAdapter(mContext, mTitleList, mHandler);
		listView.setAdapter(mPadTransferTitleAdapter);
		listView.setOnItemClickListener(onItemClickListener);
	}
	
	public ListView getListView() {
		return listView;
	}
	
	public PadTransferTitleAdapter getTransferFailedAdapter(){
		return mPadTransferTitleAdapter;
	}
	 
	 /**
	  * Row order matches the title order in initObj: position 0 sends operate 11, 1 sends 12 and 2
	  * sends 13, with arg2 -1; any other position would send 0.
	  */
	 AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	int operate = 0;
	        	if(position == 0){
	        		operate = 11;
	        	}else if(position == 1){
	        		operate = 12;
	        	}else if(position == 2){
	        		operate = 13;
	        	}
	        	
	        	App.sendCommandHandlerMessage(mHandler, HANDLE_MSG_SHOW_TRANSFERVIEW, operate, -1, App.DEFAULT_Obj);
	        }
	  };
}
