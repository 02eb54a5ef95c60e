/*
 * A plain Dialog subclass that adds only the Context constructor.
 */
package com.wd.backupcontacts;

import android.app.Dialog;
import android.content.Context;

public class ContactsDialog extends Dialog{

	public ContactsDialog(Context context) {
		super(context);
	}
}
