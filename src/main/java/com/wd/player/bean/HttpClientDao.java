/*
 * Fetches files from the registered device over HTTP. It first requests a login URL and then
 * reuses that same client, with its cookies, for the file request. The login URL is built once, in
 * the constructor, from the device IP, user name and password held by the registration singleton.
 * getHttpEntity returns a buffered stream on the response, and readByte drains up to 512 KiB from
 * that stream. The stream must be read before the next getHttpEntity or httpShutdown call, because
 * either one shuts its client down.
 */
package com.wd.player.bean;

import com.wd.app.tool.UtilTools;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.log.LogRatoc;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpClientDao {
	private HttpGet httpget;
	private HttpResponse response;
	private StringBuilder validUrl=null;//验证用户名和密码的url
	private String loginIp = null;
	private long fileSize = 0;
	
	private DefaultHttpClient httpclient = null;
	public HttpClientDao(){
		//在初始化的时候拿出验证的url
		validUrl();

	}
	private void validUrl()
	{
		// The URL is built only once, so later changes to the registered IP or user are not seen
		// by this instance.
		validUrl = new StringBuilder();
		loginIp = "http://"+RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		validUrl.append(loginIp);
		validUrl.append("/protocol.csp?fname=security&opt=pwdchk&name=");
		validUrl.append(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname());
		validUrl.append("&pwd1=");
		validUrl.append(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUPassword());
		validUrl.append("&function=set");
	}
	public String getUrl()
	{
		return validUrl.toString();
	}
	//通过验证url登录设备
	private boolean httpLoginVaild()
	{
		synchronized (this) {
			// Shuts down any previous client first, so a stream still open from an earlier
			// getHttpEntity stops working at this point.
			httpShutdown();
			httpclient = null;
			try {
				httpclient = new DefaultHttpClient();
				httpget = new HttpGet(validUrl.toString());
				response = httpclient.execute(httpget);
				if(response.getStatusLine().getStatusCode() != 200)
				{
					return false;
				}
				// Reads the body to the end so the connection is free for the file request that
				// follows on this client.
				EntityUtils.toString(response.getEntity());	 
				return true;
			} catch (ClientProtocolException e) {      //这里的异常要加上
				LogRatoc.writeMsg(e);
			} catch (IOException e) {      //这里的异常要加上
				LogRatoc.writeMsg(e);
			}
		}
		return false;

	}

	/**通过cookie去获取文件的HttpEntity
	 * @param szId 文件路径
	 * @param apex 是否需要在路径前加上设备地址
	 * @return  输入流
	 */
	public InputStream getHttpEntity(String szId,boolean apex)
	{
		synchronized (this) {
			InputStream httpEntity = null;
			
			// Each call logs in again on a fresh client. It returns null when the login status is
			// not 200 or when a request throws.
			if(!httpLoginVaild())
			{
				return httpEntity;
			}
			if (httpclient == null) {
				return httpEntity;
			}
			try {	
				
				CookieStore cookiestore = httpclient.getCookieStore();
				httpclient.setCookieStore(cookiestore);
				String szPath = UtilTools.strSpaceConversionTo20(szId);
				// With apex true the path is appended to the device address, so "data/x.jpg"
				// becomes loginIp + "/data/x.jpg". Otherwise szPath must already be a full URL.
				if (apex) {
					httpget = new HttpGet(loginIp +"/"+ szPath);
				} else {
					httpget = new HttpGet(szPath);
				}
				
				response = httpclient.execute(httpget);
				HttpEntity entity = response.getEntity();
				// This is negative when the response gives no length. getFileSize returns it until
				// the next call.
				fileSize = entity.getContentLength();
				BufferedInputStream bis = null;
				bis = new BufferedInputStream(entity.getContent());
				httpEntity = bis;
				return httpEntity;
			} catch (ClientProtocolException e) {      //这里的异常要加上
				LogRatoc.writeMsg(e);
			} catch (IOException e) {      //这里的异常要加上
				LogRatoc.writeMsg(e);
			}
			return null;
		}
	}
	
	public byte[] readByte(InputStream in) {
		
		byte[] b = null;
		if (in != null) {
			try {
				// The buffer is 524288 bytes. The loop stops when the buffer is full or when read
				// returns -1.
				int bufferInSize = (1024*512);
				b = new byte[bufferInSize];
				
				int rc = 0;
				while (rc < b.length) {
					int read = in.read(b, rc, b.length - rc);
					if (read < 0) {
						//流已结束
						break;
					}
					rc += read;
				}
				// A stream shorter than the buffer gives only its own bytes; a longer one its head
				if (rc < b.length) {
					b = Arrays.copyOf(b, rc);
				}
				
			} catch (IOException e) {
				// If read throws, the full-size buffer is returned with the bytes read so far and
				// zeros after them. The stream is closed in every case.
				LogRatoc.writeMsg(e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						LogRatoc.writeMsg(e);
					}
				}
			}
		}
		
		return b;
	}
	
	public void httpShutdown()
	{
		if (httpclient != null) {
			httpclient.getConnectionManager().shutdown();
		}
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
	public long getFileSize() {
		return this.fileSize;
	}
}
