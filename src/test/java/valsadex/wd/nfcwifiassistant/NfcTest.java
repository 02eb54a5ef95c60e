package valsadex.wd.nfcwifiassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.instance.MainFrameHandleInstance;
import com.wd.wifimanage.view.ExternalConnectActivity;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ratocnew.wd.activities.R;

/** The NFC tag writer and the choice of a 2.4G or 5G network. */
@RunWith(RobolectricTestRunner.class)
public class NfcTest {

	/** The external connect screen is left running: its flags would outlive the test. */
	@After
	public void leaveExternalConnect() {
		MainFrameHandleInstance.getInstance().setWifiManagerActivity(false);
		MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(false);
	}

	/** An NDEF tag of 1 KB as the phone's NFC service hands it; what is written lands in the list. */
	private static Tag tag(List<NdefMessage> written, int mode) {
		INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] { INfcTag.class },
				(proxy, method, args) -> {
					if (method.getName().equals("ndefWrite")) {
						written.add((NdefMessage) args[1]);
					}
					Class<?> type = method.getReturnType();
					return type == int.class ? 0 : type == boolean.class ? Boolean.TRUE : null;
				});
		Bundle ndef = new Bundle();
		ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 1024);
		ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, mode);
		ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
		Tag tag = new Tag(new byte[] { 1, 2, 3, 4 }, new int[] { 6 /* NDEF */ }, new Bundle[] { ndef }, 1, 0L, service);
		// Robolectric's Ndef.connect() leaves the tag unmarked; the NFC service would mark it
		tag.setConnectedTechnology(6);
		return tag;
	}

	/** The phone's NFC service finds the tag and hands it to the screen that waits for one. */
	private static void hand(AppHost host, Tag tag) throws Exception {
		shadowOf(NfcAdapter.getDefaultAdapter(host.top())).getIntent()
				.send(host.top(), 0, new Intent().putExtra(NfcAdapter.EXTRA_TAG, tag));
		host.run(100);
	}

	/** The form on a phone with NFC, filled in with the SSID and key. */
	private static NWAMainActivity form(AppHost host, String ssid, String key) {
		Phone.setUp();
		shadowOf(Phone.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		NWAMainActivity form = host.start(NWAMainActivity.class, new Intent());
		((EditText) form.findViewById(R.id.anm_wifissid_et)).setText(ssid);
		((EditText) form.findViewById(R.id.anm_ssidkey_et)).setText(key);
		return form;
	}

	@Test
	public void wifiSettingsAreWrittenToTheTag() throws Exception {
		AppHost host = new AppHost(null, null);
		NWAMainActivity form = form(host, "WiFiDisk-1234", "secret99");
		((Spinner) form.findViewById(R.id.anm_security_sp)).setSelection(3);
		host.run(100);
		String launchApp = ((EditText) form.findViewById(R.id.anm_launchapp_et)).getText().toString();
		form.findViewById(R.id.anm_savetag_btn).performClick();
		WifiConnectConfigWriter writer = host.runUntil(WifiConnectConfigWriter.class, 5000);
		List<NdefMessage> written = new ArrayList<>();
		hand(host, tag(written, Ndef.NDEF_MODE_READ_WRITE));
		NdefRecord wifi = written.get(0).getRecords()[0];
		assertEquals("application/vnd.wfa.wsc", wifi.toMimeType());
		String credential = new String(wifi.getPayload(), StandardCharsets.ISO_8859_1);
		assertTrue(credential.contains("WiFiDisk-1234") && credential.contains("secret99"));
		assertTrue(credential.contains("\u0010\u0003\u0000\u0002\u0000\u0020")); // WPA2-PSK
		assertEquals(launchApp, new String(written.get(0).getRecords()[1].getPayload(), StandardCharsets.UTF_8));
		assertTrue(writer.isFinishing());
	}

	@Test
	public void readOnlyTagOrEmptyFieldWritesNothing() throws Exception {
		AppHost host = new AppHost(null, null);
		NWAMainActivity form = form(host, "WiFiDisk-1234", "");
		host.run(100);
		form.findViewById(R.id.anm_savetag_btn).performClick();
		host.run(100);
		assertTrue(host.top() instanceof NWAMainActivity);

		((EditText) form.findViewById(R.id.anm_ssidkey_et)).setText("secret99");
		form.findViewById(R.id.anm_savetag_btn).performClick();
		WifiConnectConfigWriter writer = host.runUntil(WifiConnectConfigWriter.class, 5000);
		List<NdefMessage> written = new ArrayList<>();
		hand(host, tag(written, Ndef.NDEF_MODE_READ_ONLY));
		assertTrue(written.isEmpty());
		assertEquals("[Could not write to the tag]", AppHost.texts(writer.getWindow().getDecorView()).toString());
		// the screen waits for another tag
		hand(host, tag(written, Ndef.NDEF_MODE_READ_WRITE));
		assertEquals(1, written.size());
	}

	@Test
	public void chosenBandLeadsToExternalConnect() {
		AppSession.newDevice();
		AppHost host = AppSession.loggedIn();
		Intent fromTag = new Intent().putExtra("ssid", "WiFiDisk-2G-5G-4928").putExtra("pwd", "11111111")
				.putExtra("pwdType", "WPA2-PSK").putExtra("actionType", 1);
		ChooiceWiFiActivity choice = host.start(ChooiceWiFiActivity.class, fromTag);
		ListView list = choice.findViewById(R.id.chooice_wifi_list);
		host.run(100);
		assertEquals("[WiFiDisk-2G-4928, WiFiDisk-5G-4928]", AppHost.texts(list).toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		ExternalConnectActivity connect = host.runUntil(ExternalConnectActivity.class, 5000);
		assertEquals("WiFiDisk-5G-4928", connect.getIntent().getStringExtra("ssid"));
		assertEquals("11111111", connect.getIntent().getStringExtra("pwd"));
	}

	@Test
	public void ssidWithoutBandsGetsBoth() {
		Phone.setUp();
		AppHost host = new AppHost(null, null);
		ChooiceWiFiActivity choice = host.start(ChooiceWiFiActivity.class, new Intent().putExtra("ssid", "WiFiDisk-4928"));
		host.run(100);
		assertEquals("[WiFiDisk-2G-4928, WiFiDisk-5G-4928]",
				AppHost.texts(choice.findViewById(R.id.chooice_wifi_list)).toString());
	}
}
