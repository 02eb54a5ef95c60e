/*
 * Shows a choice between list and grid display and eight sort orders (time, name, type and size,
 * each up and down), marks the current choices as selected, and reports a pick to the caller's
 * Handler before dismissing itself. The pick is sent as an empty message whose what is the chosen
 * code. The constructor takes the current codes, onCreate binds the rows and labels, and
 * initSelect then highlights the rows matching those codes. Display rows and sort rows use
 * separate click listeners, so picking one kind leaves the other's highlight untouched. The last
 * chosen codes stay readable through the two getters after the dialog closes.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class SortDialog extends Dialog implements View.OnClickListener{

	private LinearLayout layoutList;
	private LinearLayout layoutGrid;
	private LinearLayout layoutTimeUp;
	private LinearLayout layoutTimeDown;
	private LinearLayout layoutNameDown;
	private LinearLayout layoutNameUp;
	private LinearLayout layoutTypeDown;
	private LinearLayout layoutTypeUp;
	private LinearLayout layoutSizeDown;
	private LinearLayout layoutSizeUp;
	private LinearLayout layoutT1;
	private LinearLayout layoutT2;
	private int mDialogShowStyle = 101;//101:List  102: Grid
	private int mDialogSortStyle = 204;//201:time down 202:time up  203: name down 204:name up 205:type up 206:type down 208 size down 207:size up
	private Context mContext;
	private Handler mhandler;
	private boolean isDlna = false;
	/**
	 * The show and sort codes passed in replace the field defaults and decide which rows start
	 * selected, and isDlna decides whether the type and size rows are hidden.
	 */
	public SortDialog(Context context,Handler mhandler,int showStyle,int sortStyle ,boolean isDlna) {
  	  super(context, R.style.wdDialog);
  	  mContext = context;
  	  this.mhandler = mhandler;
  	  mDialogShowStyle = showStyle;
  	  mDialogSortStyle = sortStyle;
  	this.isDlna = isDlna;
    }
	
	
	private TextView mTvSortList;
	private TextView mTvSortGrid;
	
	private TextView mTvTimeUp;
	private TextView mTvTimeDown;
	
	private TextView mTvTypeUp;
	private TextView mTvTypeDown;
	
	private TextView mTvNameUp;
	private TextView mTvNameDown;
	
	private TextView mTvSizeUp;
	private TextView mTvSizeDown;
	
	 /**
	  * The views must be bound here before initUIShow and initSelect run, because both dereference
	  * the fields, which are null until these lookups finish.
	  */
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.setContentView(R.layout.sortdialog); 
	        layoutList = (LinearLayout)findViewById(R.id.sort_list);
	        layoutGrid = (LinearLayout)findViewById(R.id.sort_grid);
	        
	        layoutTimeUp = (LinearLayout)findViewById(R.id.sort_time_up);
	        layoutTimeDown = (LinearLayout)findViewById(R.id.sort_time_down);
	        
	        layoutNameDown = (LinearLayout)findViewById(R.id.sort_name_down);
	        layoutNameUp = (LinearLayout)findViewById(R.id.sort_name_up);
	        
	        layoutTypeDown = (LinearLayout)findViewById(R.id.sort_type_down);
	        layoutTypeUp = (LinearLayout)findViewById(R.id.sort_type_up);
	        
	        layoutSizeDown = (LinearLayout)findViewById(R.id.sort_size_down);
	        layoutSizeUp = (LinearLayout)findViewById(R.id.sort_size_up);
	       
	        layoutT1 = (LinearLayout)findViewById(R.id.t1);
	        layoutT2 = (LinearLayout)findViewById(R.id.t2);
	        
	        
	        mTvSortList = (TextView)findViewById(R.id.sort_list_text);
	        mTvSortGrid = (TextView)findViewById(R.id.sort_grid_text);
	        
	        mTvTimeUp = (TextView)findViewById(R.id.sort_time_up_text);
	        mTvTimeDown = (TextView)findViewById(R.id.sort_time_down_text);
	        
	        mTvTypeUp = (TextView)findViewById(R.id.sort_type_up_text);
	        mTvTypeDown = (TextView)findViewById(R.id.sort_type_down_text);
	        
	        mTvNameUp = (TextView)findViewById(R.id.sort_name_up_text);
	        mTvNameDown = (TextView)findViewById(R.id.sort_name_down_text);
	        
	        mTvSizeUp = (TextView)findViewById(R.id.sort_size_up_text);
	        mTvSizeDown = (TextView)findViewById(R.id.sort_size_up_text_2);
	        
	        
	        // The two display rows go to onshowClickListener and the eight sort rows go to this
	        // dialog's onClick, while layoutT1 and layoutT2 get no listener and are only hidden
	        // for DLNA.
	        layoutList.setOnClickListener(onshowClickListener);
	        layoutGrid.setOnClickListener(onshowClickListener);
	        layoutTimeUp.setOnClickListener(this);
	        layoutTimeDown.setOnClickListener(this);
	        
	        layoutNameDown.setOnClickListener(this);
	        layoutNameUp.setOnClickListener(this);
	        
	        layoutTypeDown.setOnClickListener(this);
	        layoutTypeUp.setOnClickListener(this);
	        
	        layoutSizeDown.setOnClickListener(this);
	        layoutSizeUp.setOnClickListener(this);
	       
	     initUIShow();
	     initSelect();
	 }
	 
	 /**
	  * Both rows of each up/down pair get the same label text, so the text alone does not tell the
	  * two rows apart.
	  */
	 private void initUIShow(){
		 mTvSortList.setText(Strings.getString(R.string.Explorer_Label_Sort_List, LanguageInfo.isAUTO, mContext));
		 mTvSortGrid.setText(Strings.getString(R.string.Explorer_Label_Sort_Thumb, LanguageInfo.isAUTO, mContext));
		 
		 mTvTimeUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Time, LanguageInfo.isAUTO, mContext));
		 mTvTimeDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Time, LanguageInfo.isAUTO, mContext));
		 
		 mTvTypeUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Type, LanguageInfo.isAUTO, mContext));
		 mTvTypeDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Type, LanguageInfo.isAUTO, mContext));
		 
		 mTvNameUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Name, LanguageInfo.isAUTO, mContext));
		 mTvNameDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Name, LanguageInfo.isAUTO, mContext));
		
		 mTvSizeUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Size, LanguageInfo.isAUTO, mContext));
		 mTvSizeDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Size, LanguageInfo.isAUTO, mContext));
	 }
	 /**
	  * Handles the list and grid rows. A tap on the style already in effect sends nothing and only
	  * closes the dialog. A tap on the other row moves the selection, stores the new code and
	  * sends it. For example, tapping grid while the code is 101 sets 102 and sends message 102.
	  */
	 private View.OnClickListener onshowClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if((v.getId() == R.id.sort_list) && (mDialogShowStyle !=101)){
						layoutGrid.setSelected(false);
						layoutList.setSelected(true);
						mDialogShowStyle = 101;
						mhandler.sendEmptyMessage(101);
				}else if((v.getId() == R.id.sort_grid) && (mDialogShowStyle != 102)){
					
					layoutGrid.setSelected(true);
					layoutList.setSelected(false);
					mDialogShowStyle = 102;
					mhandler.sendEmptyMessage(102);
				}
				dismiss();
			}
	    }; 
  
	/**
	 * Clears all eight sort rows first, so only the tapped row stays selected, then stores and
	 * sends that row's code; for example, tapping name-down yields 203. Unlike the display rows, a
	 * sort tap is sent even when it matches the current order.
	 */
	@Override
	public void onClick(View v) {
		   clearSortSelect();
			switch(v.getId()){
				case R.id.sort_time_up:
					layoutTimeUp.setSelected(true);
					mDialogSortStyle = 202;
					mhandler.sendEmptyMessage(202);
					break;
				case R.id.sort_type_up:
					layoutTypeUp.setSelected(true);
					mhandler.sendEmptyMessage(205);
					mDialogSortStyle = 205;
					
					break;
				case R.id.sort_name_up:
					layoutNameUp.setSelected(true);
					mhandler.sendEmptyMessage(204);
					mDialogSortStyle = 204;
					break;
				case R.id.sort_size_up:
					layoutSizeUp.setSelected(true);
					mhandler.sendEmptyMessage(207);
					mDialogSortStyle = 207;
					break;
				case R.id.sort_time_down:
					layoutTimeDown.setSelected(true);
					mhandler.sendEmptyMessage(201);
					mDialogSortStyle = 201;
					break;
				case R.id.sort_type_down:
					 layoutTypeDown.setSelected(true);
					 mhandler.sendEmptyMessage(206);
					 mDialogSortStyle = 206;
					 break;
				case R.id.sort_name_down:
					layoutNameDown.setSelected(true);
					mhandler.sendEmptyMessage(203);
					mDialogSortStyle = 203;
					break;
				case R.id.sort_size_down:
					layoutSizeDown.setSelected(true);
					mhandler.sendEmptyMessage(208);
					mDialogSortStyle = 208;
					break;
			}
			dismiss();
	}
	
	/**
	 * Turns the constructor's codes into row highlights. A show code other than 101 or 102 leaves
	 * both display rows unselected, and a sort code outside 201 to 208 leaves every sort row
	 * cleared.
	 */
	private void initSelect(){
		if(mDialogShowStyle == 101){
			layoutList.setSelected(true);
		}else if(mDialogShowStyle == 102){
			layoutGrid.setSelected(true);
		}
		
		 // Clearing before the chain ensures that at most one sort row is selected.
		 clearSortSelect();
		if(mDialogSortStyle == 203){ 
			layoutNameDown.setSelected(true);
		}else if(mDialogSortStyle == 204){
			layoutNameUp.setSelected(true);
		}else if(mDialogSortStyle == 201){
			layoutTimeDown.setSelected(true);
		}else if(mDialogSortStyle == 202){
			layoutTimeUp.setSelected(true);
		}else if(mDialogSortStyle == 206){
			layoutTypeDown.setSelected(true);
		}else if(mDialogSortStyle == 205){
			layoutTypeUp.setSelected(true);
		}else if(mDialogSortStyle == 208){
			layoutSizeDown.setSelected(true);
		}else if(mDialogSortStyle == 207){
			layoutSizeUp.setSelected(true);
		}
		
		// For DLNA, INVISIBLE keeps the space of the type rows and t1 in the layout, while GONE
		// collapses the size rows and t2. A selection set above is not undone, so a starting sort
		// code from 205 to 208 leaves its highlight on a hidden row.
		if(isDlna){
			layoutTypeDown.setVisibility(View.INVISIBLE);
			layoutTypeUp.setVisibility(View.INVISIBLE);
			layoutSizeUp.setVisibility(View.GONE);
			layoutSizeDown.setVisibility(View.GONE);
			layoutT1.setVisibility(View.INVISIBLE);
			layoutT2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Resets only the eight sort rows; the list and grid rows are set separately by
	 * onshowClickListener and initSelect.
	 */
	private void clearSortSelect(){
		layoutTimeUp.setSelected(false);
		layoutTimeDown.setSelected(false);
		layoutNameDown.setSelected(false);
		layoutNameUp.setSelected(false);
		layoutTypeDown.setSelected(false);
		layoutTypeUp.setSelected(false);
		layoutSizeDown.setSelected(false);
		layoutSizeUp.setSelected(false);
	}

	/**
	 * Returns the display code last picked in this dialog, or the constructor's value if no
	 * display row changed it.
	 */
	public int getDialogShowStyle() {
		return mDialogShowStyle;
	}

	/**
	 * Returns the sort code last tapped, or the constructor's value if no sort row was tapped.
	 */
	public int getDialogSortStyle() {
		return mDialogSortStyle;
	}
	 
}
