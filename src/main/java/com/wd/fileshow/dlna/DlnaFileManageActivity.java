/*
 * Sets up a tabbed file-manager screen whose left and right panes both use DLNA-specific views,
 * all filtered to one DLNA file type taken from the launching Intent. Each side builds its show
 * views first and then wraps them in navigate views and a TabBarView. The show-view hook for a
 * side must therefore run before its tab-bar hook, or the navigate views would receive null
 * content. The local and device variants on each side get the same file type pushed into their
 * data layers.
 */
package com.wd.fileshow.dlna;

import android.content.Intent;
import android.os.Bundle;

import com.wd.basicframe.Navigate.NavigateBarView;
import com.wd.basicframe.ShowView.FileList.FileListShowContentView;
import com.wd.basicframe.ShowView.FileList.FileListToolBarView;
import com.wd.basicframe.ShowView.RootList.RootListShowView;
import com.wd.basicframe.TabBarActivity;
import com.wd.basicframe.TabBarView;
import com.wd.fileshow.dlna.Navigate.DlnaNavigateBarView;
import com.wd.fileshow.dlna.Navigate.DlnaNavigateView;
import com.wd.fileshow.dlna.Navigate.DlnaRootListNavigateBarView;
import com.wd.fileshow.dlna.ShowView.FileList.DlnaFileListShowContentView;
import com.wd.fileshow.dlna.ShowView.FileList.DlnaFileListShowView;
import com.wd.fileshow.dlna.ShowView.FileList.DlnaFileListToolBarView;
import com.wd.fileshow.dlna.ShowView.HandleLayer.DlnaFileListDataLayer;
import com.wd.fileshow.dlna.ShowView.RootList.DlnaRootListShowView;
import com.wd.instance.RegistDeviceUserInfoInStance;

public class DlnaFileManageActivity extends TabBarActivity {
    protected int mDlnaFileType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle mBundle = intent.getExtras();
        // A missing key yields 0. The value is read before super.onCreate, so the field is already
        // set when the base class starts running.
        mDlnaFileType = mBundle.getInt("DlnaFileTypeKey");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initRightShowViewContentInfo(boolean isPhoneVersion) {
        // 创建右边的菜单显示内容对象
        FileListToolBarView rightLocalToolBarView = new DlnaFileListToolBarView(
                this, mDlnaFileType);

        // The flag, true here and false for the device view below, is the only difference between
        // the two content views.
        FileListShowContentView rightLocalShowContentView = new DlnaFileListShowContentView(
                this, true);
        ((DlnaFileListDataLayer) rightLocalShowContentView.getLogicLayerHandle()
                .getFileDataLayer()).setDlnaFileType(mDlnaFileType);

        // 创建右边的设备菜单显示view
        FileListToolBarView rightDeviceToolBarView = new DlnaFileListToolBarView(
                this, mDlnaFileType);

        FileListShowContentView rightDeviceShowContentView = new DlnaFileListShowContentView(
                this, false);
        ((DlnaFileListDataLayer) rightDeviceShowContentView
                .getLogicLayerHandle().getFileDataLayer())
                .setDlnaFileType(mDlnaFileType);

        // These fields are read by initRightTabBarViewContentInfo, which wraps them in navigate
        // views. That is why this hook has to run first.
        mRightLocalShowView = new DlnaFileListShowView(this,
                rightLocalToolBarView, rightLocalShowContentView);

        mRightDeviceShowView = new DlnaFileListShowView(this,
                rightDeviceToolBarView, rightDeviceShowContentView);

    }

    @Override
    protected void initRightTabBarViewContentInfo(boolean isPhoneVersion) {
        // 得到右边的文件管理页面的tab页面管理对象
        NavigateBarView rightLocalNaviBarView = new DlnaNavigateBarView(this);

        NavigateBarView rightDeviceNaviBarView = new DlnaNavigateBarView(this);

        mRightLocalNaviView = new DlnaNavigateView(this,
                rightLocalNaviBarView, mRightLocalShowView);

        mRightDeviceNaviView = new DlnaNavigateView(this,
                rightDeviceNaviBarView, mRightDeviceShowView);

        int showStatus = RegistDeviceUserInfoInStance.getInstance()
                .getCurShowStatus();
        // The right bar receives isPhoneVersion as given, while the left bar receives its
        // negation. The show status comes from the shared RegistDeviceUserInfoInStance instance.
        mRightTabBarView = new TabBarView(this, showStatus,
                isPhoneVersion, mRightLocalNaviView, mRightDeviceNaviView);
        // Fixed ids 11 and 12 keep the two tab bars distinct within the activity's views.
        mRightTabBarView.setId(11);

    }

    @Override
    protected void initLeftShowViewContentInfo(boolean isPhoneVersion) {
        mLeftLocalShowView = new DlnaRootListShowView(this,
                true);

        mLeftDeviceShowView = new DlnaRootListShowView(this,
                false);

        ((DlnaFileListDataLayer) ((RootListShowView) mLeftLocalShowView)
                .getLogicLayerHandle().getFileDataLayer())
                .setDlnaFileType(mDlnaFileType);

        ((DlnaFileListDataLayer) ((RootListShowView) mLeftDeviceShowView)
                .getLogicLayerHandle().getFileDataLayer())
                .setDlnaFileType(mDlnaFileType);

    }

    @Override
    protected void initLeftTabBarViewContentInfo(boolean isPhoneVersion) {
        // 得到左边的文件管理页面的tab页面管理对象
        NavigateBarView leftLocalNaviBarView = new DlnaRootListNavigateBarView(this, mDlnaFileType);

        NavigateBarView leftDeviceNaviBarView = new DlnaRootListNavigateBarView(this, mDlnaFileType);

        mLeftLocalNaviView = new DlnaNavigateView(this,
                leftLocalNaviBarView, mLeftLocalShowView);

        mLeftDeviceNaviView = new DlnaNavigateView(this,
                leftDeviceNaviBarView, mLeftDeviceShowView);

        int showStatus = RegistDeviceUserInfoInStance.getInstance()
                .getCurShowStatus();
        // Mirrors the right side, but passes !isPhoneVersion and wraps the root list views built
        // by initLeftShowViewContentInfo.
        mLeftTabBarView = new TabBarView(this, showStatus,
                !isPhoneVersion, mLeftLocalNaviView, mLeftDeviceNaviView);
        mLeftTabBarView.setId(12);
    }

}
