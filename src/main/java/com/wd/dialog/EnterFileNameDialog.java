/*
 * A single-line input dialog for naming a new file (itemposition 1) or renaming an existing entry
 * (itemposition 5), which reports an accepted name to a caller's Handler. The caller must set the
 * position, the old path and name, the message code and the local flag before the dialog is shown,
 * because onCreate reads the position and old name. While the user types, onTextChanged enables or
 * disables OK. Pressing OK rejects forbidden characters first. It then either checks the local
 * file system directly or sends a depth-0 lookup to the device, whose IRecallHandle callbacks
 * decide between sending msgwhat and showing a failure toast.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.app.tool.UtilTools;
import com.wd.iface.IRecallHandle;
import com.wd.instance.DeviceCommunicateJniLibInstance;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.jnibean.sendstruct.sendwebdavstruct.PropFindFile;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.uicustom.CustomBottomBtn;

import java.io.File;

import ratocnew.wd.activities.R;

public class EnterFileNameDialog extends Dialog implements TextWatcher,
		IRecallHandle {

	private CustomBottomBtn btns;
	private EditText wd_input_dialog_text;
	private TextView wd_input_dialog_title;
	private TextView wd_input_dialog_describe;
	private TextView wd_input_label_limit_length;
	private Context context;
	private Handler mHandler;
	/**
	 * Message code sent to mHandler once a name is accepted; it stays 0 unless setMsgwhat is
	 * called.
	 */
	private int msgwhat = 0;
	/**
	 * Raw text captured when OK is pressed, and reset to "" on cancel; getFnameStr returns a
	 * converted form of this value.
	 */
	private String fnameStr = "";
	private String title = "";
	private String describe = "";
	/**
	 * Parent folder of the target; the new name is appended after a "/" to build the path that
	 * gets checked.
	 */
	private String oldFilePath = "";
	private String oldFileName = "";
	/**
	 * Only 1 and 5 change behaviour in okTypeHandleDevice and in the toast methods; any other
	 * value makes those branches do nothing.
	 */
	private int itemposition;

	public int getItemposition() {
		return itemposition;
	}

	public void setItemposition(int itemposition) {
		this.itemposition = itemposition;
	}

	/**
	 * When true, the name is checked with java.io.File on this phone; when false, it is checked on
	 * the device over the network.
	 */
	private boolean isLocal;

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public EnterFileNameDialog(Context context) {
		super(context);
		this.context = context;
	}

	public EnterFileNameDialog(Context context, int theme, Handler h,
			String title, String describe) {
		super(context, theme);
		this.context = context;
		this.mHandler = h;
		this.title = title;
		this.describe = describe;

	}

	public void dialogDismiss() {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wd_input_dialog);
		wd_input_dialog_title = (TextView) findViewById(R.id.wd_input_dialog_title);
		wd_input_dialog_describe = (TextView) findViewById(R.id.wd_input_dialog_describe);
		wd_input_dialog_text = (EditText) findViewById(R.id.wd_input_dialog_text);
		wd_input_dialog_text.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		wd_input_label_limit_length = (TextView) findViewById(R.id.wd_input_label_limit_length);
		wd_input_label_limit_length.setText(
				Strings.getString(R.string.Explorer_Label_limit_length, LanguageInfo.isAUTO, context));
		// position 1 creates a new file, anything else renames the existing one
		if(itemposition == 1) {
			wd_input_dialog_text.setText("");
		} else {
			wd_input_dialog_text
			.setText(UtilTools.getUTF8CodeInfoFromURL((oldFileName)));
		    // Puts the cursor after the prefilled name, so typing appends to it instead of
		    // replacing it.
		    wd_input_dialog_text.setSelection(UtilTools.getUTF8CodeInfoFromURL(oldFileName).length());
		}
		// The listener is attached only after the initial text is set, so the prefilled name does
		// not trigger onTextChanged and OK stays disabled (see below) until the user edits the
		// text.
		wd_input_dialog_text.addTextChangedListener(this);
		btns = (CustomBottomBtn) findViewById(R.id.customBottomBtn1);
		wd_input_dialog_title.setText(title);
		wd_input_dialog_describe.setText(describe);

		btns.setBtnOnClickListener(on_Click);
		btns.setBtnOkValid(false);
	}

	View.OnClickListener on_Click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == btns.getCustom_bottombtnll_cancelbtn()) {
				hideKeyboard(context, v);
				cancelTypeHandle();

			} else if (v.getId() == btns.getCustom_bottombtnll_okbtn()) {
				hideKeyboard(context, v);
				// isNameContainSpecChar returns true when the name is allowed. For a local entry,
				// the caller is told only if no file with that name exists yet.
				if (isNameContainSpecChar()) {
					if(isLocal) {
						if(okTypeHandleLocal())
							mHandler.sendEmptyMessage(msgwhat);
						else
							failRenameAndCreate(itemposition);
					} else {
						// The device result arrives later through recallHandleSuccess,
						// recallHandleError or recallHandleException.
						okTypeHandleDevice();					
					}
				} else {
					showSpecCharError(itemposition);
				}
			}
		}
	};
	private boolean isNameSame = false;

	private void cancelTypeHandle() {
		fnameStr = "";
		dialogDismiss();
	}
	private boolean isNameContainSpecChar() {
		// This is where fnameStr is taken from the field, so getFnameStr only reflects the text
		// after OK has been pressed. For example, "a?b" or " name" returns false and a toast is
		// shown.
		fnameStr = wd_input_dialog_text.getText().toString();
		if (fnameStr.contains("\\") || fnameStr.contains("/") || fnameStr.contains(":")
				|| fnameStr.contains("*") || fnameStr.contains("\"")
				|| fnameStr.contains("<") || fnameStr.contains(">")
				|| fnameStr.contains("|") || fnameStr.contains("?") || fnameStr.startsWith(" ") || fnameStr.endsWith(" ") ) {
			return false;
		}
		return true;
		
	}

	private boolean okTypeHandleLocal() {
		dialogDismiss();
		boolean isNotExist = true;
		// For example, a converted oldFilePath of "/sdcard/Docs" and a name of "new.txt" give
		// "/sdcard/Docs/new.txt". The dialog is already dismissed at this point, whatever the
		// result.
		File newFile = new File(UtilTools.getUTF8CodeInfoFromURL(oldFilePath) + "/" + fnameStr);
		if(newFile.exists()) {
			isNotExist = false;
		}
		return isNotExist;
	}

	private void okTypeHandleDevice() {
		dialogDismiss();
		// Creating a new item sends msgwhat at once, with no existence check on the device.
		if(itemposition == 1) {
			mHandler.sendEmptyMessage(msgwhat);
		} else if(itemposition == 5) {
			// The device path is built from the converted name returned by getFnameStr, while the
			// local check uses the raw fnameStr.
			String path = oldFilePath + "/" + getFnameStr();
			sendPropFileCommand(path);
		}
	}
	public String getFnameStr() {
		return UtilTools.getURLCodeInfoFromUTF8(fnameStr);
	}

	public void setMsgwhat(int msgwhat) {
		this.msgwhat = msgwhat;
	}

	public void setFilePath(String oldFilePath) {
		this.oldFilePath = oldFilePath;
	}

	public void setFileName(String oldFileName) {
		this.oldFileName = oldFileName;
	}

	// 隐藏键盘
	public void hideKeyboard(Context context, View v) {
		// 得到输入管理器
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {
			// 如果软件盘处于显示状态则隐藏
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Returns the text after the last "/", so "a/b/c.txt" gives "c.txt". A path with no "/" is
	 * returned whole, because lastIndexOf gives -1 and the substring starts at 0.
	 */
	public String getNameFromPath(String path) {
		return path.substring(path.lastIndexOf("/") + 1, (path).length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// OK stays disabled for text that is unchanged from oldFileName, empty, longer than 26
		// characters, or that starts or ends with a space. A 27-character name therefore cannot be
		// submitted.
		if (s.toString().equals(oldFileName) || s.toString().length() > 26 || s.toString().length() == 0 || s.toString().startsWith(" ") || s.toString().endsWith(" ")) {
			btns.setBtnOkValid(false);
		} else {
			btns.setBtnOkValid(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	// Checks on the device whether the target path already exists
	private void sendPropFileCommand(String filePath) {
		String strPropFilePath;
		{
			{
				strPropFilePath = filePath;
			}
		}
		// The device IP and port come from the registered device user info. Depth 0 asks only
		// about the path itself, not its children.
		PropFindFile FindFile = new PropFindFile(
				strPropFilePath,
				RegistDeviceUserInfoInStance
						.getInstance()
						.getRegestDeviceUserInfo()
						.getDeviceInfoBean()
						.getDeviceIP(),
				RegistDeviceUserInfoInStance
						.getInstance()
						.getRegestDeviceUserInfo()
						.getDeviceInfoBean()
						.getPort());
		FindFile.setDepth(0);
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				2101, 11, FindFile);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// A successful lookup means the target path already exists, so the rename is reported as
		// failed.
		failRenameAndCreate(itemposition);
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// A failed lookup means the name is free, so the caller is told to go ahead.
		mHandler.sendEmptyMessage(msgwhat);
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		failRenameAndCreate(itemposition);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}

	/**
	 * Positions other than 1 and 5 produce no toast.
	 */
	public void failRenameAndCreate(int itemposition) {
		if(itemposition == 1) {
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_File_Operate_Create_File_Error, LanguageInfo.isAUTO, context), 0);
		} else if(itemposition == 5) {
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Rename_Folder_fail, LanguageInfo.isAUTO, this.context), 0);
		}
	}

	private void showSpecCharError(int itemposition) {
		if(itemposition == 1) {
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_File_Operate_Create_File_Error, LanguageInfo.isAUTO, context), 0);
		} else if(itemposition == 5) {
			App.get(App.mContext).showToast(Strings.getString(R.string.Explorer_MSG_Rename_Folder_fail, LanguageInfo.isAUTO, this.context), 0);
		}
	}
}
