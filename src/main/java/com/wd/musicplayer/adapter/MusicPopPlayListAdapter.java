/*
 * Supplies the rows of the music play list popup from a list of PlayFileBean: each row shows a
 * title cut from the file path, a highlight colour for the current track and a thumbnail looked up
 * in the app's local thumbnail folder. getView also records the ListView it draws into, so
 * updateView can later recolour one visible row without a full refresh. selectListener posts
 * message 8 with the row index through the same Handler that the popup uses.
 */
package com.wd.musicplayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.wd.app.AppPathInfo;
import com.wd.app.tool.UtilTools;
import com.wd.filenodesourcemanage.MD5;
import com.wd.log.LogRatoc;
import com.wd.musicplayer.GlobalConst;
import com.wd.player.bean.PlayFileBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import ratocnew.wd.activities.R;

/**
 * @Description 弹出窗口适配器<br>
 * <p/>
 */
public class MusicPopPlayListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mLayoutInflater;
    private Handler mHandler;
    private ArrayList<PlayFileBean> pathArray;
    private int curPosition;
    private int controlplaystatus;
    /**
     * Set by getView from its parent; stays null until the first row is drawn, and updateView
     * returns early until then.
     */
    private ListView listView;

    /**
     * 构造方法
     *
     * @param context
     */
    public MusicPopPlayListAdapter(Context context, Handler handler, ArrayList<PlayFileBean> pathArray,
                                   int curPosition, int controlplaystatus) {
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHandler = handler;
        this.pathArray = pathArray;
        this.curPosition = curPosition;
        this.controlplaystatus = controlplaystatus;

    }

    public void updateView(int itemIndex) {
        if (listView == null) {
            return;
        }
        //得到第一个可显示控件的位置，
        int visiblePosition = listView.getFirstVisiblePosition();
        //只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新
        if (itemIndex - visiblePosition >= 0) {
            //得到要更新的item的view
            View view = listView.getChildAt(itemIndex - visiblePosition);
            // Children are indexed from the first visible row: with first visible 3 and itemIndex
            // 5 the child is 2; a row below the last visible one gives no child, so null is
            // skipped. Only this row turns white; other rows keep their colour until redrawn.
            if (view != null) {
                GridHolder holderOne = new GridHolder();
                holderOne.musicplayer_pop_list_tvname = (TextView) view.findViewById(R.id.musicplayer_pop_list_ll01_tvtitle);
                holderOne.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appwhite));//白
            }
        }
    }

    /**
     * 主要用来束缚ListView的个数
     */
    @Override
    public int getCount() {
        return pathArray.size();
    }

    /**
     * 当前Item
     */
    @Override
    public Object getItem(int position) {
        return pathArray.get(position);
    }

    /**
     * 主要用来获取ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 重点：主函数通过LayoutInflater实例来进行获取适配器视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GridHolder holder;
        // Remembered so updateView can reach the row views later.
        if (parent instanceof ListView) {
            listView = (ListView) parent;
        }
        // Rows are recycled: a new row inflates the layout and stores its holder in the tag, a
        // reused row reads the holder back.
        if (convertView == null) {
            holder = new GridHolder();
            convertView = mLayoutInflater.inflate(R.layout.musicplayer_pop_list, null);
            holder.musicplayer_pop_list_icon = (ImageView) convertView.findViewById(R.id.musicplayer_pop_list_icon);
            holder.musicplayer_pop_list_del_icon = (ImageView) convertView.findViewById(R.id.musicplayer_pop_list_del_icon);

            holder.musicplayer_pop_list_tvname = (TextView) convertView.findViewById(R.id.musicplayer_pop_list_ll01_tvtitle);

            holder.musicplayer_pop_list_ll00 = (LinearLayout) convertView.findViewById(R.id.musicplayer_pop_list_ll00);

            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        String title = "";
        if (title.equals("")) {
            try {
                // The last four characters, the length of ".mp3", are cut off whatever the real
                // extension is; the name UtilTools.getFileName returns is then URL-decoded as
                // UTF-8, so "song%20one" becomes "song one".
                title = URLDecoder.decode(UtilTools.getFileName(pathArray.get(position).getPlayFilePath().toString().substring(0, pathArray.get(position).getPlayFilePath().toString().length() - GlobalConst.isMp3.length())), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If UTF-8 is reported unsupported, the title stays empty.
                LogRatoc.writeMsg(e);

            } catch (IllegalArgumentException e) {
                // A malformed escape such as a lone "%" makes decode throw
                // IllegalArgumentException, so the undecoded name is shown instead.
                title = UtilTools.getFileName(pathArray.get(position).getPlayFilePath().toString().substring(0, pathArray.get(position).getPlayFilePath().toString().length() - GlobalConst.isMp3.length()));
            }
        }

        holder.musicplayer_pop_list_tvname.setText(title);
        // Every row gets an explicit colour so a recycled view never keeps an old highlight; while
        // curPosition is in range, only that row is white.
        if (curPosition < pathArray.size()) {
            if (position == curPosition) {
                holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appwhite));//白
            } else {
                holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appblack));//黑
            }
        } else {
            // When curPosition is at or past the end, status 2, 3 or 4 highlights the first row
            // and any other status the last: with five tracks and curPosition 7, status 3 lights
            // row 0 and status 1 lights row 4.
            if (controlplaystatus == 2 || controlplaystatus == 3 || controlplaystatus == 4) {
                if (position == 0) {
                    holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appwhite));//白
                } else {
                    holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appblack));//黑
                }
            } else {
                if (position == pathArray.size() - 1) {
                    holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appwhite));//白
                } else {
                    holder.musicplayer_pop_list_tvname.setTextColor(context.getResources().getColor(R.color.appblack));//黑
                }
            }

        }

        Bitmap bitmap = null;
        // Falls back to the built-in music icon when no cached thumbnail exists or the file cannot
        // be decoded.
        String thumbPath = getFileThumbForLocal(pathArray.get(position).getPlayFilePath());

        if (thumbPath != null) {
            bitmap = acceptFileThumbImage(thumbPath);
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.phone_explorer_music);
        }

        holder.musicplayer_pop_list_icon.setImageBitmap(bitmap);
        // A new listener is attached on each bind so a recycled row reports its current position,
        // not the one it was first built for.
        holder.musicplayer_pop_list_ll00.setOnClickListener(new selectListener(position));
        holder.musicplayer_pop_list_ll00.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip repeated findViewById calls.
     */
    @SuppressWarnings("unused")
    private class GridHolder {
        ImageView musicplayer_pop_list_icon;

        ImageView musicplayer_pop_list_del_icon;

        TextView musicplayer_pop_list_tvname;

        LinearLayout musicplayer_pop_list_ll00;
    }

    /**
     * 加载本地文件的缩略图
     *
     * @return
     */
    public static String getFileThumbForLocal(String mFileDevPath) {

        // The lookup key is the file's folder plus "/.Thumbs/", its name and ".png"; its MD5.crypt
        // value is the file name inside AppPathInfo.getThumbPath(). The full path is returned only
        // if that file already exists, otherwise null, and nothing is created here.
        String fDevPath = UtilTools.subPath(mFileDevPath);
        String thumbPath = UtilTools.getFilePath(fDevPath) + "/.Thumbs/" + UtilTools.getFileName(mFileDevPath) + ".png";
        File fileManager = new File(AppPathInfo.getThumbPath() + MD5.crypt(thumbPath));
        String fileTumbLocalPath = AppPathInfo.getThumbPath() + MD5.crypt(thumbPath);

        if (!fileManager.exists()) {
            fileTumbLocalPath = null;
        }
        return fileTumbLocalPath;
    }

    /**
     * 获取本地缩略图
     *
     * @param path
     * @return
     */
    public static Bitmap acceptFileThumbImage(String path) {

        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which getView
        // treats as no thumbnail.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按钮
     */
    class selectListener implements View.OnClickListener {
        /**
         * Row index captured when the row was bound.
         */
        private int position;

        selectListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {

            Message msg = new Message();
            // arg1 carries the row index of the touched layout.
            msg.what = 8;
            msg.arg1 = position;
            mHandler.sendMessage(msg);
        }
    }
}
