/*
 * Supplies a plain ListView built from the context only, so layout attributes apply to the
 * container, not the list.
 */
package com.wd.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh wrapper around a ListView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView>
{
	public PullToRefreshListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context)
	{
		return new ListView(context);
	}
}
