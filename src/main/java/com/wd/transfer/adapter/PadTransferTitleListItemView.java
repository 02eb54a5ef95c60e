/*
 * One title row that inflates its layout into itself, keeps the title TextView and writes the
 * title into it; updateItemValue lets a reused row take a new index and title.
 */
package com.wd.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ratocnew.wd.activities.R;

public class PadTransferTitleListItemView extends RelativeLayout implements
		View.OnClickListener {
	private TextView tliTitletv;
	protected Context mContext = null;
	protected String mTitle = "";
	private LayoutInflater mLayoutInflater = null;
	protected Handler mCmdHandler = null;
	protected int mItemIndex;

	public PadTransferTitleListItemView(Context context, Handler handler,
			int itemIndex, String title) {
		super(context);
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this must come before initShowControlInfo, since findViewById searches
		// only the children added here.
		mLayoutInflater.inflate(R.layout.transfer_padtitle_listitemview, this);
		mContext = context;
		mCmdHandler = handler;
		mItemIndex = itemIndex;
		mTitle = title;

		initShowControlInfo();
	}

	private void initShowControlInfo() {
		tliTitletv = (TextView) findViewById(R.id.tli_titletv);
	}

	@Override
	public void onClick(View v) {

	}

	private void showItemValue() {
		// Only the title is displayed; mItemIndex is stored but never drawn.
		tliTitletv.setText(mTitle);
	}

	public void updateItemValue(int itemIndex, String title) {
		mItemIndex = itemIndex;
		mTitle = title;
		showItemValue();
	}

}
