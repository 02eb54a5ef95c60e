/*
 * Supplies the cells of a share popup grid: a label resource and an icon resource for each cell,
 * and whether each cell is shown enabled or grayed for the current file selection. When the
 * upper-cased AppVendor.APP_VENDOR_INFO matches the checked vendor name, the constructor first
 * asks the package manager about two apps. initUI then builds parallel growable lists whose length
 * depends on what was found. Otherwise initUI fills two fixed five-element arrays. getCount and
 * getView read whichever pair the same vendor test selects, so that test must agree in every place
 * it appears. getShareType exposes the code computed while probing.
 */
package com.wd.sharepop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wd.app.AppVendor;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

@SuppressLint("DefaultLocale")
public class ShareAdapter extends BaseAdapter {
    private Context context;
    /**
     * These values equal the sums formed in isHasWeiboAndWeixin: 1+1=2 with neither app, 2+1=3
     * with only hasWeibo, 1+4=5 with only hasWeixin, and 2+4=6 with both.
     */
    public final static int SHARE_NO_WEIBO_WEIXIN = 2;
    public final static int SHARE_ONLY_WEIBO = 3;
    public final static int SHARE_ONLY_WEIXIN = 5;
    public final static int SHARE_TWO_WEIBO_WEIXIN = 6;

    /**
     * Selection kinds passed to the constructor and tested in getView; SELECT_TYPE_FOLDER is
     * grayed exactly like SELECT_TYPE_FILE_NO_ONE.
     */
    public final static int SELECT_TYPE_FILE_NO_ONE = 1;
    public final static int SELECT_TYPE_FILE_ONE_PIC = 2;
    public final static int SELECT_TYPE_FILE_ONE_NOT_PIC = 3;
    public final static int SELECT_TYPE_FILE_ONE_MORE = 4;
    public final static int SELECT_TYPE_FOLDER = 5;//文件夹
    private LayoutInflater mLayoutInflater;

    /**
     * Stays 2 unless the vendor branch of the constructor recomputes it.
     */
    private int shareType = SHARE_NO_WEIBO_WEIXIN; //默认都不支持，只支持邮箱的分享
    private boolean hasWeibo = false;
    private boolean hasWeixin = false;
    /**
     * Holds one of the SELECT_TYPE_ values; a value matching none of them skips every state branch
     * in getView, so a recycled cell keeps whatever enabled or grayed look it last had.
     */
    private int selecFiletType = 0;
    /**
     * Fixed label and icon arrays, filled only outside the vendor branch; index i of one pairs
     * with index i of the other.
     */
    private int[] appname = null;
    private int[] imageID;
    /**
     * Parallel lists used only in the vendor branch; every add to one must be matched by an add to
     * the other at the same position, or getView pairs the wrong label with an icon.
     */
    private ArrayList<Integer> appnameList = new ArrayList<Integer>();
    private ArrayList<Integer> imageIDList = new ArrayList<Integer>();

    /**
     * isHasWeiboAndWeixin must run before initUI, because initUI reads hasWeibo and hasWeixin to
     * decide which cells to add.
     */
    public ShareAdapter(Context context, int selecFiletType) {
        this.context = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selecFiletType = selecFiletType;

        if (AppVendor.APP_VENDOR_INFO.toUpperCase().equals("AIGO")) {
            // 分享默认的要显示
            isHasWeiboAndWeixin();
        }

        initUI();
    }

    // 初始化界面
    private void initUI() {
        // The add order is the grid order: with both apps present the seven cells are weixin,
        // weibo, timeline, email, photo, favorite and open-in; with neither, only the last four
        // remain.
        if (AppVendor.APP_VENDOR_INFO.toUpperCase().equals("AIGO")) {
            // 有微信显示微信
            if (hasWeixin) {
                this.appnameList.add(R.string.Explorer_Label_Share_Weixin);
                this.imageIDList.add(R.drawable.phone_weixin_icon);
            }
            // 有微博显示微博
            if (hasWeibo) {
                this.appnameList.add(R.string.Explorer_Label_Share_Weibo);
                this.imageIDList.add(R.drawable.phone_weibo_icon);
            }
            // 有微信显示朋友圈
            if (hasWeixin) {
                this.appnameList.add(R.string.Explorer_Label_Share_WeiXin_TimeLine);
                this.imageIDList.add(R.drawable.phone_weixin_timeline_icon);
            }
            this.appnameList.add(R.string.Explorer_Label_Share_Email);
            this.imageIDList.add(R.drawable.phone_email_icon);

            this.imageIDList.add(R.drawable.phone_add_icon);
            this.appnameList.add(R.string.Explorer_Label_Share_Photo);

            this.imageIDList.add(R.drawable.phone_favorite_icon);
            this.appnameList.add(R.string.Explorer_Label_Share_Favorite);

            this.imageIDList.add(R.drawable.phone_open_in_icon);
            this.appnameList.add(R.string.Explorer_Label_Share_Open_In);

        } else {
            // Five cells: email, photo, favorite, open-in and a general share entry; no app
            // probing happens on this path.
            appname = new int[]{R.string.Explorer_Label_Share_Email, R.string.Explorer_Label_Share_Photo,
                    R.string.Explorer_Label_Share_Favorite, R.string.Explorer_Label_Share_Open_In,
                    R.string.Explorer_label_Share_Share};

            imageID = new int[]{R.drawable.phone_email_icon, R.drawable.phone_add_icon, R.drawable.phone_favorite_icon, R.drawable.phone_open_in_icon, R.drawable.phone_share_icon};
        }
    }

    @Override
    public int getCount() {
        // Counts the same collection that getView indexes: 4 to 7 cells in the vendor branch, and
        // always 5 otherwise.
        if (AppVendor.APP_VENDOR_INFO.toUpperCase().equals("AIGO")) {
            return imageIDList.size();
        } else {
            return imageID.length;
        }
    }

    /**
     * The position itself serves as item and id, since cells are fixed by the resource lists and
     * carry no separate data object.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ResourceAsColor", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridHolder holder = null;
        // Reuses a recycled cell and its cached views when the grid passes one in; otherwise it
        // inflates popup_share_item and stores the looked-up views in its tag.
        if (convertView == null) {
            holder = new GridHolder();
            convertView = mLayoutInflater.inflate(R.layout.popup_share_item, null);
            holder.popup_share_item_rl_icon = (ImageView) convertView.findViewById(R.id.popup_share_item_rl_icon);
            holder.popup_share_item_rl_grayicon = (ImageView) convertView.findViewById(R.id.popup_share_item_rl_grayicon);
            holder.popup_share_item_ll_tvname = (TextView) convertView.findViewById(R.id.popup_share_item_ll_tvname);
            holder.popup_share_item_rl = (RelativeLayout) convertView.findViewById(R.id.popup_share_item_rl);
            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }

        // The label is set before the state checks below, because those checks compare the cell's
        // displayed text with localized strings.
        if (AppVendor.APP_VENDOR_INFO.toUpperCase().equals("AIGO")) {
            holder.popup_share_item_rl_icon.setBackgroundResource(imageIDList.get(position));
            holder.popup_share_item_ll_tvname.setText(Strings.getString(appnameList.get(position), context));
        } else {
            holder.popup_share_item_rl_icon.setBackgroundResource(imageID[position]);
            holder.popup_share_item_ll_tvname.setText(Strings.getString(appname[position], context));
        }

        // Every branch sets the gray overlay, the focus flag and the text color together, because
        // a recycled cell may still carry the opposite state from an earlier position.
        if (selecFiletType == ShareAdapter.SELECT_TYPE_FILE_NO_ONE || selecFiletType == ShareAdapter.SELECT_TYPE_FOLDER) {
            // 啥文件都没选， 啥都不可以点
            holder.popup_share_item_rl.setFocusable(true);
            holder.popup_share_item_rl_grayicon.setVisibility(View.VISIBLE);
            holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
        } else if (selecFiletType == ShareAdapter.SELECT_TYPE_FILE_ONE_MORE) {
            // 多个文件，只能点favorite
            if (holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Favorite, LanguageInfo.isAUTO, context))) {
                // A cell counts as the favorite one only when its displayed label equals the
                // favorite string fetched with LanguageInfo.isAUTO; the label was set through a
                // different getString overload, so both must yield the same text.
                holder.popup_share_item_rl.setFocusable(false);
                holder.popup_share_item_rl_grayicon.setVisibility(View.GONE);
                holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appwhite));
            } else {
                holder.popup_share_item_rl.setFocusable(true);
                holder.popup_share_item_rl_grayicon.setVisibility(View.VISIBLE);
                holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
            }
        } else if (selecFiletType == ShareAdapter.SELECT_TYPE_FILE_ONE_NOT_PIC) {
            // 只选了一个，不是图片, Facebook、图库、微博、微信和朋友圈不可以选择
            if (!holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Facebook, LanguageInfo.isAUTO, context))
                    && !holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Photo, LanguageInfo.isAUTO, context))
                    && !holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Weibo, LanguageInfo.isAUTO, context))
                    && !holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_Weixin, LanguageInfo.isAUTO, context))
                    && !holder.popup_share_item_ll_tvname.getText().equals(Strings.getString(R.string.Explorer_Label_Share_WeiXin_TimeLine, LanguageInfo.isAUTO, context))) {

                // Reached only when the label matches none of the five excluded names, so a single
                // non-image file still gets email, favorite and open-in enabled.
                holder.popup_share_item_rl.setFocusable(false);
                holder.popup_share_item_rl_grayicon.setVisibility(View.GONE);
                holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appwhite));
            } else {
                holder.popup_share_item_rl.setFocusable(true);
                holder.popup_share_item_rl_grayicon.setVisibility(View.VISIBLE);
                holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appgray));
            }
        } else if (selecFiletType == ShareAdapter.SELECT_TYPE_FILE_ONE_PIC) {
            // 只选了一个图片，都可以点击
            holder.popup_share_item_rl.setFocusable(false);
            holder.popup_share_item_rl_grayicon.setVisibility(View.GONE);
            holder.popup_share_item_ll_tvname.setTextColor(context.getResources().getColor(R.color.appwhite));
        }

        return convertView;
    }

    /**
     * Turns each activity from getShareApps into an AppInfo holding its package, activity class
     * name, label and icon, loaded through the package manager; returns null only when that query
     * result is null.
     */
    private List<AppInfo> getShareAppList() {
        List<AppInfo> shareAppList = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = getShareApps(context);
        if (resolveInfoList == null)
            return null;
        for (ResolveInfo resolveInfo : resolveInfoList) {
            AppInfo appinfo = new AppInfo();
            appinfo.setAppPkgName(resolveInfo.activityInfo.packageName);
            appinfo.setAppLauncherClassName(resolveInfo.activityInfo.name);
            appinfo.setAppName(resolveInfo.loadLabel(pm).toString());
            appinfo.setAppIcon(resolveInfo.loadIcon(pm));
            shareAppList.add(appinfo);
        }
        return shareAppList;
    }

    // 得到所有可以分享的应用
    private List<ResolveInfo> getShareApps(Context context) {
        // Asks the package manager for every activity that handles ACTION_SEND of text/plain in
        // the default category; the query result replaces the empty list created first.
        List<ResolveInfo> mApps = new ArrayList<ResolveInfo>();
        Intent intent = new Intent(android.content.Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pManager = context.getPackageManager();
        mApps = pManager.queryIntentActivities(intent, 0);
        return mApps;
    }

    // 判断是否有weibo和weixin等应用
    private void isHasWeiboAndWeixin() {
        // Each flag is true only for a package that is installed and enabled, as decided by
        // isHasApp.
        hasWeibo = isHasApp("com.sina.weibo");
        hasWeixin = isHasApp("com.tencent.mm");

        // Each part starts at 1 and is shifted only when its app exists: hasWeibo doubles
        // typeWeibo to 2, and hasWeixin turns typeWeixin into 4, so the sum lands on one of the
        // four SHARE_ constants.
        int typeWeibo = 0x01;
        int typeWeixin = 0x01;
        if (hasWeibo) {
            typeWeibo = typeWeibo << 1;
        }
        if (hasWeixin) {
            typeWeixin = typeWeixin << 2;
        }

        shareType = typeWeibo + typeWeixin;
    }

    /**
     * getApplicationInfo throws when the package is not installed; that exception, like any other
     * here, yields false, and an installed but disabled package also yields false. The local
     * hasWeibo is separate from the field of the same name, which this method never sets.
     */
    private boolean isHasApp(String packageName) {
        boolean hasWeibo = false;
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            if (info != null && info.enabled) {
                hasWeibo = true;
            }
        } catch (Exception e) {
            hasWeibo = false;
        }
        return hasWeibo;
    }

    /**
     * These query the package manager again on every call instead of returning hasWeibo or
     * hasWeixin, which are filled in only on the vendor branch.
     */
    public boolean isHasWeiBo() {
        return isHasApp("com.sina.weibo");
    }

    public boolean isHasWeiXin() {
        return isHasApp("com.tencent.mm");
    }

    /**
     * Returns 2 unless the constructor took the vendor branch and ran isHasWeiboAndWeixin.
     */
    public int getShareType() {
        return shareType;
    }

    /**
     * Caches a cell's four child views in the cell's tag, so recycled cells skip findViewById.
     */
    private class GridHolder {
        ImageView popup_share_item_rl_icon;
        ImageView popup_share_item_rl_grayicon;
        TextView popup_share_item_ll_tvname;
        RelativeLayout popup_share_item_rl;
    }
}
