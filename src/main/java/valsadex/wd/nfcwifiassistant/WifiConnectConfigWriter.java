/*
 * Takes a SimpleWifiInfo from its starting intent and waits for a tag: onResume turns on
 * foreground dispatch so a tapped tag comes back to this same activity through onNewIntent, and
 * onPause turns it off. Each delivered tag gets the message that createWifiMessage builds from
 * createCredential and writeField; success sets RESULT_OK and finishes, while failure leaves the
 * activity open so another tag can be tried.
 */
package valsadex.wd.nfcwifiassistant;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.wd.language.util.Strings;

import valsadex.wd.nfcwifiassistant.defaultvalue.NFCWriteDefaultValue;
import valsadex.wd.nfcwifiassistant.defaultvalue.WiFiConst;
import valsadex.wd.nfcwifibean.SimpleWifiInfo;
import valsadex.wd.util.logutil.LogUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import ratocnew.wd.activities.R;

/**
 * Waits for an NFC tag and writes the given Wi-Fi settings to it as an NDEF message: a Wi-Fi
 * Simple Config credential record (application/vnd.wfa.wsc), then an application record of the
 * app to launch.
 */
public class WifiConnectConfigWriter extends Activity
{
    private static final String TAG_WRITER = "[NfcWiFiWriter]-";
    private static final String WSC_MIME_TYPE = "application/vnd.wfa.wsc";

    private NfcAdapter mNfcAdapter = null;
    private PendingIntent mPendingIntent = null;
    private SimpleWifiInfo mSimpleWifiInfo = null;
    private TextView mInfoTv = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_writer);
        mInfoTv = (TextView) findViewById(R.id.anw_info_tv);
        // The starting intent must carry this extra, since its SSID is read just below.
        mSimpleWifiInfo = (SimpleWifiInfo) getIntent().getSerializableExtra(NFCWriteDefaultValue.SIMPLE_WIFI_INFO);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        mInfoTv.setText(Strings.getString(mNfcAdapter == null ? R.string.nfc_writer_no_nfc : R.string.nfc_writer_touch_tag, this)
                + "\n" + mSimpleWifiInfo.getSsid());
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Null on devices without NFC; the screen then shows the no-NFC text and no dispatch is
        // set up.
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Intents without a tag extra are ignored.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        boolean isWritten = writeTag(tag, createWifiMessage(mSimpleWifiInfo));
        int msgId = isWritten ? R.string.nfc_writer_success : R.string.nfc_writer_fail;
        Toast.makeText(this, Strings.getString(msgId, this), Toast.LENGTH_LONG).show();
        mInfoTv.setText(Strings.getString(msgId, this));
        if (isWritten) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private boolean writeTag(Tag tag, NdefMessage message)
    {
        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                ndef.connect();
                try {
                    // Rejects the write up front when the tag is locked or holds fewer bytes than
                    // the serialized message.
                    if (!ndef.isWritable() || ndef.getMaxSize() < message.toByteArray().length) {
                        LogUtil.i(TAG_WRITER, "tag is read-only or too small");
                        return false;
                    }
                    ndef.writeNdefMessage(message);
                    return true;
                } finally {
                    // Closed in finally, so the connection is released on both returns and when
                    // writing throws.
                    ndef.close();
                }
            }
            // A tag with no NDEF data yet is formatted, and the message is written in the same
            // step.
            NdefFormatable formatable = NdefFormatable.get(tag);
            if (formatable != null) {
                formatable.connect();
                try {
                    formatable.format(message);
                    return true;
                } finally {
                    formatable.close();
                }
            }
            LogUtil.i(TAG_WRITER, "tag does not support NDEF");
        } catch (Exception e) {
            // Any I/O or lost-tag error ends as false, which onNewIntent reports as a failed
            // write.
            LogUtil.i(TAG_WRITER, "write failed: " + e);
        }
        return false;
    }

    private NdefMessage createWifiMessage(SimpleWifiInfo info)
    {
        NdefRecord wifiRecord = NdefRecord.createMime(WSC_MIME_TYPE, createCredential(info));
        String launchApp = NFCWriteDefaultValue.writeDefaultLaunchApp;
        // The application record is added only when a launch app is configured; otherwise the
        // message holds just the Wi-Fi record.
        if (launchApp == null || launchApp.length() == 0) {
            return new NdefMessage(wifiRecord);
        }
        return new NdefMessage(wifiRecord, NdefRecord.createApplicationRecord(launchApp));
    }

    /** The Wi-Fi Simple Config credential: type-length-value fields, big-endian. */
    private byte[] createCredential(SimpleWifiInfo info)
    {
        int authType = 0x0001;      // open
        int encryptType = 0x0001;   // none
        String security = info.getSecurity();
        if (WiFiConst.WIFI_CIPHER_TYPE_WEP.equals(security)) {
            encryptType = 0x0002;
        } else if (WiFiConst.WIFI_CIPHER_TYPE_WPAWPA.equals(security)) {
            authType = 0x0002;
            encryptType = 0x0004;
        } else if (WiFiConst.WIFI_CIPHER_TYPE_WPA2WPA.equals(security)) {
            authType = 0x0020;
            encryptType = 0x0008;
        } else if (WiFiConst.WIFI_CIPHER_TYPE_MIXED.equals(security)) {
            authType = 0x0022;
            encryptType = 0x000C;
        }
        Charset utf8 = Charset.forName("UTF-8");
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        writeField(fields, 0x1026, new byte[] { 1 });                                   // network index
        writeField(fields, 0x1045, info.getSsid().getBytes(utf8));                      // SSID
        writeField(fields, 0x1003, new byte[] { (byte) (authType >> 8), (byte) authType });
        writeField(fields, 0x100F, new byte[] { (byte) (encryptType >> 8), (byte) encryptType });
        // With no encryption the key field is written empty instead of carrying info.getKey().
        writeField(fields, 0x1027, (encryptType == 0x0001 ? "" : info.getKey()).getBytes(utf8)); // key
        writeField(fields, 0x1020, new byte[] { -1, -1, -1, -1, -1, -1 });              // any MAC
        ByteArrayOutputStream credential = new ByteArrayOutputStream();
        // Every field above becomes the value of one outer field of type 0x100E, whose length
        // covers all their bytes.
        writeField(credential, 0x100E, fields.toByteArray());
        return credential.toByteArray();
    }

    /**
     * Writes one field as a 2-byte type, a 2-byte length and then the value, high byte first;
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so the shifts split each number
     * into bytes. For type 0x1045 and a 4-byte SSID this gives 0x10 0x45 0x00 0x04 followed by the
     * four bytes. Value lengths must fit in 16 bits.
     */
    private void writeField(ByteArrayOutputStream out, int type, byte[] value)
    {
        out.write(type >> 8);
        out.write(type);
        out.write(value.length >> 8);
        out.write(value.length);
        out.write(value, 0, value.length);
    }
}
