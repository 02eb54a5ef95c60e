package com.wd.fileshow.explorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wd.basicframe.ShowView.FileList.Adapter.FileListShowListItemView;
import com.wd.fileshow.explorer.Navigate.ExplorerNavigateBarView;
import com.wd.fileshow.explorer.ShowView.FileList.ExplorerFileListToolBarView;
import com.wd.filenodesourcemanage.FileNode;
import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.pull.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import ratocnew.wd.activities.R;

/** The explorer as its user reaches it: logged in, Explorer tile, then taps on what is shown. */
final class ExplorerScreen {
	final AppHost host;

	private ExplorerScreen(AppHost host) {
		this.host = host;
	}

	/** Logs in to the stand-in device (already reset by the caller) and opens the explorer. */
	static ExplorerScreen open() {
		AppHost host = AppSession.loggedIn();
		host.top().findViewById(R.id.main_centre_explore_ll).performClick();
		host.runUntil(ExplorerFileManageActivity.class, 3000);
		ExplorerScreen screen = new ExplorerScreen(host);
		screen.host.run(1000);
		return screen;
	}

	View root() {
		return host.top().getWindow().getDecorView();
	}

	List<String> texts() {
		return AppHost.texts(root());
	}

	View shown(String text) {
		View view = AppHost.find(root(), text);
		if (view == null) {
			throw new AssertionError("no " + text + " in " + texts());
		}
		return view;
	}

	/** Taps the shown text (a row, a tab, a button) and lets the app work. */
	ExplorerScreen tap(String text) {
		shown(text).performClick();
		host.run(1000);
		return this;
	}

	ExplorerScreen longTap(String text) {
		shown(text).performLongClick();
		host.run(1000);
		return this;
	}

	/** The file of the row that shows the name. */
	FileNode node(String name) {
		View row = shown(name);
		while (!(row instanceof FileListShowListItemView)) {
			row = (View) row.getParent();
		}
		return ((FileListShowListItemView) row).getFileNode();
	}

	/** The check box of the row that shows the name. */
	View checkBox(String name) {
		View row = shown(name);
		while (row.findViewById(41) == null) {
			row = (View) row.getParent();
		}
		return row.findViewById(41);
	}

	/** Ticks the check box of the row that shows the name. */
	ExplorerScreen select(String name) {
		checkBox(name).performClick();
		host.run(200);
		return this;
	}

	/** Opens the action menu of the shown toolbar and picks a row (0 select all ... 6 delete). */
	ExplorerScreen action(int row) {
		toolBar().findViewById(22).performClick();
		host.run(200);
		PopupWindow popup = shadowOf(Phone.app()).getLatestPopupWindow();
		ListView list = popup.getContentView().findViewById(R.id.center_action_pop_list);
		list.performItemClick(null, row, row);
		host.run(500);
		return this;
	}

	/** The names of the rows shown, top to bottom. */
	List<String> names() {
		List<String> out = new ArrayList<>();
		rows(root(), out);
		return out;
	}

	private static void rows(View view, List<String> out) {
		if (view instanceof FileListShowListItemView) {
			out.add(((TextView) view.findViewById(21)).getText().toString());
		}
		for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			rows(((ViewGroup) view).getChildAt(i), out);
		}
	}

	/** Opens the sort dialog of the shown navigation bar and taps one of its rows. */
	ExplorerScreen sort(int rowId) {
		navigationBar().findViewById(22).performClick();
		host.run(200);
		ShadowDialog.getLatestDialog().findViewById(rowId).performClick();
		host.run(1500);
		return this;
	}

	View navigationBar() {
		return shown(root(), ExplorerNavigateBarView.class);
	}

	/** Types into the search box of the shown navigation bar. */
	ExplorerScreen search(String text) {
		((EditText) navigationBar().findViewById(R.id.searchlayout_content_edt)).setText(text);
		host.run(1000);
		return this;
	}

	/** Pulls the shown list down past its header and lets go. */
	ExplorerScreen pull() {
		View list = shown(root(), PullToRefreshListView.class);
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { 10, 400, 800, 800 };
		for (int i = 0; i < actions.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
		}
		host.run(1500);
		return this;
	}

	/** Opens the share pop-up of the shown toolbar and taps an item (0 email ... 4 share). */
	ExplorerScreen share(int item) {
		toolBar().findViewById(21).performClick();
		host.run(200);
		GridView grid = shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_share_rl_gv);
		grid.performItemClick(null, item, item);
		host.run(1500);
		return this;
	}

	/** Types into the open name dialog and presses OK. */
	ExplorerScreen enterName(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.wd_input_dialog_text)).setText(name);
		return confirm();
	}

	/** Presses OK on the dialog shown last. */
	ExplorerScreen confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_bottombtnll_okbtn).performClick();
		host.run(1500);
		return this;
	}

	/** The toolbar of the page shown. */
	View toolBar() {
		return shown(root(), ExplorerFileListToolBarView.class);
	}

	static View shown(View view, Class<?> type) {
		return AppHost.find(view, type::isInstance);
	}
}
