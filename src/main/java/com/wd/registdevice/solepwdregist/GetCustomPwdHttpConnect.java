/*
 * Asks a device over HTTP for its default login info, parses the XML reply, and hands the outcome
 * to a callback. sendGetCustomPwdCommind fires an asynchronous GET through the application's
 * shared LiteHttp client. On success the body goes through getParserBean, which drives
 * SAXPraserHelper to fill a SolePwdInfoBean. The password is passed on only when the parsed auto
 * value is exactly "1". Otherwise, and also on a parse error or HTTP failure, the callback gets
 * null along with the same DeviceInfo that was queried.
 */
package com.wd.registdevice.solepwdregist;

import com.google.cast.refplayer.CastApplication;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.response.Response;
import com.wd.jnibean.DeviceInfo;
import com.wd.log.LogRatoc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**唯一密码请求
 */
public class GetCustomPwdHttpConnect
{
    private LiteHttp mLiteHttp;
    private SolePwdInfoBean mSolePwdInfoBean;
    /**
     * Holds the outcome of the latest reply: the password, or null when auto is not "1" or the
     * request failed. It starts as an empty string until a reply arrives.
     */
    private String solePwdContentStr = "";// 获取之后的唯一密码。
    private ISolePwdGetInfoRecall mISolePwdGetInfoRecall;

    public GetCustomPwdHttpConnect(ISolePwdGetInfoRecall mISolePwdGetInfoRecall) {
        super();
        this.mISolePwdGetInfoRecall = mISolePwdGetInfoRecall;
        this.mLiteHttp = CastApplication.getmLiteHttp();
    }

    public void sendGetCustomPwdCommind(final DeviceInfo deviceInfo)
    {
        String url = "http://" + deviceInfo.getmIp() + "/protocol.csp?fname=a&opt=default_login_info&function=get";
        LogRatoc.writeMsg(this, 8, "请求唯一密码命令. url = " + url);
        mLiteHttp.executeAsync(new StringRequest(url)
                .setHttpListener(
                        new HttpListener<String>()
                        {
                            @Override
                            public void onSuccess(String data, Response<String> response)
                            {
                                LogRatoc.writeMsg(this, 8, "请求唯一密码成功回调.");
                                try {
                                    // xml的解析.
                                    mSolePwdInfoBean = getParserBean(data);
                                    String autoValueStr = mSolePwdInfoBean.getIsAutoValue();
                                    String pwdStr = mSolePwdInfoBean.getPassWord();
                                    // Only whether a password exists is logged; its text is
                                    // replaced by asterisks.
                                    LogRatoc.writeMsg(this, 8, "请求唯一密码解析后的数据为;. auto = " + autoValueStr + " pwdStr = " + (pwdStr == null ? null : "***"));
                                    // The comparison is exact: "0", " 1" or a missing auto element
                                    // (null) all lead to a null result.
                                    if (autoValueStr != null && autoValueStr.equals("1"))
                                    {
                                        solePwdContentStr = pwdStr;
                                    } else
                                    {
                                        solePwdContentStr = null;
                                    }
                                } catch (Exception e) {
                                    LogRatoc.writeMsg(e);
                                    solePwdContentStr = null;
                                }
                                // This call is wrapped in its own try so that an exception thrown
                                // by the receiver is only logged and never reaches the HTTP
                                // listener.
                                try {
                                    mISolePwdGetInfoRecall.recallSolePwdHandler(solePwdContentStr, deviceInfo);
                                } catch (Exception e) {
                                    LogRatoc.writeMsg(e);
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, Response<String> response)
                            {
                                LogRatoc.writeMsg(this, 8, "请求唯一密码失败回调");
                                // A failed request reports null just as a reply without auto set
                                // does, so the receiver cannot tell the two apart.
                                solePwdContentStr = null;
                                mISolePwdGetInfoRecall.recallSolePwdHandler(solePwdContentStr, deviceInfo);
                                LogRatoc.writeMsg(e);
                            }
                        })
        );
    }

    /**
     * xml解析部分
     */
    private SolePwdInfoBean getParserBean(String xmlContent)
            throws ParserConfigurationException, SAXException, IOException
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        // 不加载外部实体
        xmlReader.setEntityResolver(new EntityResolver()
        {
            @Override
            public InputSource resolveEntity(String publicId, String systemId)
            {
                return new InputSource(new StringReader(""));
            }
        });
        SAXPraserHelper helperHandler = new SAXPraserHelper();
        xmlReader.setContentHandler(helperHandler);
        // getBytes() encodes the string with the platform default charset before SAX decodes it
        // again.
        InputStream stream = new ByteArrayInputStream(xmlContent.getBytes());
        InputSource is = new InputSource(stream);
        xmlReader.parse(is);
        // The handler's bean is returned even when none of the tracked elements appeared; its
        // fields then keep the values SolePwdInfoBean starts with.
        return helperHandler.getmSolePwdInfoBean();
    }
}
