/*
 * Shows a serial-number string that WSCreateSNLogic fetches. The two-argument constructor inflates
 * the layout, blanks the title, and hides the OK button. It then creates the logic and posts 2,
 * forwarded to the parent as 102, followed by 3, which sends the get-SN command. Either callback
 * sends 103 to the parent and posts 1, which reads getSN into the title.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.logic.IWSRecall;
import com.wd.wifisetting.logic.WSCreateSNLogic;

import ratocnew.wd.activities.R;

/**
 * Description： 创建SN  
 */
public class WSCreateSNCV extends CenterView implements
        IWSRecall {
    /**
     * Ctx   
     */
    private Context context;
    /**
     *  WSCreateSNLogic
     */
    private WSCreateSNLogic mCreateSNLogic = null;
    /**
     * SN显示
     */
    private TextView ws_create_sn_ll_title;
    /**
     * ok按钮
     */
    private Button ws_create_sn_ll02_okbtn;

    /**
     * 接受消息
     */
    private Handler handler = new Handler() {
        // Runs on the creating thread's looper, so upgradeSN touches the TextView on that thread
        // even when a callback arrives elsewhere.
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1: // 显示接收到的SN
                    upgradeSN();
                    break;
                case 2: // 通知父界面
                    getHandler().sendEmptyMessage(102);
                    break;
                case 3:
                    mCreateSNLogic.sendGetSNCommand();
                    break;
                default:
                    break;
            }
        }
    };
 
    public WSCreateSNCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getInflater().inflate(R.layout.ws_create_sn_info, this);

        ws_create_sn_ll_title = (TextView) findViewById(R.id.ws_create_sn_ll_title);
        
        ws_create_sn_ll02_okbtn = (Button) findViewById(R.id.ws_create_sn_ll02_okbtn);
        ws_create_sn_ll02_okbtn.setOnClickListener(onListener);

        // initUI must run before initObj because it sets up the title and button that a later
        // reply will update.
        initUI();
        initObj();
    }

    /** 返回监听事件 */
    OnClickListener onListener = new OnClickListener() {

        public void onClick(View v) {

            if (v.getId() == R.id.ws_upgrade_ll02_okbtn) {
                getHandler().sendEmptyMessage(104);
            }
        }
    };

    public WSCreateSNCV(Context context) {
        super(context);
    }

    /**
     * UI初始化
     * Description： <br/> 
     * void<br/>
     */
    private void initUI() {
        // The title stays blank until the SN arrives. The OK button is given its text but kept
        // GONE, so it takes no space.
        ws_create_sn_ll_title.setText("");
        ws_create_sn_ll02_okbtn.setText(Strings.getString(R.string.app_ok,LanguageInfo.isAUTO,context));
        ws_create_sn_ll02_okbtn.setVisibility(View.GONE);
    }

    /**
     * 初始化对象，逻辑层
     * Description： <br/> 
     * void<br/>
     */
    private void initObj() {
        // The logic receives this view as its IWSRecall, the path by which viewRefresh and
        // viewShowMsg are called.
        mCreateSNLogic = new WSCreateSNLogic(this);
        
        // 通知父界面
        handler.sendEmptyMessage(2);
        // 发送获取SN的命令
        handler.sendEmptyMessage(3);
    }

    /**
     * Description： 更新SN <br/> 
     * void<br/>
     */
    private void upgradeSN() {
        // Whatever getSN returns is shown as it is; nothing here checks it.
        String SN = mCreateSNLogic.getSN();
        ws_create_sn_ll_title.setText(SN);
    }

    // ====================请求回调接口=======================
    @Override
    public void viewRefresh() {
        // Both callbacks do the same thing: the parent gets 103, and the title is refreshed from
        // getSN.
        getHandler().sendEmptyMessage(103);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void viewShowMsg() {
        getHandler().sendEmptyMessage(103);
        handler.sendEmptyMessage(1);
    }
}
