/*
 * Collects a Wi-Fi SSID, key, security type and launch-app string from a form that starts with
 * default values. The security spinner's listener keeps mSecurityStirng equal to the selected
 * label. Pressing the save button checks the inputs and stores the launch-app text in the static
 * NFCWriteDefaultValue field. It then wraps the rest in a SimpleWifiInfo and starts
 * WifiConnectConfigWriter for a result.
 */
package valsadex.wd.nfcwifiassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import valsadex.wd.nfcwifiassistant.defaultvalue.NFCWriteDefaultValue;
import valsadex.wd.nfcwifibean.SimpleWifiInfo;
import valsadex.wd.util.logutil.LogUtil;

import ratocnew.wd.activities.R;

/**
 * This activity get the information of Wifi configure, and write to tag
 */
public class NWAMainActivity extends Activity
{

    private Button mAnmSavetagBtn  = null;
    private EditText mAnmWifissidEt = null;
    private EditText mAnmSsidkeyEt = null;
    private EditText mAnmLaunchApp = null; 
    private Spinner  mAnmSecuritySp = null;
    
    private ArrayAdapter mAdapter = null; 
    
    private static final String TAG_ASSIST = "[NfcWiFiAssistant]-";
   
    /**
     * The order matters because initContentUI selects index 2 ("WPA-PSK") as the default, and the
     * chosen label string itself is passed into SimpleWifiInfo.
     */
    private static final String[] spinnerStr = { "NONE","OPENWEP", "WPA-PSK", "WPA2-PSK","Mixed WPA/WPA2-PSK" }; 
    
    private String mSsidString = "";
    private String mKeyString  = "";
    /**
     * Stays empty until the spinner reports a selection; while it is empty, the save click does
     * nothing.
     */
    private String mSecurityStirng = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nfc_main);
        initContentUI();

        bandingListener();

    }

    private void initContentUI()
    {
       
        mAnmSavetagBtn = (Button) findViewById(R.id.anm_savetag_btn);
        mAnmWifissidEt = (EditText) findViewById(R.id.anm_wifissid_et);
        mAnmSsidkeyEt = (EditText) findViewById(R.id.anm_ssidkey_et);
        mAnmLaunchApp = (EditText) findViewById(R.id.anm_launchapp_et);
        mAnmSecuritySp = (Spinner) findViewById(R.id.anm_security_sp);

        mAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerStr);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAnmSecuritySp.setAdapter(mAdapter);

        mAnmSecuritySp.setOnItemSelectedListener(new SpinnerXMLSelectedListener());
        mAnmSecuritySp.setVisibility(View.VISIBLE); // must visible
        // The listener is attached first, so this default selection can reach mSecurityStirng
        // through onItemSelected.
        mAnmSecuritySp.setSelection(2,true); // select the default security

        initContentUIValue();
    }

    private void initContentUIValue(){
    	mAnmWifissidEt.setText("WiFiDisk-4928");
        mAnmSsidkeyEt.setText("11111111");
        // Shows the shared static value, which a save overwrites, so later instances in the same
        // process show the last saved launch app.
        mAnmLaunchApp.setText(NFCWriteDefaultValue.writeDefaultLaunchApp);
    }
    
    private void bandingListener()
    {
        mAnmSavetagBtn.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            mSsidString = mAnmWifissidEt.getText().toString();
            mKeyString  = mAnmSsidkeyEt.getText().toString();

            // Checks run in order: an empty SSID or an empty key only shows a toast, and an empty
            // security label falls through without any feedback.
            if(mSsidString.equals("")){
                Toast.makeText(NWAMainActivity.this,"Default SSID", Toast.LENGTH_LONG).show();
            } else if(mKeyString.equals("")){
                Toast.makeText(NWAMainActivity.this,"Default KEY, NULL" , Toast.LENGTH_LONG).show();
            } else if(!mSecurityStirng.equals("")){

              // Stored trimmed in a static field, so the value reaches the writer screen through
              // shared state rather than through the intent.
              NFCWriteDefaultValue.writeDefaultLaunchApp   = mAnmLaunchApp.getText().toString().trim();
              
                SimpleWifiInfo simpleWifiInfo = new SimpleWifiInfo("1",mSecurityStirng,mSsidString,mKeyString);
                
                Intent intent = new Intent(NWAMainActivity.this,WifiConnectConfigWriter.class);
                
                // SINGLE_TOP reuses a WifiConnectConfigWriter already on top of the stack instead
                // of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("SIMPLE_WIFI_INFO", simpleWifiInfo);
                // Request code 100 identifies this launch in any result the writer returns.
                startActivityForResult(intent,100);
            }
        }

   };

    class SpinnerXMLSelectedListener implements AdapterView.OnItemSelectedListener{

        public void onItemSelected(AdapterView<?> adapterView, View view, int pisition, long id) {
            LogUtil.i("sampleuser/nfc",TAG_ASSIST+"What you have selected=" + mAdapter.getItem(pisition) + ",position=" + pisition );
            // Keeps the label text rather than the position, because the label is what gets
            // written.
            mSecurityStirng = mAdapter.getItem(pisition).toString();
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }
}
