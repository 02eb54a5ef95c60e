/*
 * Backs the action popup's list with seven fixed rows, each a map holding a drawable id and a
 * string id, and recolours rows to show which actions apply. initDate builds the rows once in the
 * constructor. getView reuses row views through a GridHolder, fills image and label from the map,
 * then calls setItemFocuse. setItemFocuse decides each row's look from the root-list flag, the
 * action status, whether the transfer batch holds a copied file and whether the folder is empty.
 * setActionStatus only stores the value, so callers must call notifyDataSetChanged to redraw.
 */
package com.wd.fileshow.explorer.pop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wd.instance.TransferFileHandleInStance;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ratocnew.wd.activities.R;

public class ActionAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater mLayoutInflater;
	/**
	 * Statuses 10, 11 and 12 each get their own styling in setItemFocuse; the constructor
	 * overwrites this default.
	 */
	private int mActionStatus = 10;
	private boolean mIsRootList = false;
	/**
	 * Row positions. They must match the order rows are added in initDate and the order of both
	 * icon arrays, since setItemFocuse indexes the arrays by position.
	 */
	private final static int ACTIONADATER_SELECTALL = 0;
	private final static int ACTIONADATER_CRETEFOLDER = 1;
	private final static int ACTIONADATER_COPY = 2;
	private final static int ACTIONADATER_CUT = 3;
	private final static int ACTIONADATER_PASTE = 4;
	private final static int ACTIONADATER_RENAME = 5;
	private final static int ACTIONADATER_DELETE = 6;

	/**
	 * Icons for rows drawn with white text. They are indexed by row position, so their length and
	 * order must match actionNamelist.
	 */
	private int[] itemFocuseImageIcon = {
			R.drawable.draw_exploreview_share_select_all_bt,
			R.drawable.draw_exploreview_share_create_bt,
			R.drawable.draw_exploreview_share_copy_bt,
			R.drawable.draw_exploreview_share_cut_bt,
			R.drawable.draw_exploreview_share_paste_bt,
			R.drawable.draw_exploreview_share_rename_bt,
			R.drawable.draw_exploreview_share_del_bt };
	/**
	 * Icons for rows drawn grey, indexed the same way as the array above.
	 */
	private int[] itemUnFocuseImageIcon = {
			R.drawable.draw_exploreview_share_select_all_unfocuse_bt,
			R.drawable.draw_exploreview_share_create_unfocuse_bt,
			R.drawable.draw_exploreview_share_copy_unfocuse_bt,
			R.drawable.draw_exploreview_share_cut_unfocuse_bt,
			R.drawable.draw_exploreview_share_paste_unfocuse_bt,
			R.drawable.draw_exploreview_share_rename_unfocuse_bt,
			R.drawable.draw_exploreview_share_del_unfocuse_bt };
	private ArrayList<Map<String, Integer>> actionNamelist;

	public ActionAdapter(Context context, int actionStatus,
			boolean isRootList, boolean isEmpty) {
		this.context = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mActionStatus = actionStatus;
		mIsRootList = isRootList;
		mIsEmpty = isEmpty;
		initDate();
	}

	@Override
	public int getCount() {
		return this.actionNamelist.size();
	}

	@Override
	public Object getItem(int position) {
		return actionNamelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;

		// The three child views are inflated and cached only for a new row; recycled rows get them
		// back from the tag, and the image and label are reset from the map on every call.
		if (convertView == null) {
			holder = new GridHolder();
			convertView = mLayoutInflater.inflate(R.layout.center_action, null);
			holder.center_action_img = (ImageView) convertView
					.findViewById(R.id.center_action_img);
			holder.center_action_tvname = (TextView) convertView
					.findViewById(R.id.center_action_tvname);
			holder.center_action_ll = (LinearLayout) convertView
					.findViewById(R.id.center_action_ll);

			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		holder.center_action_img.setBackgroundResource(actionNamelist
				.get(position).get("actionImage"));
		// This label uses the two-argument getString; setItemFocuse may replace it for the
		// select-all row.
		holder.center_action_tvname.setText(Strings.getString(actionNamelist
				.get(position).get("actionName"), context));
		setItemFocuse(holder, position);

		return convertView;
	}

	private void initDate() {

		actionNamelist = new ArrayList<Map<String, Integer>>();

		Map<String, Integer> select_allMap = new HashMap<String, Integer>();

		select_allMap.put("actionImage",
				R.drawable.draw_exploreview_share_select_all_bt);
		select_allMap.put("actionImage",
				R.drawable.draw_exploreview_share_select_all_bt);
		select_allMap.put("actionName",
				R.string.Explorer_Button_File_Operate_Select_All);
		// The select-all label is fixed here from the status at construction only, because
		// setActionStatus does not rerun this. Outside the root list, setItemFocuse rewrites that
		// label for statuses 10, 11 and 12. For example, built with 10 and then set to 12, the map
		// holds Select All but the row shows the Unselect All string.
		if (mActionStatus == 10) {
			select_allMap.put("actionName",
					R.string.Explorer_Button_File_Operate_Select_All);
		} else {
			select_allMap.put("actionName",
					R.string.Explorer_Button_File_Operate_Unselect_All);
		}
		actionNamelist.add(select_allMap);

		Map<String, Integer> createMap = new HashMap<String, Integer>();
		createMap.put("actionImage",
				R.drawable.draw_exploreview_share_create_bt);
		createMap.put("actionName",
				R.string.Explorer_Button_File_Operate_Create_Folder);
		actionNamelist.add(createMap);

		Map<String, Integer> copyMap = new HashMap<String, Integer>();
		copyMap.put("actionImage", R.drawable.draw_exploreview_share_copy_bt);
		copyMap.put("actionName", R.string.Explorer_Button_File_Operate_Copy);

		actionNamelist.add(copyMap);

		Map<String, Integer> cutMap = new HashMap<String, Integer>();
		cutMap.put("actionImage", R.drawable.draw_exploreview_share_cut_bt);
		cutMap.put("actionName", R.string.Explorer_Button_File_Operate_Cut);
		actionNamelist.add(cutMap);

		Map<String, Integer> pasteMap = new HashMap<String, Integer>();
		pasteMap.put("actionImage", R.drawable.draw_exploreview_share_paste_bt);
		pasteMap.put("actionName", R.string.Explorer_Button_File_Operate_Paste);
		actionNamelist.add(pasteMap);

		Map<String, Integer> renameMap = new HashMap<String, Integer>();
		renameMap.put("actionImage",
				R.drawable.draw_exploreview_share_rename_bt);
		renameMap.put("actionName",
				R.string.Explorer_Button_File_Operate_Rename);
		actionNamelist.add(renameMap);

		Map<String, Integer> delMap = new HashMap<String, Integer>();
		delMap.put("actionImage", R.drawable.draw_exploreview_share_del_bt);
		delMap.put("actionName", R.string.Explorer_Button_File_Operate_Delete);
		actionNamelist.add(delMap);
	}

	private class GridHolder {
		ImageView center_action_img;
		TextView center_action_tvname;
		LinearLayout center_action_ll;

	}

	/**
	 * Set from the constructor; when true, the select-all row is drawn grey outside the root list.
	 */
	private boolean mIsEmpty;

	/**
	 * Rows drawn grey get setFocusable(true) and the unfocused icon; rows drawn white get
	 * setFocusable(false) and the focused icon. Later checks in this method override earlier ones
	 * for the same row.
	 */
	private void setItemFocuse(GridHolder holder, int position) {
		// In the root list every row is grey, and none of the status, paste or empty checks run.
		if (mIsRootList) {
			holder.center_action_ll.setFocusable(true);
			holder.center_action_img
					.setBackgroundResource(itemUnFocuseImageIcon[position]);
			holder.center_action_tvname.setTextColor(context.getResources()
					.getColor(R.color.appgray));
		} else {
			// Status 10: copy, cut, rename and delete are grey, select all shows the Select All
			// string in white, and create folder and paste are white.
			if (mActionStatus == 10) {
				if (position == ACTIONADATER_COPY
						|| position == ACTIONADATER_CUT
						|| position == ACTIONADATER_RENAME
						|| position == ACTIONADATER_DELETE) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img
							.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appgray));
				} else if (position == ACTIONADATER_SELECTALL) {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_img
							.setBackgroundResource(itemFocuseImageIcon[position]);
					holder.center_action_tvname.setText(Strings.getString(
							R.string.Explorer_Button_File_Operate_Select_All,
							LanguageInfo.isAUTO, context));
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appwhite));
				} else {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_img
							.setBackgroundResource(itemFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appwhite));
				}
			} else if (mActionStatus == 11) {
				// Status 11: select all reads Unselect All, and every other row turns white but
				// keeps the image getView set from the map.
				if (position == ACTIONADATER_SELECTALL) {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_img
							.setBackgroundResource(itemFocuseImageIcon[position]);
					holder.center_action_tvname.setText(Strings.getString(
							R.string.Explorer_Button_File_Operate_Unselect_All,
							LanguageInfo.isAUTO, context));
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appwhite));
				} else {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appwhite));
				}
			} else if (mActionStatus == 12) {
				// Status 12: only rename is grey, select all reads Unselect All and the rest are
				// white. Any other status skips all three branches, so only the two checks below
				// restyle the row.
				if (position == ACTIONADATER_RENAME) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img
							.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appgray));
				} else if (position == ACTIONADATER_SELECTALL) {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_img
							.setBackgroundResource(itemFocuseImageIcon[position]);
					holder.center_action_tvname.setText(Strings.getString(
							R.string.Explorer_Button_File_Operate_Unselect_All,
							LanguageInfo.isAUTO, context));
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appwhite));
				} else {
					holder.center_action_ll.setFocusable(false);
					holder.center_action_img
							.setBackgroundResource(itemFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appwhite));
				}
			}
			// Runs after the status branches so it wins: with no copied file in the transfer
			// batch, paste is grey whatever the status.
			if (!TransferFileHandleInStance.getInstance()
					.getTransferFileParserHandle().getBatchObject()
					.isCopyFile()) {
				if (position == ACTIONADATER_PASTE) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img
							.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appgray));
				}
			}
			// Likewise, an empty folder turns select all grey even when the status branch drew it
			// white.
			if (mIsEmpty) {
				if (position == ACTIONADATER_SELECTALL) {
					holder.center_action_ll.setFocusable(true);
					holder.center_action_img
							.setBackgroundResource(itemUnFocuseImageIcon[position]);
					holder.center_action_tvname.setTextColor(context
							.getResources().getColor(R.color.appgray));
				}
			}
		}
	}

	public int getActionStatus() {
		return mActionStatus;
	}

	/**
	 * Only stores the value; ActionPopWindowView calls notifyDataSetChanged right after this to
	 * redraw.
	 */
	public void setActionStatus(int mActionStatus) {
		this.mActionStatus = mActionStatus;
	}

}
