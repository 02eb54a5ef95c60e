/*
 * Shows a centred popup list of accounts to back up contacts for: a fixed "Phone" entry, then each
 * device account whose type contains "google" or "docomo". Two parallel lists are built, one for
 * display and one holding the real name and type. When the user picks a row, the popup is closed
 * and the real name and type are sent to the handler as an ACCOUNT_INFO message. After a close,
 * the window field is null, so init must run again before the popup can be reopened.
 */
package com.wd.backupcontacts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import ratocnew.wd.activities.R;

public class AccountPop {
	private Context context = null;
	private View parent = null;
	private View popviewlayout = null;
	private PopupWindow mPopupWindow = null;
	private ListView accountList;
	/**
	 * Display rows. Index i here corresponds to index i in accountRealDataList.
	 */
	private ArrayList<HashMap<String, String>> accountDataList = null;
	/**
	 * Real account name and type, sent on selection.
	 */
	private ArrayList<HashMap<String, String>> accountRealDataList = null;
	public static final int ACCOUNT_INFO = 11;
	private Handler mhandler;
	
	public AccountPop(Context context,View parent,Handler mhandle) {
		this.context = context;
		this.parent = parent;
		this.mhandler = mhandle;
		// Builds the popup in the constructor, so Open_Menu_PopWin can be called straight away.
		init();
	}

	public void init() {
		popviewlayout = View.inflate(context,
				R.layout.back_up_contacts_account, null);
		accountList = (ListView)popviewlayout.findViewById(R.id.account_list);
		getAccount();
		accountList.setVisibility(View.VISIBLE);
		// As written, the accountName value is shown in the view with ID account_type, and the
		// accountType value in the one with ID account_name.
		SimpleAdapter mAdapter = new SimpleAdapter(context,
				accountDataList, R.layout.back_up_contacts_account_item,
				new String[]{"accountName", "accountType"}, 
				new int[]{R.id.account_type, R.id.account_name});
		accountList.setAdapter(mAdapter);
		accountList.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Closing sets mPopupWindow to null, so a later Open_Menu_PopWin needs init to run
				// first.
				Close_Menu_PopWin();
				// The clicked position indexes the real-data list, which works because both lists
				// grow in step.
				okHandler(arg2);
			}
		});	
		
		mPopupWindow = new PopupWindow(popviewlayout,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
	}
	private void getAccount()
	{
		accountDataList = new ArrayList<HashMap<String, String>>();
		accountRealDataList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		HashMap<String, String> accountMap = new HashMap<String, String>();
		// The same map goes into both lists, so selecting Phone sends "Phone" as both name and
		// type.
		map.put("accountName", "Phone");
		map.put("accountType", "Phone");
		accountDataList.add(map);
		accountRealDataList.add(map);
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccounts();
		for (Account account : accounts) {
			HashMap<String, String> dataMap = new HashMap<String, String>();
			HashMap<String, String> realMap = new HashMap<String, String>();
			// Type matching is a case-sensitive substring test, and google is tested first.
			// Accounts matching neither are left out of both lists, keeping their indices aligned.
			if(account.type.contains("google"))
			{
				dataMap.put("accountName", account.name);
				dataMap.put("accountType", "Google");
				accountDataList.add(dataMap);
				realMap.put("accountName", account.name);
				realMap.put("accountType", account.type);
				accountRealDataList.add(realMap);
			}
			else if(account.type.contains("docomo"))
			{
				// Docomo rows display a fixed "docomo" label, but the real list keeps the actual
				// name and type.
				dataMap.put("accountName", "docomo");
				dataMap.put("accountType", "docomo");
				accountDataList.add(dataMap);
				realMap.put("accountName", account.name);
				realMap.put("accountType", account.type);
				accountRealDataList.add(realMap);
			}
		}
	}
	private void okHandler(int position) {
		// The message payload is a two-element array: the name at index 0 and the type at index 1.
		String[] account = {"",""};
		HashMap<String, String> accountMap = accountRealDataList.get(position);
		account[0]= accountMap.get("accountName");
		account[1]= accountMap.get("accountType");
		Message msg = new Message();
		msg.what = ACCOUNT_INFO;
		msg.obj = account;
		
		mhandler.sendMessage(msg);
	};
	  /** 弹出账户选择菜单 */
    public void Open_Menu_PopWin()
    {
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The animation style is set after showing, and the following update applies it to the
        // visible window.
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.update();
    }

    /** 关闭账户选择菜单 */
    public void Close_Menu_PopWin()
    {
        // The null check lets close be called repeatedly, including after a selection has already
        // closed the popup.
        if (mPopupWindow != null)
        {
            if (mPopupWindow.isShowing())
            {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

}
