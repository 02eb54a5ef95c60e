/*
 * Stand-in for android.support.v7.app.ActionBarActivity (appcompat-v7, not served as a jar): a
 * FragmentActivity of support-v4 whose support action bar hands on to the platform action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

	private ActionBar mActionBar;

	public ActionBar getSupportActionBar() {
		if (mActionBar == null) {
			mActionBar = new ActionBar(getActionBar());
		}
		return mActionBar;
	}
}
