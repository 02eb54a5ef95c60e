/*
 * SAX handler that copies the text of the auto, passwd and errno elements into one
 * SolePwdInfoBean, which getmSolePwdInfoBean returns after parsing; other elements are ignored.
 */
package com.wd.registdevice.solepwdregist;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXPraserHelper extends DefaultHandler {

    private SolePwdInfoBean mSolePwdInfoBean = new SolePwdInfoBean();
    private String currentElementName = null;
    private StringBuilder mElementText = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text of one element may arrive in several chunks, so it is accumulated and the bean
		// field is rewritten with the whole text so far after each chunk; the last chunk leaves
		// the complete value.
		mElementText.append(ch, start, length);
		String contentString = mElementText.toString();
		if (currentElementName != null) {
			if (currentElementName.equals("auto")) {
				mSolePwdInfoBean.setIsAutoValue(contentString);
			} else if (currentElementName.equals("passwd")) {
				mSolePwdInfoBean.setPassWord(contentString);
			} else if (currentElementName.equals("errno")) {
				mSolePwdInfoBean.setErrorStr(contentString);
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing the name on every end tag stops whitespace or text between elements from
		// overwriting a stored value.
		currentElementName = null;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The buffer is reset on every start tag, including untracked ones, so each element's
		// value begins empty.
		mElementText.setLength(0);
		if (qName.equals("auto")) {
			currentElementName = qName;
		} else if (qName.equals("passwd")) {
			currentElementName = qName;
		} else if (qName.equals("errno")) {
			currentElementName = qName;
		}
	}

    public SolePwdInfoBean getmSolePwdInfoBean()
    {
        return mSolePwdInfoBean;
    }
}
