/*
 * Shows disk and partition information that WSDiskInfoLogic fetches. The two-argument constructor
 * inflates the layout and finds the container. It then creates the logic and posts 2, forwarded to
 * the parent as 102, followed by 3, which sends the request. viewRefresh sends 103 to the parent
 * and posts 1, which draws the disk view into the container. viewShowMsg sends only 103 and draws
 * nothing.
 */
package com.wd.wifisetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.wd.app.AppVendor;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSDiskInfoLogic;

import ratocnew.wd.activities.R;

/**
 * Description：磁盘信息
 */
public class WSDiskInfoCV extends CenterView implements
        IWSRecall {
    /**
     * Ctx
     */
    private Context context;
    /**
     * 磁盘信息逻辑层
     */
    private WSDiskInfoLogic diskInfoLogic = null;
    /**
     * ws_disk_infoll
     */
    private LinearLayout ws_disk_infoll;

    /**
     * 接受消息
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the creating thread's looper, so showDiskAndPartInfo adds views on that thread
        // even when a callback arrives elsewhere.
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1: // 显示接收到的磁盘信息
                    showDiskAndPartInfo();
                    break;
                case 2: // 通知父界面
                    getHandler().sendEmptyMessage(102);
                    break;
                case 3:
                    diskInfoLogic.viewSendCommand();
                    break;
                default:
                    break;
            }
        }
    };

    public WSDiskInfoCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getInflater().inflate(R.layout.ws_disk_info, this);
        // initUI must run first so that ws_disk_infoll is found before any reply is drawn into it.
        initUI();
        initObj();
    }

    /**
     * Leaves context, the container and the logic unset, and sends no request.
     */
    public WSDiskInfoCV(Context context) {
        super(context);
    }

    /**
     * UI初始化 Description： <br/>
     * void<br/>
     */
    private void initUI() {
        ws_disk_infoll = (LinearLayout) findViewById(R.id.ws_disk_infoll);
    }

    /**
     * 初始化对象，逻辑层 Description： <br/>
     * void<br/>
     */
    private void initObj() {
        diskInfoLogic = new WSDiskInfoLogic(this);

        // 通知父界面
        handler.sendEmptyMessage(2);
        // 发送获取磁盘信息的命令
        handler.sendEmptyMessage(3);
    }

    /**
     * Description：显示硬盘分区信息 <br/>
     * void<br/>
     */
    private void showDiskAndPartInfo() {
        // Builds a new StorageView for each refresh and passes the logic's disk and partition
        // lists to it.
        StorageView view = new StorageView(context);
        // The vendor check is case-insensitive because of toUpperCase. That vendor gets
        // calcDiskSize followed by a disk-only view; any other vendor gets the full disk view.
        if(AppVendor.APP_VENDOR_INFO.toUpperCase().equals("RATOC")){
            view.calcDiskSize(diskInfoLogic.getDiskInfoList(),
                    diskInfoLogic.getDiskPartInfoLists());
            view.createDiskViewOnlyDisk(ws_disk_infoll, diskInfoLogic.getDiskInfoList(),
                    diskInfoLogic.getDiskPartInfoLists());
        }
        else{
            view.createDiskView(ws_disk_infoll, diskInfoLogic.getDiskInfoList(),
                    diskInfoLogic.getDiskPartInfoLists());
        }
    }

    // ====================请求回调接口=======================
    @Override
    public void viewRefresh() {
        // Success path: the parent gets 103, then message 1 draws the disk information.
        getHandler().sendEmptyMessage(103);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void viewShowMsg() {
        // Message path: only 103 reaches the parent, and the container is left as it was.
        getHandler().sendEmptyMessage(103);
    }
}
