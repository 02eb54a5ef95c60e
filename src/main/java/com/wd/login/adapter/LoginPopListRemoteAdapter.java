/*
 * ArrayAdapter for remote device entries that deletes a row in two steps. Tapping a row's delete
 * icon marks that row and posts message 405 to mHandler; on the next bind the marked row swaps its
 * info and delete icons for a delete label that slides in. Tapping the label updates the database
 * through SqliteObjInStance, removes the entry from mObjects and posts 405 again. Row positions
 * travel in the views' tags, while isShowDel and index hold the single marked row for the whole
 * adapter.
 */
package com.wd.login.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.bean.RemoteLANDeviceInfoBean;
import com.wd.language.util.Strings;
import com.wd.sqlite.SqliteObjInStance;

import java.util.List;

import ratocnew.wd.activities.R;

public class LoginPopListRemoteAdapter extends
		ArrayAdapter<RemoteLANDeviceInfoBean> {

	private List<RemoteLANDeviceInfoBean> mObjects;
	private Handler mHandler;

	private LayoutInflater inflater = null;
	/**
	 * holder, index and object are shared by every getView call. index is the position whose
	 * delete label shows while isShowDel is true.
	 */
	ViewHolder holder = null;
	private boolean isShowDel = false;
	int index;
	RemoteLANDeviceInfoBean object;

	public LoginPopListRemoteAdapter(Context context, Handler handler,
			List<RemoteLANDeviceInfoBean> objects) {
		super(context, R.layout.loginpoplist_lv_item_remote,
				android.R.id.text1, objects);
		// Set after super because getContext() needs the super constructor to have run.
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		this.mHandler = handler;
		this.mObjects = objects;

	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public RemoteLANDeviceInfoBean getItem(int index) {
		return mObjects.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.loginpoplist_lv_item_remote, null);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.loginpoplist_lv_item_layout_tvname);
			holder.tvID = (TextView) convertView
					.findViewById(R.id.loginpoplist_lv_item_layout_id);
			holder.ivInfo = (ImageView) convertView
					.findViewById(R.id.loginpoplist_lv_item_layout_iv);
			holder.ivDel = (ImageView) convertView
					.findViewById(R.id.loginpoplist_lv_item_layout_iv_del);
			holder.tvDel = (TextView) convertView
					.findViewById(R.id.loginpoplist_lv_item_layout_tv_del);
			
			holder.tvDel.setText(Strings.getString(R.string.Login_List_Label_Remote_Del, App.mContext));
			
			// Listeners are attached once per inflated view. They read the row position from the
			// tag that is refreshed on each bind below, so a recycled view acts on the row it
			// currently shows.
			holder.ivDel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isShowDel = true;
					// Only one row can be marked at a time; a new tap replaces index.
					index = (Integer) v.getTag();
					Message msg = new Message();
					msg.what = 405;
					mHandler.sendMessage(msg);
				}
			});
			holder.tvDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clearing the mark means that no row shows the delete label after the
					// refresh.
					isShowDel = false;
					// 删除的是被点击的这一行, 而不是最后绑定的那一行
					final int pos = (Integer) v.getTag();
					RemoteLANDeviceInfoBean item = mObjects.get(pos);
					// When getIsFail() is 1 the stored record is deleted by device id. Otherwise
					// the record is kept, flagged with setIsUnBinding(1) and written back.
					if (item.getRemDevInfoBean().getIsFail() ==1) {
                        SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(item.getRemDevInfoBean().
                                getDevId());
                    } else {
                        item.getRemDevInfoBean().setIsUnBinding(1);
                        SqliteObjInStance.getInstance().getRemLanDevInfoDataOpt()
                                .getRemDevInfoDataOpt().updateRemoteDeviceInfoRecord(item.getRemDevInfoBean());
                    }
					// pos is an int, so List.remove(int) removes by index; the rows after it move
					// up one position.
					mObjects.remove(pos);// 手动删除个数据
					Message msg = new Message();
					msg.what = 405;
					mHandler.sendMessage(msg);
				}

			});

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		object = mObjects.get(position);
		// Tags are reset on every bind so that the click listeners above see the current position.
		holder.ivDel.setTag(position);
		holder.tvDel.setTag(position);
		// getIsOnLine values 1 and 2 both give black text, and any other value gives grey.
		if (mObjects.get(position).getIsOnLine() == 2) {
			holder.tvName.setTextColor(0xff000000);
		} else if (mObjects.get(position).getIsOnLine() == 1) {
			holder.tvName.setTextColor(0xff000000);
		} else {
			holder.tvName.setTextColor(0xff888888);
		}

		// Name, icons and label visibility are set only when a device bean is present; otherwise
		// only text colour and tags change.
		if (object.getDeviceInfoBean() != null) {
			String tmp = object.getDeviceInfoBean().getDeviceName() + "("
					+ object.getDeviceInfoBean().getDeviceSN() + ")";
			holder.tvName.setText(tmp);
			holder.tvID.setVisibility(View.GONE);
			holder.ivInfo.setTag(object);
			// Example: after the delete icon on row 2 is tapped, index is 2, so row 2 shows the
			// label and every other row shows both icons.
			if (isShowDel && index == position) {
				holder.ivInfo.setVisibility(View.GONE);
				holder.ivDel.setVisibility(View.GONE);
				holder.tvDel.setVisibility(View.VISIBLE);
				showDelItemView(holder.tvDel, 1);
			} else {
				holder.tvDel.setVisibility(View.GONE);

				holder.ivInfo.setVisibility(View.VISIBLE);
				holder.ivDel.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	private final class ViewHolder {
		TextView tvName;
		TextView tvID;
		TextView tvDel;
		ImageView ivInfo;
		ImageView ivDel;
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	public boolean isShowDel() {
		return isShowDel;
	}

	public void setShowDel(boolean isShowDel) {
		this.isShowDel = isShowDel;
	}

	/**
	 * Plays push_left_in on the delete label each time the marked row is bound.
	 */
	private void showDelItemView(View view, final int position) {
		Animation anim = AnimationUtils.loadAnimation(view.getContext(),
				R.anim.push_left_in);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

		});
		view.startAnimation(anim);
	}

}
