/*
 * Tests MusicPlayerActivity through MediaScreen, which prepares a device and opens a file from the
 * app's list; each test waits for the player and its title, then works the buttons, seek bar,
 * playlist pop-up and volume bar and checks the static MusicPlayerActivity.mediaPlayer and the
 * texts shown. mode() sets the play mode by tapping loop_bt until its background shows the wanted
 * icon, since each tap moves to another mode. The player is static and outlives its screen, so the
 * @After stops it.
 */
package com.wd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.wd.fileshow.dlna.MediaScreen;
import com.wd.fileshow.dlna.push.VerticalSeekBar;
import com.wd.host.AppHost;
import com.wd.host.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ratocnew.wd.activities.R;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

	/** The player outlives its screen, as in the app's process: the next test starts without music. */
	@After
	public void stopMusic() {
		MusicPlayerActivity.stop_audio_playing();
	}

	@Test
	public void playsTheChosenDeviceSongWithItsTags() {
		MediaScreen.newDevice();
		AppHost host = MediaScreen.openFile("a.mp3");
		// Artist, title and cover come from the file's tags; the artist can show only later, so it
		// is waited for up to 5000 ms before title and cover are read.
		MusicPlayerActivity player = host.runUntil(MusicPlayerActivity.class, 3000);
		host.runUntil(() -> "Ann".equals(((TextView) player.findViewById(R.id.artist_name_tx)).getText().toString()),
				5000, "artist from the tags");
		assertEquals("Alpha Song", ((TextView) player.findViewById(R.id.music_name_tx)).getText().toString());
		Bitmap cover = ((BitmapDrawable) ((ImageView) player.findViewById(R.id.picture)).getDrawable()).getBitmap();
		// 0xffff0000 is opaque red in ARGB, the colour expected at pixel (5, 5) of the embedded
		// cover.
		assertEquals(0xffff0000, cover.getPixel(5, 5));
		assertTrue(MusicPlayerActivity.mediaPlayer.isPlaying());
	}

	@Test
	public void controlsPlayPauseStepSeekModeVolumeAndPlaylist() {
		MediaScreen.newDevice();
		AppHost host = MediaScreen.openFile("a.mp3");
		MusicPlayerActivity player = host.runUntil(MusicPlayerActivity.class, 3000);
		host.runUntil(() -> title(player).equals("Alpha Song"), 5000, "first song");
		// Starting from repeat-all gives the next, previous and end-of-song steps a known mode.
		mode(player, R.drawable.draw_player_repeat_all_bt);
		player.findViewById(R.id.stop_or_start_bt).performClick();
		assertFalse(MusicPlayerActivity.mediaPlayer.isPlaying());
		player.findViewById(R.id.stop_or_start_bt).performClick();
		assertTrue(MusicPlayerActivity.mediaPlayer.isPlaying());

		SeekBar seek = (SeekBar) player.findViewById(R.id.seekbar_music);
		seek.setProgress(50);
		// setProgress alone does not seek; the listener's onStopTrackingTouch is called by hand
		// since no real touch took place.
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		host.run(100);
		// The song is 180 s long (179500 ms is just before its end below), so progress 50 is
		// expected to land at 90 s, half of it.
		assertEquals(90, MusicPlayerActivity.mediaPlayer.getCurrentPosition() / 1000);

		player.findViewById(R.id.next_bt).performClick();
		host.runUntil(() -> title(player).equals("Beta Song"), 5000, "next song");
		player.findViewById(R.id.pre_bt).performClick();
		host.runUntil(() -> title(player).equals("Alpha Song"), 5000, "previous song");

		player.findViewById(R.id.musicplayer_listimgbt).performClick();
		ListView playlist = (ListView) shadowOf(Phone.app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.center_action_pop_list);
		// The playlist holds the two songs of the prepared device; tapping position 1 plays the
		// second one.
		assertEquals(2, playlist.getAdapter().getCount());
		playlist.performItemClick(null, 1, 1);
		host.runUntil(() -> title(player).equals("Beta Song"), 5000, "song tapped in the playlist");

		View mode = player.findViewById(R.id.loop_bt);
		mode.performClick();
		// One tap from repeat-all shows the random icon; mode() then taps on round to repeat-all.
		assertEquals(R.drawable.draw_player_random_bt, shadowOf(mode.getBackground()).getCreatedFromResId());
		mode(player, R.drawable.draw_player_repeat_all_bt);

		VerticalSeekBar volume = (VerticalSeekBar) player.findViewById(R.id.musicplayer_rl_ll_voice_seek);
		// Progress 3 on the vertical bar is expected to set the music stream's volume to exactly
		// 3.
		volume.setVerticalProgress(3);
		AudioManager audio = (AudioManager) Phone.app().getSystemService(Context.AUDIO_SERVICE);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void theEndOfASongFollowsThePlayMode() {
		MediaScreen.newDevice();
		AppHost host = MediaScreen.openFile("a.mp3");
		MusicPlayerActivity player = host.runUntil(MusicPlayerActivity.class, 3000);
		host.runUntil(() -> title(player).equals("Alpha Song"), 5000, "first song");
		mode(player, R.drawable.draw_player_repeat_all_bt);
		// 179500 ms is half a second before the end; in repeat-all the end moves on to the next
		// song.
		MusicPlayerActivity.mediaPlayer.seekTo(179500);
		host.runUntil(() -> title(player).equals("Beta Song"), 5000, "next song at the end");

		// In this mode the end of the song finishes the player screen and sets the static player
		// to null instead of moving on.
		mode(player, R.drawable.draw_player_play_one_bt);
		host.run(500);
		MusicPlayerActivity.mediaPlayer.seekTo(179500);
		host.run(1500);
		assertTrue(player.isFinishing());
		assertEquals(null, MusicPlayerActivity.mediaPlayer);
	}

	@Test
	public void aSongWithoutTagsIsNamedByItsFile() {
		// 600 zero bytes carry no tags, so the title is the file name without ".mp3" and the
		// artist is the app's unknown-artist string.
		MediaScreen.write(MediaScreen.newDevice(), "Music/untagged.mp3", new byte[600]);
		AppHost host = MediaScreen.openFile("untagged.mp3");
		MusicPlayerActivity player = host.runUntil(MusicPlayerActivity.class, 3000);
		host.run(1500);
		assertEquals("untagged", title(player));
		assertEquals(player.getString(R.string.unknown_artist_name),
				((TextView) player.findViewById(R.id.artist_name_tx)).getText().toString());
	}

	/** Deleting the playing song from the playlist plays the one after it, also when that is the last. */
	@Test
	public void deletingThePlayingSongPlaysTheNextOne() {
		// A third song, c.mp3 with a green cover, makes the playlist three long, so deleting the
		// middle one leaves a song after it.
		MediaScreen.write(MediaScreen.newDevice(), "Music/c.mp3", MediaScreen.mp3("Gamma Song", "Cy", MediaScreen.png(0xff00ff00)));
		AppHost host = MediaScreen.openFile("a.mp3");
		MusicPlayerActivity player = host.runUntil(MusicPlayerActivity.class, 3000);
		host.runUntil(() -> title(player).equals("Alpha Song"), 5000, "first song");
		mode(player, R.drawable.draw_player_repeat_all_bt);
		player.findViewById(R.id.next_bt).performClick();
		host.runUntil(() -> title(player).equals("Beta Song"), 5000, "next song");
		player.findViewById(R.id.musicplayer_listimgbt).performClick();
		ListView playlist = (ListView) shadowOf(Phone.app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.center_action_pop_list);
		assertEquals(3, playlist.getAdapter().getCount());
		// getView with no recycled view builds a fresh row for position 1, the playing Beta Song,
		// and clicking its musicplayer_pop_list_ll00 view deletes that entry.
		playlist.getAdapter().getView(1, null, playlist).findViewById(R.id.musicplayer_pop_list_ll00).performClick();
		host.runUntil(() -> title(player).equals("Gamma Song"), 5000, "song after the deleted one");
		assertEquals(2, playlist.getAdapter().getCount());
	}

	/** Taps the play mode button until it shows the mode's icon. */
	private static void mode(MusicPlayerActivity player, int icon) {
		View mode = player.findViewById(R.id.loop_bt);
		// At most five taps; if the icon never showed, the assertion after the loop fails instead
		// of the loop spinning on.
		for (int i = 0; i < 5 && shadowOf(mode.getBackground()).getCreatedFromResId() != icon; i++) {
			mode.performClick();
		}
		assertEquals(icon, shadowOf(mode.getBackground()).getCreatedFromResId());
	}

	private static String title(MusicPlayerActivity player) {
		return ((TextView) player.findViewById(R.id.music_name_tx)).getText().toString();
	}
}
