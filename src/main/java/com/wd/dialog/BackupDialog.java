/*
 * Dialog shown after a backup, with a fixed finish message, a success line, a failure line and one
 * OK button that dismisses it. The two lines are kept in fields so they can be set before the
 * views exist. init writes them when the dialog is first created, and dialogShow writes them again
 * on every show. setShowInfo only stores new text, which appears at the next dialogShow.
 */
package com.wd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wd.language.util.Strings;

import ratocnew.wd.activities.R;

public class BackupDialog extends Dialog{
    private TextView center_winll_ll_infotv;
    private TextView center_winll_ll_success_infotv;
    private TextView center_winll_ll_failed_infotv;
    private Button center_winll_okb;
    private Context mContext;
    public static final int CLOSE_ACTIVITY = 200;
    private String mShowInfoSuccess = "";
    private String mShowInfoFailed = "";

    /**
     * Leaves both lines empty.
     */
    public  BackupDialog(Context context ){
        super(context);
        mContext = context;
    }

    public BackupDialog(Context context, int theme,String showInfoSuccess,String showInfoFailed) {
        super(context, theme);
        mContext = context;
        mShowInfoSuccess = showInfoSuccess;
        mShowInfoFailed = showInfoFailed;
    }

    /**
     * Same as the theme constructor with the wdDialog style.
     */
    public BackupDialog(Context context,String showInfoSuccess,String showInfoFailed) {
        super(context, R.style.wdDialog);
        mShowInfoSuccess = showInfoSuccess;
        mShowInfoFailed = showInfoFailed;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        // The OK button is the view with id center_winll_cbb, cast to Button.
        setContentView(R.layout.center_win_backup_dialog);
        center_winll_ll_infotv=(TextView)findViewById(R.id.center_winll_ll_infotv);
        center_winll_ll_success_infotv=(TextView)findViewById(R.id.center_winll_ll_success_infotv);
        center_winll_ll_failed_infotv=(TextView)findViewById(R.id.center_winll_ll_failed_infotv);
        center_winll_okb=(Button) findViewById(R.id.center_winll_cbb);
        // Button text and the finish message are looked up through Strings with the given context.
        center_winll_okb.setText(Strings.getString(R.string.Login_Button_OK, mContext));
        center_winll_okb.setTextColor(Color.WHITE);
        center_winll_okb.setOnClickListener(btn_onClick);
        String info = Strings.getString(R.string.Backup_Msg_backup_finish, mContext);
        center_winll_ll_infotv.setText(info);
        center_winll_ll_success_infotv.setText(mShowInfoSuccess);
        center_winll_ll_failed_infotv.setText(mShowInfoFailed);
    }

    /**
     * The button's only action is to dismiss the dialog.
     */
    View.OnClickListener btn_onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btnOkHandle();
        }
    };
    public void btnOkHandle(){
        dialogDismiss();
    }


    public void dialogDismiss(){
        dismiss();
    }

    /**
     * Stores the new texts first so that setViewText or init can apply them.
     */
    public void dialogShow(String showInfoSuccess,String showInfoFailed) {
        mShowInfoSuccess = showInfoSuccess;
        mShowInfoFailed = showInfoFailed;
        dialogShow();
    }
    public void dialogShow() {
        setViewText();
        show();
    }
    private void setViewText(){

        // Before the first onCreate the views are null; the stored text is then applied by init
        // when show first creates the dialog.
        if(null == center_winll_ll_success_infotv || null == center_winll_ll_failed_infotv )
            return;

        center_winll_ll_success_infotv.setText(mShowInfoSuccess);
        center_winll_ll_failed_infotv.setText(mShowInfoFailed);

    }

    /**
     * Stores only; calling it while the dialog is showing does not change the visible text until
     * the next dialogShow.
     */
    public void setShowInfo(String showInfoSuccess,String showInfoFailed) {
        mShowInfoSuccess = showInfoSuccess;
        mShowInfoFailed = showInfoFailed;
    }

}
