/*
 * A list dialog of contact backup files. Tapping a row passes the matching file path to
 * ContactsParserHandler, closes the dialog and shows the progress window. Closing it any other way
 * sends 12 to the caller's Handler and resets the backup/restore status.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wd.contactsbackup.ContactsParserHandler;
import com.wd.contactsbackup.ContactsRecordBean;
import com.wd.instance.MainFrameHandleInstance;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ratocnew.wd.activities.R;

public class RestoreFileSelectDialog extends Dialog implements AdapterView.OnItemClickListener{
	
	private ArrayList<ContactsRecordBean> fileNameBeans = new ArrayList<>();
	private List<String> names = new LinkedList<>();
	private Context mContext;
	private Handler mCmdHandler;
	private boolean isClickDialog = false;//判断是否是点击dialog上面的项目,true表示是,false表示不是
	
	/**
	 * This constructor leaves mCmdHandler null, so dismiss sends no message for it.
	 */
	public RestoreFileSelectDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	public RestoreFileSelectDialog(Context context, int theme, Handler handler,
			ArrayList<ContactsRecordBean> fileNameBean,List<String> name) {
		super(context, theme);
		mContext = context;
		mCmdHandler = handler;
		fileNameBeans = fileNameBean;
		// The caller's lists are stored, not copied. The row position in names is used as an index
		// into fileNameBeans, so both lists must be in the same order.
		names = name;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_contact_showfiles);
		ListView lv = (ListView)this.findViewById(R.id.contacts_showfiles_lv);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.backup_contact_showfiles_item, R.id.backup_contact_showfiles_item_tv,names);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The flag is set before dismiss, so the overridden dismiss skips the cancel path. It is
		// never reset, so every later dismiss skips it as well.
		isClickDialog = true;
		String filapath = fileNameBeans.get(position).getFilePath();
		ContactsParserHandler.getInstance().fileListSelectPath(filapath);
		this.dismiss();
		MainFrameHandleInstance.getInstance().showProgressWin(true);
	}

	@Override
	public void dismiss() {
		// Dismissed without choosing a file: tell the caller and reset the backup/restore status
		if (!isClickDialog) {
			if (mCmdHandler != null) {
				mCmdHandler.sendEmptyMessage(12);
			}
			ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
		}
		super.dismiss();
	}

	
}
