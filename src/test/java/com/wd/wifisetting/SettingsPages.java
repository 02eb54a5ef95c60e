package com.wd.wifisetting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.wd.activities.HomePageActivity;
import com.wd.host.AppHost;
import com.wd.host.AppSession;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import ratocnew.wd.activities.R;

/** The settings screen as its user reaches it: home page, Settings tile, rows tapped by their text. */
class SettingsPages {
	final AppHost host;
	final WifiSettingActivity activity;
	final NavivageView nav;

	/** the settings opened last, closed after each test so that its pending changes go with it */
	private static SettingsPages sLast;

	/** Taps the Settings tile of the home page on top. */
	SettingsPages(AppHost host) {
		sLast = this;
		this.host = host;
		host.runUntil(HomePageActivity.class, 3000).findViewById(R.id.main_centre_settings_ll).performClick();
		activity = host.runUntil(WifiSettingActivity.class, 3000);
		nav = activity.findViewById(R.id.ws_nav_wsnv);
		host.run(500);
	}

	/** A fresh device with the given files (path, text), the app started and logged in, settings open. */
	static SettingsPages open(String... files) {
		AppSession.newDevice(files);
		return new SettingsPages(AppSession.loggedIn());
	}

	/** Closes the settings screen opened last, if it is still open (for @After). */
	static void closeLast() {
		if (sLast != null && !sLast.activity.isDestroyed()) {
			sLast.activity.finish();
			sLast.host.step();
		}
		sLast = null;
	}

	/** The page on top of the body. */
	CenterView page() {
		return nav.getCv_listorgrid();
	}

	List<String> texts() {
		return AppHost.texts(page());
	}

	/** Taps the list row that shows the text, then lets the app run. */
	SettingsPages tap(String text) {
		return tap(rowList(page(), text), text);
	}

	/** Taps the row that shows the text in the list of that id. */
	SettingsPages tap(int listId, String text) {
		return tap((ListView) page().findViewById(listId), text);
	}

	private SettingsPages tap(ListView list, String text) {
		View row = row(list, text);
		int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		host.run(500);
		return this;
	}

	/** The row that shows the text, in the first list of the page that has one. */
	View row(String text) {
		return row(rowList(page(), text), text);
	}

	private View row(ListView list, String text) {
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " on " + page().getClass().getSimpleName() + " " + texts());
	}

	static ListView rowList(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getChildCount(); i++) {
				if (AppHost.texts(list.getChildAt(i)).contains(text)) {
					return list;
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = rowList(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Types the text into the field of that id on the page. */
	SettingsPages type(int id, String text) {
		return type(page(), id, text);
	}

	/** Types the text into the field of that id inside the view. */
	SettingsPages type(View in, int id, String text) {
		((EditText) in.findViewById(id)).setText(text);
		return this;
	}

	/** Clicks the view of that id on the page, then lets the app run. */
	SettingsPages click(int id) {
		return click(page().findViewById(id));
	}

	SettingsPages click(View view) {
		view.performClick();
		host.run(500);
		return this;
	}

	/** Back one page with the back button of the top bar. */
	SettingsPages back() {
		nav.clickBack();
		host.run(500);
		return this;
	}

	/** The back key, as the user presses it. */
	void pressBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.run(500);
	}

	/** Presses back until the settings are left for the home page. */
	void leave() {
		for (int i = 0; i < 6 && !(host.top() instanceof HomePageActivity); i++) {
			pressBack();
		}
		host.runUntil(HomePageActivity.class, 5000);
	}

	/** The texts of the dialog on show, empty when none is. */
	static List<String> dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? AppHost.texts(dialog.getWindow().getDecorView())
				: java.util.Collections.<String>emptyList();
	}

	/** The drawable resource that the image view shows. */
	static int shows(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}
}
