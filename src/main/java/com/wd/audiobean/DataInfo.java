package com.wd.audiobean;

/**
 * The 10-byte ID3v2 header ("ID3", version, revision, flags, 4-byte synch-safe size).
 */
public class DataInfo {

	private final byte[] mHeader;

	public DataInfo(byte[] header) {
		mHeader = header;
	}

	/**
	 * Size of the tag after the header; 0 when the data has no ID3v2 tag.
	 */
	public int getSize() {
		if (mHeader == null || mHeader.length < 10 || mHeader[0] != 'I' || mHeader[1] != 'D' || mHeader[2] != '3') {
			return 0;
		}
		int size = 0;
		for (int i = 6; i < 10; i++) {
			if ((mHeader[i] & 0x80) != 0) {
				// not synch-safe: a broken header
				return -1;
			}
			size = (size << 7) | (mHeader[i] & 0x7f);
		}
		return size;
	}
}
