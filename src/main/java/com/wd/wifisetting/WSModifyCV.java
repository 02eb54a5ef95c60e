/*
 * Base view for the single-field edit screens: it inflates a layout with a label, an edit box and
 * an OK button. It keeps OK enabled only while the typed text differs from the value stored in the
 * WifiSettingHandle singleton. Subclasses pass one of the INPUT_TYPE_ID constants to the
 * three-argument constructor to choose which stored value the text watcher compares against. They
 * then set the label, the initial text and their own OK click handling. The watcher is attached
 * before subclasses fill the edit box, so their setText call runs the comparison at once and
 * disables OK when the filled value equals the stored one.
 */
package com.wd.wifisetting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wd.language.util.LanguageInfo;
import com.wd.language.util.Strings;
import com.wd.wifisetting.logic.WifiSettingHandle;

import ratocnew.wd.activities.R;

/**
 *
 * 修改控件公用类
 *
 */
public class WSModifyCV extends CenterView {
    private TextView ws_modify_ll_modifytv;
    private EditText ws_modify_ll_modifyet;
    private Button ws_modify_ll02_okbtn;
    private Context context;
    /**
     * Zero unless the three-argument constructor sets it. Zero matches no case in the watcher, so
     * typing then never changes the OK button's state.
     */
    private int mInputTypeId;
    /**
     * The values of mInputTypeId, each choosing the stored value to compare with: the SSID, the
     * LAN IP, the host name and the getMask value.
     */
    public static final int INPUT_TYPE_ID_SSID = 1;

    public static final int INPUT_TYPE_ID_IPADDRESS = 2;

    public static final int INPUT_TYPE_ID_HOSTNAME = 3;

    public static final int INPUT_TYPE_ID_MASS_ADDRESS = 4;

    /**
     * Only calls the parent constructor: no layout is inflated and the view fields stay null.
     */
    public WSModifyCV(Context context) {
        super(context);
    }

    /**
     * tw_list is a field initializer, so it already exists here even though it is declared further
     * down.
     */
    public WSModifyCV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getInflater().inflate(R.layout.ws_modify_info, this);
        setWs_modify_ll_modifytv((TextView) this
                .findViewById(R.id.ws_modify_ll_modifytv));
        setWs_modify_ll_modifyet((EditText) this
                .findViewById(R.id.ws_modify_ll_modifyet));
        setWs_modify_ll02_okbtn((Button) this
                .findViewById(R.id.ws_modify_ll02_okbtn));
        ws_modify_ll_modifyet.addTextChangedListener(tw_list);
    }

    public WSModifyCV(Context context, AttributeSet attrs, int type) {
        super(context, attrs);
        this.context = context;
        mInputTypeId = type;
        getInflater().inflate(R.layout.ws_modify_info, this);
        setWs_modify_ll_modifytv((TextView) this
                .findViewById(R.id.ws_modify_ll_modifytv));
        setWs_modify_ll_modifyet((EditText) this
                .findViewById(R.id.ws_modify_ll_modifyet));
        setWs_modify_ll02_okbtn((Button) this
                .findViewById(R.id.ws_modify_ll02_okbtn));
        ws_modify_ll_modifyet.addTextChangedListener(tw_list);
    }

    /**
     * Sets the OK button's label from the localized string table. Subclasses call this at the end
     * of their label setup.
     */
    public void uiShow() {
        ws_modify_ll02_okbtn.setText(Strings.getString(
                R.string.Settings_Button_Save, LanguageInfo.isAUTO, context));
    }

    TextWatcher tw_list = new TextWatcher() {

        // Runs on every edit, including a setText call from code. Example: with the stored SSID
        // "home" and mInputTypeId 1, typing "home" disables OK and typing "home2" enables it.
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            switch (mInputTypeId) {

                case INPUT_TYPE_ID_SSID:

                    String ssid = WifiSettingHandle.getInstance().getWifiInfo()
                            .getSSID();
                    if (s.toString().equals(ssid)) {
                        ws_modify_ll02_okbtn.setEnabled(false);
                    } else {
                        ws_modify_ll02_okbtn.setEnabled(true);
                    }

                    break;

                case INPUT_TYPE_ID_IPADDRESS:

                    String ip = WifiSettingHandle.getInstance().getWifiLanIP()
                            .getIP();
                    if (s.toString().equals(ip)) {
                        ws_modify_ll02_okbtn.setEnabled(false);
                    } else {
                        ws_modify_ll02_okbtn.setEnabled(true);
                    }

                    break;

                case INPUT_TYPE_ID_HOSTNAME:

                    // The host name object may be absent; in that case the button keeps whatever
                    // state it had.
                    if (WifiSettingHandle.getInstance().getHostName() != null) {
                        String hostName = WifiSettingHandle.getInstance().getHostName()
                                .getName();
                        if (s.toString().equals(hostName)) {
                            ws_modify_ll02_okbtn.setEnabled(false);
                        } else {
                            ws_modify_ll02_okbtn.setEnabled(true);
                        }
                    }

                    break;

                case INPUT_TYPE_ID_MASS_ADDRESS:

                    String mask = WifiSettingHandle.getInstance().getWifiLanIP()
                            .getMask();

                    if (s.toString().equals(mask)) {
                        ws_modify_ll02_okbtn.setEnabled(false);
                    } else {
                        ws_modify_ll02_okbtn.setEnabled(true);
                    }

                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {

        }
    };

    public TextView getWs_modify_ll_modifytv() {
        return ws_modify_ll_modifytv;
    }

    public void setWs_modify_ll_modifytv(TextView ws_modify_ll_modifytv) {
        this.ws_modify_ll_modifytv = ws_modify_ll_modifytv;

    }

    public EditText getWs_modify_ll_modifyet() {
        return ws_modify_ll_modifyet;
    }

    public void setWs_modify_ll_modifyet(EditText ws_modify_ll_modifyet) {
        this.ws_modify_ll_modifyet = ws_modify_ll_modifyet;
    }

    public Button getWs_modify_ll02_okbtn() {
        return ws_modify_ll02_okbtn;
    }

    public void setWs_modify_ll02_okbtn(Button ws_modify_ll02_okbtn) {
        this.ws_modify_ll02_okbtn = ws_modify_ll02_okbtn;
    }
}
