package com.wd.audiobean;

/**
 * One ID3v2 frame: its 4-letter id and its data. For a picture frame (APIC) only the image bytes
 * are kept, so they can be decoded directly.
 */
public class FrameDataInfo {

	private String mFrameHead = "";
	private byte[] mFrameData;

	public String getFrameHead() {
		return mFrameHead;
	}

	public void setFrameHead(String frameHead) {
		mFrameHead = frameHead;
	}

	public byte[] getFrameData() {
		return mFrameData;
	}

	public void setFrameData(byte[] data, String head) {
		if ("APIC".equals(head)) {
			mFrameData = pictureData(data);
		} else {
			mFrameData = data;
		}
	}

	public void clearFrameData() {
		mFrameData = null;
	}

	/**
	 * APIC: text encoding(1), MIME type ending in 0, picture type(1), description ending in 0
	 * (00 00 for UTF-16 encodings), then the image.
	 */
	private static byte[] pictureData(byte[] data) {
		if (data == null || data.length < 4) {
			return null;
		}
		int encoding = data[0];
		int pos = 1;
		while (pos < data.length && data[pos] != 0) {
			pos++;
		}
		pos += 2; // the MIME type's 0 and the picture type
		boolean wide = encoding == 1 || encoding == 2;
		while (pos < data.length) {
			if (!wide && data[pos] == 0) {
				pos++;
				break;
			}
			if (wide && pos + 1 < data.length && data[pos] == 0 && data[pos + 1] == 0) {
				pos += 2;
				break;
			}
			pos += wide ? 2 : 1;
		}
		if (pos >= data.length) {
			return null;
		}
		byte[] image = new byte[data.length - pos];
		System.arraycopy(data, pos, image, 0, image.length);
		return image;
	}
}
