/*
 * Builds the language choice list for the settings screen and marks the entry matching the current
 * language. The language comes from LanguageInfo, and the value "auto" is resolved from the system
 * locale, which maps only English and Japanese and leaves anything else as "auto". Two entries are
 * offered, English and Japanese, each compared by its code against mSelectLanduageCode. Replies
 * passed to viewReceiveMsg only refresh the view or show the handle's error.
 */
package com.wd.wifisetting.logic;

import android.content.Context;

import com.wd.bean.RecErrorInfoBean;
import com.wd.language.util.LanguageInfo;
import com.wd.wifisetting.beans.WSChooseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WSLanguageLogic implements IWifiSettingLogic {
    /**
     * 接口
     */
    private IWSRecall iwsRecall;
    /**
     * Activity上下文
     */
    private Context context;
    /**
     * 英文
     */
    private final String language_english = "English";
    /**
     * 简体中文
     */
    private final String language_schinese = "简体中文";
    /**
     * 繁体中文
     */
    private final String language_tchinese = "繁体中文";
    /**
     * 法语
     */
    private final String language_french = "Français";
    /**
     * 俄语
     */
    private final String language_russian = "P усский";
    /**
     * 德语
     */
    private final String language_german = "Deutsch";
    /**
     * 日语
     */
    private final String language_japanese = "日本語";
    /**
     * 韩语
     */
    private final String language_korean = "한국어";
    /**
     * 葡萄牙语
     */
    private final String language_portuguese = "Português";
    /**
     * 西班牙语
     */
    private final String language_spanish = "Español";
    /**
     * 意大利语
     */
    private final String language_italian = "Italiano";
    /**
     * 荷兰语
     */
    private final String language_dutch = "Holandés";
    /**
     * 英文
     */
    private static final String LANGUAGE_en = "en";
    /**
     * 简体中文
     */
    private static final String LANGUAGE_zh_rCN = "zh-rCN";
    /**
     * 繁体中文
     */
    private static final String LANGUAGE_zh_rTW = "zh-rTW";
    /**
     * 法语
     */
    private static final String LANGUAGE_fr = "fr";
    /**
     * 俄语
     */
    private static final String LANGUAGE_ru = "ru";
    /**
     * 德语
     */
    private static final String LANGUAGE_de = "de";
    /**
     * 日语
     */
    private static final String LANGUAGE_ja = "ja";
    /**
     * 韩语
     */
    private static final String LANGUAGE_ko = "ko";
    /**
     * 葡萄牙语
     */
    private static final String LANGUAGE_pt = "pt";
    /**
     * 西班牙语
     */
    private static final String LANGUAGE_es = "es";
    /**
     * 意大利语
     */
    private static final String LANGUAGE_it = "it";
    /**
     * 匈牙利语
     */
    private static final String LANGUAGE_hu = "hu";
    /**
     * 塞尔维亚语
     */
    private static final String LANGUAGE_sr_rRS = "sr-rRS";
    /**
     * 波兰语
     */
    private static final String LANGUAGE_pl = "pl";
    /**
     * 克罗地亚
     */
    private static final String LANGUAGE_hr_rHR = "hr-rHR";
    /**
     * 捷克语
     */
    private static final String LANGUAGE_cs_rCZ = "cs-rCZ";
    /**
     * ErrorBean
     */
    private RecErrorInfoBean errorInfoBean = new RecErrorInfoBean();
    /**
     * 语言设置
     */
    private List<WSChooseBean> mWsChooseBeans = new ArrayList<WSChooseBean>();
    /**
     * 设置语言
     */
    public String mSelectLanduageCode = "";

    /**
     * 构造函数
     *
     * @param iwsRecall
     * @param context
     */
    public WSLanguageLogic(IWSRecall iwsRecall, Context context) {
        this.iwsRecall = iwsRecall;
        this.context = context;
        // Construction already builds the choice list, so getWsChooseBeans is filled before any
        // request.
        initObject();
    }

    public WSLanguageLogic() {
        // The context stays null here and is passed to LanguageInfo as it is.
        initObject();
    }

    /**
     * 初始化数据
     */
    private void initObject() {
        // For example, "auto" with a Japanese system locale becomes "japanese", so the Japanese
        // entry is selected. With a French locale it stays "auto", and neither entry is selected.
        mSelectLanduageCode = LanguageInfo.getInstance().getSetLanguage(context);
        if (mSelectLanduageCode.equals("auto")) {
            mSelectLanduageCode = getSystemLanguage();
        }
        getLanguageBeans();
    }

    /**
     * 发送指令
     */
    @Override
    public void viewSendCommand() {

    }

    /**
     * 接收JNI返回数据
     *
     * @param returnType 1:返回成功  3:返回错误码  报错需要 展现给用户 错误码
     */
    @Override
    public void viewReceiveMsg(int returnType) {
        // Success refreshes the view. 0x2 and 0x3 copy the handle's error into errorInfoBean and
        // then show the message, and other values are ignored.
        if (returnType == 0x1) {
            iwsRecall.viewRefresh();
        } else if (returnType == 0x3 || returnType == 0x2) {
            errorInfoBean.cloneObject(WifiSettingHandle.getInstance().getErrorInfo());
            iwsRecall.viewShowMsg();
        }
    }

    /**
     * 获取语言设置
     */
    public void getLanguageBeans() {
        // The list is cleared and rebuilt, so calling this again after changing
        // mSelectLanduageCode updates which entry is selected.
        mWsChooseBeans.clear();
        WSChooseBean wsChooseBeanEnglish = new WSChooseBean();
        wsChooseBeanEnglish.setWSChTitle("English");
        wsChooseBeanEnglish.setWSChInfo("english");
        // Matching is exact and case-sensitive against the lower-case codes "english" and
        // "japanese". A code that does not match leaves the entry unselected, since the flag is
        // only ever set to true here.
        if (mSelectLanduageCode.equals(wsChooseBeanEnglish.getWSChInfo())) {
            wsChooseBeanEnglish.setChSelect(true);
        }
        mWsChooseBeans.add(wsChooseBeanEnglish);
        WSChooseBean wsChooseBeanJapanese = new WSChooseBean();
        wsChooseBeanJapanese.setWSChTitle("日本語");
        wsChooseBeanJapanese.setWSChInfo("japanese");
        if (mSelectLanduageCode.equals(wsChooseBeanJapanese.getWSChInfo())) {
            wsChooseBeanJapanese.setChSelect(true);
        }
        mWsChooseBeans.add(wsChooseBeanJapanese);
    }

    /**
     * 获取语言设置
     *
     * @return
     */
    public List<WSChooseBean> getWsChooseBeans() {
        return mWsChooseBeans;
    }

    /**
     * 设置语言设置
     *
     * @param mWsChooseBeans
     */
    public void setWsChooseBeans(List<WSChooseBean> mWsChooseBeans) {
        // A list set here is replaced by the next getLanguageBeans call.
        this.mWsChooseBeans = mWsChooseBeans;
    }

    /**
     * 自动语言类型
     *
     * @return
     */
    public String getSystemLanguage() {
        String language = "auto";
        // Only the language part of the default locale is used, so "en" from any region maps to
        // "english" and "ja" to "japanese". Every other language returns "auto".
        String mLocale = Locale.getDefault().getLanguage();
        Locale.getDefault().getCountry();
        switch (mLocale) {
            case LANGUAGE_en:
                language = "english";
                break;

            case LANGUAGE_ja:
                language = "japanese";
                break;

            default:
                language = "auto";
        }
        return language;
    }
}
