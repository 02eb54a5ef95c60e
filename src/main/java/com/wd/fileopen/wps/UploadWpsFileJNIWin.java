/*
 * Shows a full-screen progress popup for uploading a local file to the remote disk and turns the
 * upload callbacks into UI updates. The constructor inflates the popup views and immediately
 * starts the upload through WifiDiskWebDavJNIDaoImpl, with this object as the IRecallHandle. The
 * popup only appears once Open_Menu_PopWin is called. The progress, success and error callbacks do
 * not touch views directly: they post messages to mHandler, which moves the progress bar, closes
 * the popup or shows a toast.
 */
package com.wd.fileopen.wps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.bean.RecErrorInfoBean;
import com.wd.iface.IRecallHandle;
import com.wd.instance.WifiDiskWebDavJNIDaoImpl;
import com.wd.jnibean.recallhandle.RecallProgressInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class UploadWpsFileJNIWin implements IRecallHandle {
    private ProgressBar downloadfile_win_pb_progress;
    private TextView downloadfile_win_tx_title;
    private TextView downloadfile_win_tx_info;
    private ImageButton downloadfile_win_close_bt;

    private View parent, popviewlayout;
    private Context context;
    private PopupWindow mPopupWindow = null;
    /**
     * Command id sent with the upload request started by this class.
     */
    public static final int TRANSFER_TASK_UPLOAD_TASK_COMMANDID = 0xd3;

    /**
     * 当进度条发生改变时通知改变显示进度
     */
    private static final int DFW_CHANGE_PB = 0;
    /**
     * 文件操作失败时发这个消息通知显示执行失败
     */
    private static final int DFW_DOWNLOAD_FIAL = 1;
    /**
     * 文件操作成功时发这个消息通知执行成功
     */
    public static final int DFW_DOWNLOAD_SUCCESS = 2;
    /**
     * 当远端文件操作发送错误时显示对应的错误消息
     */
    public static final int SHOW_ERROR_INFO = 3;

    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl;
    private String mOpenFileUri;

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(android.os.Message msg) {
            switch (msg.what) {
                case DFW_CHANGE_PB:
                    showInfo(msg.obj);
                    break;
                // Failure and success are handled alike: the popup is closed either way, and any
                // error text arrives separately as SHOW_ERROR_INFO.
                case DFW_DOWNLOAD_FIAL:
                    Close_Menu_PopWin();
                    break;
                case DFW_DOWNLOAD_SUCCESS:
                    Close_Menu_PopWin();
                    break;
                case SHOW_ERROR_INFO:
                    Toast.makeText(context, (String)msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public UploadWpsFileJNIWin(Context context, View parent, String filePath, String savePath, String fileName) {
        this.context = context;
        this.parent = parent;
        // The views are built before the upload starts, so callbacks that arrive early find them
        // ready.
        initUI();
        startUploadWpsFile(filePath, savePath, fileName);
    }

    private void startUploadWpsFile(String filePath, String savePath, String fileName) {
        // If any argument is null, no request is sent, so no callback arrives and the popup stays
        // until it is closed with its button.
        if (filePath != null && fileName != null && savePath != null) {
            wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();
            wifiDJniDaoImpl.sendUploadRangeFile(this,
                    filePath, savePath, fileName, 0L, 1,
                    TRANSFER_TASK_UPLOAD_TASK_COMMANDID);
        }
    }

    public String getOpenFileUri() {
        return mOpenFileUri;
    }

    public void setOpenFileUri(String mOpenFileUri) {
        this.mOpenFileUri = mOpenFileUri;
    }

    private void initUI() {
        popviewlayout = View.inflate(context, R.layout.downloadfile_win, null);
        downloadfile_win_tx_title = (TextView) popviewlayout.findViewById(R.id.downloadfile_win_tx_title);
        downloadfile_win_tx_info = (TextView) popviewlayout.findViewById(R.id.downloadfile_win_tx_info);
        downloadfile_win_pb_progress = (ProgressBar) popviewlayout.findViewById(R.id.downloadfile_win_pb_progress);
        downloadfile_win_close_bt = (ImageButton) popviewlayout.findViewById(R.id.downloadfile_win_close_bt);
        downloadfile_win_close_bt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Close_Menu_PopWin();

            }
        });
        downloadfile_win_tx_title.setText(Strings.getString(
                R.string.DIALOG_SAVING_MSG, context));
        // The counter text is hidden and never updated in this class; only the progress bar
        // reflects the upload.
        downloadfile_win_tx_info.setText("_/_");
        downloadfile_win_tx_info.setVisibility(View.INVISIBLE);

    }

    private void showInfo(Object obj) {
        int pos = (Integer) obj;
        // The value comes straight from recallHandleProcess and is applied as is, against whatever
        // maximum the layout sets.
        downloadfile_win_pb_progress.setProgress(pos);

    }

    public void Open_Menu_PopWin() {
        // Creates a new non-focusable window that fills the screen and is centred over parent.
        mPopupWindow = new PopupWindow(popviewlayout, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, false);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The animation style is set after the window is shown, and update() applies it to the
        // window already on screen.
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        mPopupWindow.update();

    }

    public void Close_Menu_PopWin() {
        // The guard makes a close without a prior open do nothing. Setting mPopupWindow to null at
        // the end means only the first close after an open does any work.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // 等待弹出窗口真正关闭
            while (mPopupWindow.isShowing()) {
            }
            LinearLayout layout = (LinearLayout) popviewlayout
                    .findViewById(R.id.downloadfile_win_layout); // 主窗口
            layout.setBackgroundDrawable(null);
            mPopupWindow = null;
            System.gc();
        }
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
        mHandler.sendEmptyMessage(DFW_DOWNLOAD_SUCCESS);
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
        // The close message is queued before the error message, so the popup is dismissed before
        // the toast is shown.
        mHandler.sendEmptyMessage(DFW_DOWNLOAD_FIAL);
        RecErrorInfo errorInfo = taskreceive.getErrorinfo();
        RecErrorInfoBean recErrorInfoBean = new RecErrorInfoBean();
        recErrorInfoBean.cloneObject(errorInfo);
        Message msg = new Message();
        msg.what = SHOW_ERROR_INFO;
        msg.arg1 = -1;
        msg.arg2 = -1;
        // The error text is resolved here, on the callback's thread, and passed as the message
        // object. The handler never reads arg1 or arg2.
        msg.obj = recErrorInfoBean.getEroorCodeString(context);
        mHandler.sendMessage(msg);

    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
        RecallProgressInfo recallProgressInfo = (RecallProgressInfo) taskreceive.getReceiveData();
        // Passed boxed in message.obj; showInfo casts it back to an int before setting the bar.
        Integer iReceive = recallProgressInfo.getPorgress();
        Message message = new Message();
        message.what = DFW_CHANGE_PB;
        message.obj = iReceive;
        mHandler.sendMessage(message);

    }

}
