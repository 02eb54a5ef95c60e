package com.wd.fileshow.dlna;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wd.host.AppHost;
import com.wd.host.AppSession;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import ratocnew.wd.activities.R;

/** The media lists as their user reaches them, on a device disk that holds media of each type. */
public final class MediaScreen {
	private MediaScreen() {
	}

	/**
	 * The address of the devices of this test process: their web server takes port 80 there, clear
	 * of other processes that run tests at the same time.
	 */
	private static final String ADDRESS = "127." + (1 + ProcessHandle.current().pid() / 65536 % 254) + "."
			+ ProcessHandle.current().pid() / 256 % 256 + "." + ProcessHandle.current().pid() % 256;

	/** A fresh device with two tagged songs, two pictures, two videos (60 s, 30 s) and a document. */
	public static File newDevice() {
		String address = System.getProperty("wifidisk.device.ip");
		System.setProperty("wifidisk.device.ip", ADDRESS);
		File disk;
		try {
			disk = AppSession.newDevice("Docs/notes.txt", "notes");
		} finally {
			if (address == null) {
				System.clearProperty("wifidisk.device.ip");
			} else {
				System.setProperty("wifidisk.device.ip", address);
			}
		}
		write(disk, "Music/a.mp3", mp3("Alpha Song", "Ann", png(0xffff0000)));
		write(disk, "Music/b.mp3", mp3("Beta Song", "Bob", png(0xff0000ff)));
		write(disk, "Pictures/p1.png", png(0xffff0000));
		write(disk, "Pictures/p2.png", png(0xff00ff00));
		write(disk, "Videos/v1.mp4", mp4(60));
		write(disk, "Videos/v2.mp4", mp4(30));
		return disk;
	}

	/** Logs in, taps the home tile and opens the device's "All Files" list of that type. */
	public static AppHost openAllFiles(int tileId) {
		AppHost host = AppSession.loggedIn();
		host.top().findViewById(tileId).performClick();
		host.runUntil(DlnaFileManageActivity.class, 3000);
		host.run(500);
		row(host, "All Files").performClick();
		host.run(1500);
		return host;
	}

	/** Opens a file of the device's list of the tile's type, as a tap on its row does. */
	public static AppHost openFile(int tileId, String name) {
		AppHost host = openAllFiles(tileId);
		row(host, name).performClick();
		host.run(1500);
		return host;
	}

	public static AppHost openFile(String name) {
		int tile = name.endsWith(".mp3") ? R.id.main_centre_music_rl
				: name.endsWith(".mp4") ? R.id.main_centre_firstline : R.id.main_centre_photo_rl;
		return openFile(tile, name);
	}

	/** The list shown on top. */
	public static ListView list(AppHost host) {
		return find(host.top().getWindow().getDecorView(), ListView.class);
	}

	/** The name area of the list row that shows the name (a tap on it opens the row). */
	public static View row(AppHost host, String name) {
		ListView list = list(host);
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(name)) {
				return list.getChildAt(i).findViewById(2);
			}
		}
		throw new AssertionError(name + " not listed: " + (list == null ? "no list" : AppHost.texts(list)));
	}

	/** The shown view that reads the text. */
	public static View text(View root, String text) {
		if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root.isShown() && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = text(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T extends View> T find(View root, Class<T> type) {
		if (!root.isShown()) {
			return null;
		}
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void write(File disk, String path, byte[] bytes) {
		File file = new File(disk, path);
		file.getParentFile().mkdirs();
		try {
			Files.write(file.toPath(), bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A 40x30 PNG of one colour. */
	public static byte[] png(int color) {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** An ID3v2.3 tag (title, artist, front cover) and a few MPEG audio frames. */
	public static byte[] mp3(String title, String artist, byte[] cover) {
		try {
			ByteArrayOutputStream frames = new ByteArrayOutputStream();
			frame(frames, "TIT2", ("\0" + title).getBytes("ISO-8859-1"));
			frame(frames, "TPE1", ("\0" + artist).getBytes("ISO-8859-1"));
			ByteArrayOutputStream picture = new ByteArrayOutputStream();
			picture.write("\0image/png\0\3\0".getBytes("ISO-8859-1"));
			picture.write(cover);
			frame(frames, "APIC", picture.toByteArray());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int size = frames.size();
			out.write(new byte[] { 'I', 'D', '3', 3, 0, 0, (byte) (size >> 21 & 0x7f), (byte) (size >> 14 & 0x7f),
					(byte) (size >> 7 & 0x7f), (byte) (size & 0x7f) });
			frames.writeTo(out);
			for (int i = 0; i < 4; i++) {
				byte[] mpeg = new byte[417];
				mpeg[0] = (byte) 0xff;
				mpeg[1] = (byte) 0xfb;
				mpeg[2] = (byte) 0x90;
				out.write(mpeg);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void frame(ByteArrayOutputStream out, String id, byte[] data) throws IOException {
		DataOutputStream frame = new DataOutputStream(out);
		frame.writeBytes(id);
		frame.writeInt(data.length);
		frame.writeShort(0);
		frame.write(data);
	}

	/** The boxes of an MP4 file that give its length and its picture size (320x240). */
	public static byte[] mp4(int seconds) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(16);
			out.writeBytes("ftypisom");
			out.writeInt(0);
			out.writeInt(8 + 108 + 8 + 92);
			out.writeBytes("moov");
			out.writeInt(108);
			out.writeBytes("mvhd");
			out.write(new byte[12]);
			out.writeInt(1000);
			out.writeInt(seconds * 1000);
			out.write(new byte[80]);
			out.writeInt(8 + 92);
			out.writeBytes("trak");
			out.writeInt(92);
			out.writeBytes("tkhd");
			out.write(new byte[76]);
			out.writeInt(320 << 16);
			out.writeInt(240 << 16);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
