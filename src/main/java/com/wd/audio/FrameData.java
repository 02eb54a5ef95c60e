package com.wd.audio;

/**
 * One MPEG audio frame: its 4-byte header and its data. getBitSize is the frame's length after
 * the header, from the bit rate, sample rate and padding; 0 when the header is not valid.
 */
public class FrameData {

	/** kbit/s by index, for MPEG-1 layers I, II, III, then MPEG-2/2.5 layer I and layers II/III */
	private static final int[][] BITRATES = {
			{ 0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448 },
			{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384 },
			{ 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 },
			{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256 },
			{ 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 } };
	private static final int[] SAMPLE_RATES = { 44100, 48000, 32000 };

	private final byte[] mHeader;
	private byte[] mBitData;

	public FrameData(byte[] header) {
		mHeader = header;
	}

	public int getBitSize() {
		int h = ((mHeader[0] & 0xff) << 24) | ((mHeader[1] & 0xff) << 16) | ((mHeader[2] & 0xff) << 8) | (mHeader[3] & 0xff);
		if ((h >>> 21) != 0x7ff) {
			return 0;
		}
		int version = (h >>> 19) & 3; // 0 MPEG-2.5, 2 MPEG-2, 3 MPEG-1
		int layer = 4 - ((h >>> 17) & 3); // 1, 2 or 3
		int bitrateIndex = (h >>> 12) & 0xf;
		int rateIndex = (h >>> 10) & 3;
		int padding = (h >>> 9) & 1;
		if (version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
			return 0;
		}
		int table = version == 3 ? layer - 1 : (layer == 1 ? 3 : 4);
		int bitrate = BITRATES[table][bitrateIndex] * 1000;
		int sampleRate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : (version == 2 ? 1 : 2));
		int length;
		if (layer == 1) {
			length = (12 * bitrate / sampleRate + padding) * 4;
		} else if (layer == 3 && version != 3) {
			length = 72 * bitrate / sampleRate + padding;
		} else {
			length = 144 * bitrate / sampleRate + padding;
		}
		return length - mHeader.length;
	}

	public void setBitData(byte[] bitData) {
		mBitData = bitData;
	}
}
