/*
 * Drives the picture viewer as a user would: opens p1.png, waits until its full picture replaces
 * the thumbnail, swipes forward and back, turns it, lets the slideshow move on and shares the
 * picture on screen. Waiting goes through until, which draws one frame of the window before each
 * check so drawing-driven work runs as on a device. shown, original and title read the current
 * page's bitmap and the title text; the expected sizes and colours are those of the device's
 * pictures, 40 by 30, p1 red and p2 green.
 */
package com.wd.picplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.wd.fileshow.dlna.MediaScreen;
import com.wd.host.AppHost;
import com.wd.host.Phone;
import com.wd.photoplayer.photoview.PhotoView;
import com.wd.picplayer.showview.PhotoPreviewActivity;
import com.wd.picplayer.showview.PhotoScrollViewLayout;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

	@Test
	public void showsTheDeviceOriginalStepsRunsRotatesAndShares() {
		MediaScreen.newDevice();
		AppHost host = MediaScreen.openFile("p1.png");
		PhotoPreviewActivity viewer = host.runUntil(PhotoPreviewActivity.class, 3000);
		PhotoScrollViewLayout pages = MediaScreen.find(viewer.getWindow().getDecorView(), PhotoScrollViewLayout.class);
		// Draws into a 1x1 bitmap: only the drawing pass matters, its pixels are thrown away.
		Runnable frame = () -> viewer.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		until(host, frame, () -> original(pages), 5000, "the first picture");
		assertEquals("p1.png", title(viewer));
		// 0xffff0000 is opaque red in ARGB; p2 below is expected opaque green, 0xff00ff00.
		assertEquals(0xffff0000, shown(pages).getPixel(5, 5));

		// From x 250 to 50 the finger moves left, turning to the next page; the swipe back goes
		// the other way.
		swipe(pages, 250, 50);
		until(host, frame, () -> pages.getmCurScreen() == 1 && original(pages) && "p2.png".equals(title(viewer)), 5000,
				"the next picture");
		assertEquals(0xff00ff00, shown(pages).getPixel(5, 5));
		swipe(pages, 50, 250);
		until(host, frame, () -> pages.getmCurScreen() == 0 && "p1.png".equals(title(viewer)), 5000, "the previous picture");

		// After the click the bitmap is 30 wide and 40 high: the 40 by 30 original with its sides
		// swapped.
		viewer.findViewById(82).performClick();
		host.run(100);
		assertEquals(30, shown(pages).getWidth());
		assertEquals(40, shown(pages).getHeight());

		viewer.findViewById(41).performClick();
		// Nothing is touched here: the page must change by itself, so the wait is longer.
		until(host, frame, () -> pages.getmCurScreen() == 1 && "p2.png".equals(title(viewer)), 8000, "the slideshow's next picture");

		viewer.findViewById(61).performClick();
		host.run(100);
		GridView items = (GridView) shadowOf(Phone.app()).getLatestPopupWindow().getContentView()
				.findViewById(ratocnew.wd.activities.R.id.popup_share_rl_gv);
		items.performItemClick(items.getChildAt(0), 0, 0);
		host.runUntil(() -> !host.handedOn.isEmpty(), 5000, "the picture handed to another app");
		// The last intent handed on is the share; the slideshow left p2 on screen, so p2 is
		// expected.
		Intent share = host.handedOn.get(host.handedOn.size() - 1);
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The path is the failure message, so a wrong share shows which file went out.
		assertTrue(stream.getPath(), stream.getPath().endsWith("p2.png") && new File(stream.getPath()).isFile());
	}

	/** Runs the app, the screen drawing a frame at each step as the phone's display does, until the condition holds. */
	private static void until(AppHost host, Runnable frame, BooleanSupplier condition, long ms, String what) {
		// The frame is drawn before the condition on every step, so a picture set during drawing
		// is seen in the same step.
		host.runUntil(() -> {
			frame.run();
			return condition.getAsBoolean();
		}, ms, what);
	}

	/** Whether the current page shows the original picture (40x30), and no longer the thumbnail. */
	private static boolean original(PhotoScrollViewLayout pages) {
		// Width 40 tells the original apart from the smaller thumbnail.
		return shown(pages) != null && shown(pages).getWidth() == 40;
	}

	/** The picture on the current page, or null while it loads. */
	private static Bitmap shown(PhotoScrollViewLayout pages) {
		// Pages are indexed by the current screen; a page not yet built is null and yields no
		// picture.
		ViewGroup page = pages.getallViewDataList().get(pages.getmCurScreen());
		View photo = page == null ? null : page.getChildAt(0);
		return photo instanceof PhotoView && ((PhotoView) photo).getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) ((PhotoView) photo).getDrawable()).getBitmap() : null;
	}

	private static String title(PhotoPreviewActivity viewer) {
		return ((TextView) viewer.findViewById(21)).getText().toString();
	}

	private static void swipe(View view, float fromX, float toX) {
		long start = SystemClock.uptimeMillis();
		// One event stream on y 100: down at fromX, four moves at 10 ms steps evenly spaced, up at
		// toX after 50 ms; from 250 to 50 the moves land at 200, 150, 100 and 50.
		view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, 100, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, toX, 100, 0));
	}
}
