/*
 * Takes an SSID, password, password type and action type from the launching intent's extras, and
 * lists two SSID variants derived from that SSID. onCreate sets the Wi-Fi manager flag on
 * MainFrameHandleInstance, and pressing back clears it again. Tapping a variant forwards the same
 * extras with the chosen SSID to one of two screens, picked by whether App.mContext is null, and
 * then finishes.
 */
package valsadex.wd.nfcwifiassistant;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wd.app.App;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.language.util.Strings;

import java.util.ArrayList;
import java.util.List;

import ratocnew.wd.activities.R;

public class ChooiceWiFiActivity extends Activity {

	private TextView mTvTitle;
	private ListView mLvWiFi;
	
	private String ssid;
	private String pwd;
	private String pwdType;
	private int actiontype;
	/**
	 * Backing list for the ListView, filled once by getSsidData; click positions index straight
	 * into it, so its order must match what is shown.
	 */
	private List<String> wifiSsid = new ArrayList<String>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chooice_wifi);
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(true);
		getExtraData(getIntent().getExtras());
		mTvTitle = (TextView) findViewById(R.id.chooice_wifi_title);
		mLvWiFi = (ListView) findViewById(R.id.chooice_wifi_list);
		
		mTvTitle.setText(Strings.getString(
								R.string.Choose_wifi_label_Title,ChooiceWiFiActivity.this));
		mLvWiFi.setAdapter(new ArrayAdapter<String>(ChooiceWiFiActivity.this, R.layout.chooice_wifi_ssid_item, getSsidData()));
		mLvWiFi.setOnItemClickListener(itemClickListener);
	}
	
	
	/**
	 * The bundle must be non-null, and actionType falls back to -1 when the extra is absent.
	 */
	private void getExtraData(Bundle bundle){
		this.ssid = bundle.getString("ssid");
		this.pwd = bundle.getString("pwd");
		this.pwdType = bundle.getString("pwdType");
		this.actiontype = bundle.getInt("actionType",-1);
	}
	
	
	// Builds the 2.4G and 5G variants of the SSID to choose from.
	private List<String> getSsidData() {
		// With four parts, e.g. "A-2G-5G-X", the result is "A-2G-X" and "A-5G-X"; otherwise only
		// parts 0 and 1 are used, so "A-X" becomes "A-2G-X" and "A-5G-X".
		String [] strs = ssid.split("-");
		if(strs.length == 4){
			wifiSsid.add(strs[0]+"-"+strs[1]+"-"+strs[3]);
			wifiSsid.add(strs[0]+"-"+strs[2]+"-"+strs[3]);
		}else{
			wifiSsid.add(strs[0]+"-"+"2G"+"-"+strs[1]);
			wifiSsid.add(strs[0]+"-"+"5G"+"-"+strs[1]);
		}
				
		return wifiSsid;
	}


	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, 
                                int position, long id) {
        	// Overwrites the incoming SSID with the chosen variant so getBundle forwards the
        	// choice.
        	ssid = wifiSsid.get(position);
        	if(App.mContext == null){
    			MainFrameHandleInstance.getInstance()
    						.showInitFrameActivity(ChooiceWiFiActivity.this,getBundle());
    		}else{
    			MainFrameHandleInstance.getInstance()
    						.showExternalConnectActivity(ChooiceWiFiActivity.this,getBundle());
    		}
        	// Unlike onBackPressed, this path leaves the Wi-Fi manager flag set for the next
        	// screen.
        	finish();
        }
    };

	@Override
	public void onBackPressed() {
		// Leaving without a choice ends the Wi-Fi management that onCreate began.
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
		super.onBackPressed();
	}

	/**
	 * Uses the same keys that getExtraData reads, so the receiving screen gets the same extras
	 * shape.
	 */
	private Bundle getBundle(){
		Bundle bundle = new Bundle();
		bundle.putString("ssid",ssid);
		bundle.putString("pwd",pwd);
		bundle.putString("pwdType",pwdType);
		bundle.putInt("actionType", actiontype);
		return bundle;
	}
}
