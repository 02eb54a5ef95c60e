package com.wd.backupcontacts;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.log.LogRatoc;

/**
 * Reads the phone's contacts from the contacts provider for the backup page.
 */
public class GetContactsInfo {
	private Context context = null;

	public GetContactsInfo(Context context, Handler mhandle, TextView tv, ProgressBar progressBar) {
		// Only the count is read here, so the progress views are not kept.
		this.context = context;
	}

	/**
	 * Number of contacts on the phone, 0 when the provider cannot be read.
	 */
	public int getCount() {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					new String[] { ContactsContract.Contacts._ID }, null, null, null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			LogRatoc.writeMsg(e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return count;
	}
}
