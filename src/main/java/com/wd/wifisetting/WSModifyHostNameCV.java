/*
 * Edit screen for the host name: it shows a label, fetches the current name through
 * WSModifyHostNameLogic, and checks and sends a new name when OK is pressed. The constructor
 * queues messages 2 and 3, so the parent is notified and the fetch command is issued only after
 * construction finishes. The logic reports back through viewRefresh, whose message 1 either fills
 * the edit box or posts 1004 to the parent.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.wd.app.tool.UtilTools;
import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSModifyHostNameLogic;

import ratocnew.wd.activities.R;

/**
 *
 * 主机名视图类
 *
 */
public class WSModifyHostNameCV extends WSModifyCV implements IWSRecall {
    private Context context;
    private WSModifyHostNameLogic modifyHostNameLogic;

    public WSModifyHostNameCV(Context context) {
        super(context);
    }

    public WSModifyHostNameCV(Context context, AttributeSet attrs) {
        super(context, attrs, WSModifyCV.INPUT_TYPE_ID_HOSTNAME);
        this.context = context;
        initShowTv();
        setUIListener();
        sendCmd();
    }

    /**
     * Messages are handled in the order they were sent on the view's looper, so the parent
     * receives 102 before viewSendCommand runs.
     */
    private void sendCmd() {
        modifyHostNameLogic = new WSModifyHostNameLogic(this);
        mWSHandler.sendEmptyMessage(2);
        mWSHandler.sendEmptyMessage(3);
    }

    private void initShowTv() {
        getWs_modify_ll_modifytv().setText(
                Strings.getString(
                        R.string.Settings_Label_Input_Hsot_Name,
                        LanguageInfo.isAUTO, context));
        uiShow();
    }

    /**
     * This is a field initializer, so the handler exists before the constructor body calls
     * sendCmd.
     */
    private Handler mWSHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only a result of command type 2 fills the edit box; any other type posts
                    // 1004 to the parent instead.
                    if (modifyHostNameLogic.getCmdType() == 2) {
                        getWs_modify_ll_modifyet().setText(
                                modifyHostNameLogic.getHostName().getName());
                    } else {
                        getHandler().sendEmptyMessage(1004);
                    }
                    break;
                case 2:
                    getHandler().sendEmptyMessage(102);
                    break;
                case 3:
                    modifyHostNameLogic.viewSendCommand();
                    break;
                default:
                    break;
            }
        }
    };

    private void setUIListener() {
        getWs_modify_ll02_okbtn().setOnClickListener(onClickListener);
    }

    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String modifymsg = getWs_modify_ll_modifyet().getText().toString()
                    .trim();

            // Accepts 2 to 8 characters after trimming. For example, "a" and "abcdefghi" are
            // rejected here, while "host1" goes on to isMatchValidator2. Both kinds of failure
            // show the same message.
            if (modifymsg.length() < 2 || modifymsg.length() > 8) {
                setErrorMsg(Strings.getString(
                        R.string.Settings_MSG_Host_Name_Is_Nil,
                        LanguageInfo.isAUTO, context).toString());

                getHandler().sendEmptyMessage(101);
            } else {
                if (UtilTools.isMatchValidator2(modifymsg)) {
                    // This message is queued, so the parent receives 102 only after
                    // viewSendSetHostName has been called.
                    mWSHandler.sendEmptyMessage(2);
                    modifyHostNameLogic.viewSendSetHostName(modifymsg);
                } else {
                    setErrorMsg(Strings.getString(
                            R.string.Settings_MSG_Host_Name_Is_Nil,
                            LanguageInfo.isAUTO, context).toString());
                    getHandler().sendEmptyMessage(101);
                }
            }
        }
    };

    @Override
    public void viewRefresh() {
        getHandler().sendEmptyMessage(103);
        mWSHandler.sendEmptyMessage(1);
    }

    @Override
    public void viewShowMsg() {
    }
}
