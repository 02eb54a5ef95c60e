/*
 * Checks the DLNA media lists that MediaScreen opens. Each test makes a fresh device with
 * newDevice, opens a home tile's "All Files" list and reads its rows through AppHost.texts. The
 * tests cover filtering by media type and search text, adding and removing a favorite, and loading
 * the next page of the device list by a pull gesture.
 */
package com.wd.fileshow.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wd.host.AppHost;
import com.wd.host.PhoneMediaStore;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ratocnew.wd.activities.R;

@RunWith(RobolectricTestRunner.class)
public class MediaListTest {

	@Test
	public void tileListsTheDeviceAndPhoneFilesOfItsTypeAndSearchFilters() {
		MediaScreen.newDevice();
		// A song on the phone's own storage, with an empty cover, that the device list must not
		// show.
		MediaScreen.write(Environment.getExternalStorageDirectory(), "Music/phone.mp3", MediaScreen.mp3("P", "Q", new byte[0]));
		PhoneMediaStore.install();
		AppHost host = MediaScreen.openAllFiles(R.id.main_centre_music_rl);
		List<String> shown = AppHost.texts(MediaScreen.list(host));
		assertTrue(shown.toString(), shown.contains("a.mp3") && shown.contains("b.mp3"));
		// The music tile lists only the device's songs: no pictures, no videos, and not the
		// phone's song.
		assertFalse(shown.toString(), shown.contains("p1.png") || shown.contains("v1.mp4") || shown.contains("phone.mp3"));

		((EditText) host.top().findViewById(R.id.searchlayout_content_edt)).setText("b");
		// Gives the search time to filter before the list is read again.
		host.run(500);
		shown = AppHost.texts(MediaScreen.list(host));
		assertTrue(shown.toString(), shown.contains("b.mp3") && !shown.contains("a.mp3"));

		host.top().findViewById(2112).performClick();
		host.run(500);
		MediaScreen.row(host, "All Files").performClick();
		host.run(1000);
		// The second "All Files" list begins with the phone's song.
		assertEquals("phone.mp3", AppHost.texts(MediaScreen.list(host)).get(0));
	}

	@Test
	public void favoriteAddedAndRemovedShowsInMyFavorite() {
		MediaScreen.newDevice();
		AppHost host = MediaScreen.openAllFiles(R.id.main_centre_photo_rl);
		// The name area's parent is the whole row, where the row's buttons live.
		View row = (View) MediaScreen.row(host, "p2.png").getParent();
		row.findViewById(53).performClick();
		host.run(500);
		MediaScreen.text(host.top().getWindow().getDecorView(), "Back").performClick();
		host.run(500);
		MediaScreen.row(host, "My Favorite").performClick();
		host.run(1000);
		// The favorite list shows the picture just added.
		assertEquals("p2.png", AppHost.texts(MediaScreen.list(host)).get(0));

		((View) MediaScreen.row(host, "p2.png").getParent()).findViewById(54).performClick();
		host.run(500);
		// After removal the favorite list is either gone or empty.
		assertTrue(MediaScreen.list(host) == null || MediaScreen.list(host).getChildCount() == 0);
	}

	@Test
	public void pullingTheDeviceListLoadsItsNextPage() {
		File disk = MediaScreen.newDevice();
		// Writes 50 one-byte documents, d10 to d59.
		for (int i = 10; i < 60; i++) {
			MediaScreen.write(disk, "Docs/d" + i + ".txt", new byte[] { 'x' });
		}
		AppHost host = MediaScreen.openAllFiles(R.id.main_centre_documents_ll);
		ListView list = MediaScreen.list(host);
		// The disk holds 51 documents, these 50 plus notes.txt from newDevice, and the first page
		// shows 48 of them.
		assertEquals(48, list.getAdapter().getCount());
		View pull = (View) list.getParent();
		long start = SystemClock.uptimeMillis();
		// Eleven events make one drag. It goes down at y 5, moves 40 px every 20 ms, and comes up
		// at y 405 after 200 ms.
		for (int i = 0; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 5 + 40 * i, 0));
		}
		host.run(1500);
		// The pull loads the remaining 3 documents: 48 + 3 = 51.
		assertEquals(51, MediaScreen.list(host).getAdapter().getCount());
	}

	/** The phone's media store of songs: each MP3 file that lies on its storage. */
}
