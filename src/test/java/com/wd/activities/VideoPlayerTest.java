/*
 * Tests VideoPlayerActivity on MediaScreen's device, where v1.mp4 plays 60 s and v2.mp4 30 s as
 * the overlay's length texts show, with LibGoodPlayer's static instance as the decoder whose state
 * and time are checked. Each test opens a file, some first create the surface with showSurface,
 * then they press overlay buttons, seek through seek() and read overlay texts. Besides the
 * controls, the tests cover resuming a video stopped midway, moving on at the end, using next
 * after the player was covered, and a file deleted before it is played.
 */
package com.wd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltero.libgoodplayer.LibGoodPlayer;
import com.wd.fileshow.dlna.DlnaFileManageActivity;
import com.wd.fileshow.dlna.MediaScreen;
import com.wd.host.AppHost;
import com.wd.host.Phone;
import com.wd.language.util.Strings;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ratocnew.wd.activities.R;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	@Test
	public void playsTheChosenDeviceVideoWithItsControls() throws Exception {
		MediaScreen.newDevice();
		AppHost host = MediaScreen.openFile("v1.mp4");
		VideoPlayerActivity video = host.runUntil(VideoPlayerActivity.class, 3000);
		// The surface is created and sized 320x240 before playing, as the window would do.
		showSurface(video);
		host.run(600);
		assertEquals("v1.mp4", text(video, R.id.player_overlay_videoname));
		assertEquals("01:00", text(video, R.id.player_overlay_length));
		LibGoodPlayer decoder = LibGoodPlayer.getInstance();
		assertTrue(decoder.isPlaying());

		video.findViewById(R.id.player_overlay_play).performClick();
		assertFalse(decoder.isPlaying());
		video.findViewById(R.id.player_overlay_play).performClick();
		assertTrue(decoder.isPlaying());

		long time = decoder.getTime();
		video.findViewById(R.id.player_overlay_forward).performClick();
		// Forward adds 20000 ms to the decoder time and backward takes the same amount off again.
		assertEquals(time + 20000, decoder.getTime());
		video.findViewById(R.id.player_overlay_backward).performClick();
		assertEquals(time, decoder.getTime());
		seek(video, 45000);
		// Progress is in milliseconds: 45000 shows as 00:45.
		assertEquals("00:45", text(video, R.id.player_overlay_time));

		video.findViewById(R.id.player_overlay_next).performClick();
		host.run(1000);
		assertEquals("v2.mp4", text(video, R.id.player_overlay_videoname));
		assertEquals("00:30", text(video, R.id.player_overlay_length));
		video.findViewById(R.id.player_overlay_previous).performClick();
		host.run(1000);
		assertEquals("v1.mp4", text(video, R.id.player_overlay_videoname));

		View size = video.findViewById(R.id.player_overlay_size);
		size.performClick();
		int fitWidth = video.findViewById(R.id.player_surface_frame).getLayoutParams().width;
		size.performClick();
		// The first click changes the size mode and its width is noted; the second must give a
		// different width.
		assertTrue(video.findViewById(R.id.player_surface_frame).getLayoutParams().width != fitWidth);

		View volume = video.findViewById(R.id.ipad_video_volume_seekbar);
		long now = SystemClock.uptimeMillis();
		// A down and up at (0, 0), the bar's top edge, are expected to set the music stream to its
		// maximum volume.
		volume.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 0, 0));
		volume.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 0, 0));
		AudioManager audio = (AudioManager) Phone.app().getSystemService(Context.AUDIO_SERVICE);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void reopeningAVideoStoppedMidwayOffersToResume() throws Exception {
		MediaScreen.newDevice();
		AppHost host = MediaScreen.openFile("v1.mp4");
		VideoPlayerActivity video = host.runUntil(VideoPlayerActivity.class, 3000);
		video.findViewById(R.id.player_overlay_back).performClick();
		host.run(500);
		MediaScreen.row(host, "v1.mp4").performClick();
		video = host.runUntil(VideoPlayerActivity.class, 3000);
		host.run(1000);
		// Leaving right after the start stores no position, so reopening asks nothing.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		// Leaving at 30000 ms makes the next opening ask to resume, and the positive button
		// continues at 30 s.
		seek(video, 30000);
		video.findViewById(R.id.player_overlay_back).performClick();
		host.run(500);
		MediaScreen.row(host, "v1.mp4").performClick();
		host.runUntil(VideoPlayerActivity.class, 3000);
		host.run(1000);
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.run(200);
		assertEquals(30, LibGoodPlayer.getInstance().getTime() / 1000);
	}

	@Test
	public void theEndPlaysTheNextVideoAndALatePreviousRestartsIt() throws Exception {
		MediaScreen.newDevice();
		AppHost host = MediaScreen.openFile("v2.mp4");
		VideoPlayerActivity video = host.runUntil(VideoPlayerActivity.class, 3000);
		// 29500 ms is half a second before the end of the 30 s v2.mp4; the next video after it is
		// v1.mp4 again.
		seek(video, 29500);
		host.run(1500);
		assertEquals("v1.mp4", text(video, R.id.player_overlay_videoname));
		assertEquals("01:00", text(video, R.id.player_overlay_length));

		// Previous pressed 15 s into v1.mp4 restarts it, so the time drops below 2000 ms instead
		// of switching videos.
		seek(video, 15000);
		video.findViewById(R.id.player_overlay_previous).performClick();
		host.run(1000);
		assertEquals("v1.mp4", text(video, R.id.player_overlay_videoname));
		assertTrue(LibGoodPlayer.getInstance().getTime() < 2000);
	}

	@Test
	public void nextPlaysTheNextVideoAfterThePlayerWasCovered() throws Exception {
		MediaScreen.newDevice();
		AppHost host = MediaScreen.openFile("v1.mp4");
		VideoPlayerActivity video = host.runUntil(VideoPlayerActivity.class, 3000);
		host.run(600);
		// The player is covered by another screen and shown again before next is pressed.
		host.coverAndShowTop();
		host.run(600);
		video.findViewById(R.id.player_overlay_next).performClick();
		host.run(1000);
		assertEquals("v2.mp4", text(video, R.id.player_overlay_videoname));
	}

	@Test
	public void aVideoGoneFromTheDeviceEndsWithAnError() throws Exception {
		File disk = MediaScreen.newDevice();
		AppHost host = MediaScreen.openAllFiles(R.id.main_centre_firstline);
		// The file is deleted after the list is shown, so playing it fails with an error toast and
		// the list stays on top.
		new File(disk, "Videos/v1.mp4").delete();
		MediaScreen.row(host, "v1.mp4").performClick();
		host.run(1500);
		assertEquals(Strings.getString(R.string.VideoPlayer_play_err, Phone.app()), ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof DlnaFileManageActivity);
	}

	private static void seek(VideoPlayerActivity video, int ms) {
		SeekBar seek = (SeekBar) video.findViewById(R.id.player_overlay_seekbar);
		// The listener is called directly with fromUser true, as for a drag, and the progress
		// value is milliseconds.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, ms, true);
	}

	/** The phone makes the player's surface, as the window shows it. */
	private static void showSurface(VideoPlayerActivity video) {
		SurfaceView surface = (SurfaceView) video.findViewById(R.id.player_surface);
		SurfaceHolder holder = surface.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 320, 240);
		}
	}

	private static String text(VideoPlayerActivity video, int id) {
		return ((TextView) video.findViewById(id)).getText().toString();
	}
}
