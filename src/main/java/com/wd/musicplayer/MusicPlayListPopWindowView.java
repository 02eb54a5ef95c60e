/*
 * Shows the music play list in a popup window anchored to a view and turns a row tap into a
 * Handler message. showPopupWindow builds a fresh MusicPopPlayListAdapter from the shared
 * pathArray, the playing position and a play status, then shows it. onItemClick closes the popup,
 * posts message 9 with the tapped row and forwards the tap to an optional outside listener.
 * showPopupWindow must run before any tap, because onItemClick dismisses mPopupWindow.
 */
package com.wd.musicplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wd.app.AppSrceenInfo;
import com.wd.musicplayer.adapter.MusicPopPlayListAdapter;
import com.wd.player.bean.PlayFileBean;

import java.util.ArrayList;

import ratocnew.wd.activities.R;

public class MusicPlayListPopWindowView implements AdapterView.OnItemClickListener {

    private Context context;
    private Handler handler;
    private ArrayList<PlayFileBean> pathArray;
    /**
     * Optional; while null, a tap only produces the Handler message.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private PopupWindow mPopupWindow;
    private MusicPopPlayListAdapter mMusicPlayListAdapter;

    public MusicPlayListPopWindowView(Context context, Handler handler, ArrayList<PlayFileBean> pathArray) {
        this.context = context;
        this.handler = handler;
        this.pathArray = pathArray;
    }

    public void showPopupWindow(View dopView, int position, int controlplaystatus) {
        // A new view, adapter and window are built on every call, so mMusicPlayListAdapter always
        // points at the adapter of the latest popup.
        View music_popunwindwow = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.center_action_pop, null);
        ListView portal_select_listView = (ListView) music_popunwindwow.findViewById(R.id.center_action_pop_list);

        mMusicPlayListAdapter = new MusicPopPlayListAdapter(context, handler, pathArray, position, controlplaystatus);
        portal_select_listView.setAdapter(mMusicPlayListAdapter);

        portal_select_listView.setOnItemClickListener(this);
        portal_select_listView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //设置列表选择器为透明

        // Fixed size of 250 by 300 dp, converted to pixels for the current screen density.
        int popupwindowWidth = AppSrceenInfo.getInstance().dip2px(250);
        int popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(300);
        mPopupWindow = null;
        mPopupWindow = new PopupWindow(music_popunwindwow, popupwindowWidth, popupwindowHeigth);


        // Setting a background together with focusable and outside-touchable lets a touch outside
        // the window or the Back key close it.
        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.phone_share_background));
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation); //设置动画   

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // The x offset equal to the anchor's width places the popup below the anchor, shifted
        // right by that width.
        mPopupWindow.showAsDropDown(dopView, dopView.getWidth(), 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before the message is posted and the outside listener runs.
        mPopupWindow.dismiss();
        Message msg = new Message();
        msg.what = 9;
        // arg1 carries the tapped row index, which is also the index into pathArray.
        msg.arg1 = position;
        handler.sendMessage(msg);
        itemClick(parent, view, position, id);
    }

    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);

        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Null until showPopupWindow has run at least once.
     */
    public MusicPopPlayListAdapter getmMusicPlayListAdapter() {
        return mMusicPlayListAdapter;
    }

    public void setmMusicPlayListAdapter(MusicPopPlayListAdapter mMusicPlayListAdapter) {
        this.mMusicPlayListAdapter = mMusicPlayListAdapter;
    }

}
