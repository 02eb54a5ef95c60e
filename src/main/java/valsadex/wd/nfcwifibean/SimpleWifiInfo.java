package valsadex.wd.nfcwifibean;

import java.io.Serializable;

/**
 * The Wi-Fi settings that are written to an NFC tag.
 */
public class SimpleWifiInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hideOrNot;   // "1" visible SSID, "0" hidden
    private String security;    // NONE, OPENWEP, WPA-PSK, WPA2-PSK or Mixed WPA/WPA2-PSK
    private String ssid;
    private String key;

    public SimpleWifiInfo(String hideOrNot, String security, String ssid, String key) {
        this.hideOrNot = hideOrNot;
        this.security = security;
        this.ssid = ssid;
        this.key = key;
    }

    public String getSecurity() {
        return security;
    }

    public String getSsid() {
        return ssid;
    }

    public String getKey() {
        return key;
    }
}
