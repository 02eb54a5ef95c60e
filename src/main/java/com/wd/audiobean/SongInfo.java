package com.wd.audiobean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Title, artist, album and year of a song: from the ID3v2 text frames (TIT2, TPE1, TALB, TYER or
 * TDRC), else from the 128-byte ID3v1 tag at the end of the file ("TAG", title 30, artist 30,
 * album 30, year 4). Title, artist and album are never null; the year is null when absent.
 * Fewer than 128 tag bytes is a read error (IOException).
 */
public class SongInfo {

	private String mTitle = "";
	private String mArtist = "";
	private String mAlbum = "";
	private String mYear;

	public SongInfo(byte[] songs, List<FrameDataInfo> frames) throws IOException {
		if (songs == null || songs.length < 128) {
			throw new IOException("ID3v1 tag shorter than 128 bytes");
		}
		if (songs[0] == 'T' && songs[1] == 'A' && songs[2] == 'G') {
			mTitle = latin(songs, 3, 30);
			mArtist = latin(songs, 33, 30);
			mAlbum = latin(songs, 63, 30);
			String year = latin(songs, 93, 4);
			mYear = year.length() == 0 ? null : year;
		}
		if (frames == null) {
			return;
		}
		for (FrameDataInfo frame : frames) {
			String text = frameText(frame.getFrameData());
			if (text == null || text.length() == 0) {
				continue;
			}
			String head = frame.getFrameHead();
			if ("TIT2".equals(head)) {
				mTitle = text;
			} else if ("TPE1".equals(head)) {
				mArtist = text;
			} else if ("TALB".equals(head)) {
				mAlbum = text;
			} else if ("TYER".equals(head) || "TDRC".equals(head)) {
				mYear = text;
			}
		}
	}

	public String getTitle() {
		return mTitle;
	}

	public String getArtist() {
		return mArtist;
	}

	public String getAlbum() {
		return mAlbum;
	}

	public String getYear() {
		return mYear;
	}

	private static String latin(byte[] data, int offset, int length) {
		int end = offset;
		while (end < offset + length && data[end] != 0) {
			end++;
		}
		try {
			return new String(data, offset, end - offset, "ISO-8859-1").trim();
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/** A text frame: encoding byte (0 ISO-8859-1, 1 UTF-16 with BOM, 2 UTF-16BE, 3 UTF-8), text. */
	private static String frameText(byte[] data) {
		if (data == null || data.length < 2) {
			return null;
		}
		String[] charsets = { "ISO-8859-1", "UTF-16", "UTF-16BE", "UTF-8" };
		if (data[0] < 0 || data[0] >= charsets.length) {
			return null;
		}
		try {
			String text = new String(data, 1, data.length - 1, charsets[data[0]]);
			int end = text.indexOf('\0');
			return (end < 0 ? text : text.substring(0, end)).trim();
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
