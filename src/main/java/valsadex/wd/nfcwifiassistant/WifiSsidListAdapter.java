/*
 * Shows a list of strings, one per row, in the platform's built-in single text line list item
 * layout.
 */
package valsadex.wd.nfcwifiassistant;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class WifiSsidListAdapter extends ArrayAdapter<String> {
	protected Context mContext;
	protected List<String> mList;

	public WifiSsidListAdapter(Context context, List<String> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
		mContext = context;
		// mList refers to the same list object the caller passed in, not a copy.
		mList = objects;
	}

}
