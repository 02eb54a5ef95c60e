/*
 * Shows a screen asking what to do when a copy task's target file already exists, and passes the
 * user's choice back to the current transfer handle. onCreate reads the task from the intent,
 * builds the folder labels, then sets up the views and buttons. Each button starts a background
 * thread that calls into the handle from TransferFileHandleInStance, and then the activity
 * finishes at once without waiting for that thread. The "all" buttons first store a replace type
 * on every task of the same batch, so the handle resolves later conflicts in that batch by itself.
 * Back presses and outside touches are ignored, so a button is the only way to close the screen.
 */
package com.wd.transfer.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.wd.app.tool.UtilTools;
import com.wd.bean.CopyTaskInfoBean;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.language.util.Strings;
import com.wd.transfer.handlemode.TransferFileParserHandle;

import ratocnew.wd.activities.R;

/**
 * 同名文件替换确认窗口
 */
public class ReplaceFileDialog extends Activity implements View.OnClickListener{
	/**
	 * setFinishOnTouchOutside exists only from API 11 (Honeycomb), so this annotation marks
	 * onCreate as needing that level.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉窗口标题bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置点击窗口外部不关闭窗口
		setFinishOnTouchOutside(false);
		setContentView(R.layout.replacedialog);
		// getReplaceFileName must run before iniChildValue, because the message text is built from
		// strFileSrc and strFileDes.
		getReplaceFileName();
		iniChildValue();
	}
	
	/** 文件名称     */
	private String strFileName = "";
	/** 文件原目录     */
	private String strFileSrc = "";
	/** 文件目标目录     */
	private String strFileDes = "";
	/** 拷贝任务bean类     */
    private CopyTaskInfoBean copyTask;
	
	/**
	 * Reads the task from the "copytast" extra and keeps only the last path segment of each
	 * folder, then passes it through UtilTools.getUTF8CodeInfoFromURL; for example
	 * "/mnt/sdcard/Music" becomes "Music". If the extra is missing, copyTask is null and the first
	 * getter throws a NullPointerException.
	 */
	private void getReplaceFileName(){
		copyTask = (CopyTaskInfoBean) getIntent().getSerializableExtra("copytast");
		
		strFileSrc = copyTask.getFileFolder();
		// A folder ending in "/" yields an empty segment; for example "/a/b/" gives "". A folder
		// with no "/" is kept whole.
		if (strFileSrc.contains("/")){
			strFileSrc = strFileSrc.substring(strFileSrc.lastIndexOf("/")+1);
		}
		strFileSrc = UtilTools.getUTF8CodeInfoFromURL(strFileSrc);
		
		strFileDes = copyTask.getSaveFolder();
		if (strFileDes.contains("/")) {
			strFileDes = strFileDes.substring(strFileDes.lastIndexOf("/") + 1);
		}
		strFileDes = UtilTools.getUTF8CodeInfoFromURL(strFileDes);
		
		// The file name is decoded but not trimmed, because it is a name rather than a path.
		strFileName = copyTask.getFileName();
		strFileName = UtilTools.getUTF8CodeInfoFromURL(strFileName);
	}
	
	/** 文件名     */
	private TextView textviewTitle;
	/** 提示内容     */
	private TextView textviewMsg;
	/** OverRide按钮     */
	private Button overrideBtn;
	/** OverRide ALL按钮    */
	private Button overrideAllBtn;
	/** Skip按钮     */
	private Button skipBtn;
	/** Skip ALL按钮     */
	private Button skipAllBtn;
	
	/**
	 * Binds the title, message and four buttons, fills them with localized strings, makes this
	 * activity the click listener for all four, and caches the transfer handle that onClick uses.
	 */
	private void iniChildValue(){
		textviewTitle = (TextView)findViewById(R.id.filename);
		textviewMsg = (TextView)findViewById(R.id.replace_msg);
		
		textviewTitle.setText(Strings.getString(
				R.string.Transfer_Label_Transfer_isReplace_File,this));
		
		// Builds "<from> Music <to>Backup?" from the two trimmed folder names; no space is added
		// between the second label and the destination.
		textviewMsg.setText(Strings.getString(
				R.string.Transfer_Label_Transfer_is_from, this)
				+" "+strFileSrc+" "
				+Strings.getString(
						R.string.Transfer_Label_Transfer_Stick_to, this)
				+strFileDes+"?");
		// The message is composed but hidden, so only the title and the buttons are visible.
		textviewMsg.setVisibility(View.GONE);
		
		overrideBtn = (Button)findViewById(R.id.btn_override);
		overrideAllBtn = (Button)findViewById(R.id.btn_override_all);
		skipBtn = (Button)findViewById(R.id.btn_skip);
		skipAllBtn = (Button)findViewById(R.id.btn_skip_all);
		
		overrideBtn.setOnClickListener(this);
		overrideAllBtn.setOnClickListener(this);
		skipBtn.setOnClickListener(this);
		skipAllBtn.setOnClickListener(this);
		
		overrideBtn.setText(Strings.getString(
				R.string.Transfer_File_Operation_Override, this));
		overrideAllBtn.setText(Strings.getString(
				R.string.Transfer_File_Operation_OverrideAll, this));
		skipBtn.setText(Strings.getString(
				R.string.Transfer_File_Operation_Skip, this));
		skipAllBtn.setText(Strings.getString(
				R.string.Transfer_File_Operation_SkipAll, this));
		
		// handle is assigned only here, so onClick depends on onCreate having finished.
		handle = TransferFileHandleInStance.getInstance().
				getTransferFileParserHandle();
	}
	
	/** 文件处理器     */
    private TransferFileParserHandle handle;
	
	/**
	 * Every handle call runs on a new thread instead of the UI thread. finish() follows the switch
	 * for every click, so the screen closes even before the chosen action has run.
	 */
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_override:
			// Override resumes the task's check chain at the capacity check, passing over the
			// existence check that raised this prompt.
			Thread overrideThread = new Thread(){
				public void run(){
					super.run();
					handle.getCurTransferHandle().
					judgeDestCapacityIsEnough();
				}
			};
			overrideThread.start();
			break;
		case R.id.btn_override_all:
			Thread omnibusoverrideThread = new Thread(){
				public void run(){
					super.run();
					// Replace type 1 is set on the whole batch before the capacity check, so later
					// conflicts in that batch go straight to the capacity check without asking
					// again.
					handle.getCurTransferHandle().
					checkBachReplace(1);
					handle.getCurTransferHandle().
					judgeDestCapacityIsEnough();
				}
			};
			omnibusoverrideThread.start();
			break;
		case R.id.btn_skip:
			Thread skipThread = new Thread(){
				public void run(){
					super.run();
					// Skip finishes the current task through caneclCopyFilebyExist, which reports
					// code 4 to the delegate.
					handle.getCurTransferHandle().
					caneclCopyFilebyExist();
				}
			};
			skipThread.start();
			break;
		case R.id.btn_skip_all:
			Thread omnibusskipThread = new Thread(){
				public void run(){
					super.run();
					handle.getCurTransferHandle().
					checkBachReplace(2);
					handle.getCurTransferHandle().
					caneclCopyFilebyExist();
				}
			};
			omnibusskipThread.start();
			break;
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Returning true consumes the Back key, so it cannot close the prompt; other keys keep
		// their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			//Back按键不做任何处理
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
