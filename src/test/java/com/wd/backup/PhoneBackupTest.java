/*
 * Drives the phone-media backup screen end to end under Robolectric. Each test makes a fresh
 * device disk with AppSession.newDevice, seeds the phone's external storage through phoneFiles,
 * which then installs PhoneMediaStore, and opens the photo and video page with backupPage.
 * runBackup taps the start button, waits for a new, showing BackupDialog, reads its two count
 * lines and closes it, so one host can run several backups in a row. The assertions then check
 * which files reached the Pictures or Videos tree on the disk, and what a later run counts and
 * copies again.
 */
package com.wd.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.ListView;

import com.wd.dialog.BackupDialog;
import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.PhoneMediaStore;
import com.wd.host.Phone;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ratocnew.wd.activities.R;

/** The pictures and videos of the phone's camera folders backed up to the device. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBackupTest {

	/**
	 * Device-side folders, relative to the disk root, where pictures and videos from the phone's
	 * Camera folder land.
	 */
	private static final String PICTURES = "Backup/Phone Backup/Pictures/robolectric/Camera/";
	private static final String VIDEOS = "Backup/Phone Backup/Videos/robolectric/Camera/";

	@Test
	public void cameraFilesAreUploadedOnceAndSummedUp() throws Exception {
		File disk = AppSession.newDevice();
		phoneFiles("DCIM/Camera/p1.jpg", "one", "DCIM/Camera/v1.mp4", "two", "DCIM/Camera/notes.txt", "not media",
				"Pictures/Screenshots/s.png", "shot");
		AppHost host = backupPage();
		// Three files count here: p1.jpg, v1.mp4 and s.png. notes.txt is not media, so it is
		// neither counted nor copied.
		assertEquals(List.of("Backed up : 3 files", "Failed : 0 files"), runBackup(host));
		assertArrayEquals("one".getBytes(), Files.readAllBytes(new File(disk, PICTURES + "p1.jpg").toPath()));
		assertArrayEquals("two".getBytes(), Files.readAllBytes(new File(disk, VIDEOS + "v1.mp4").toPath()));
		assertTrue(new File(disk, "Backup/Phone Backup/Pictures/robolectric/Screenshots/s.png").isFile());
		// Pictures and videos go to separate trees, and the text file lands in neither.
		assertTrue(!new File(disk, PICTURES + "v1.mp4").exists() && !new File(disk, VIDEOS + "notes.txt").exists());

		// the next run uploads only what is new: a copy already there stays as it is
		Files.write(new File(disk, PICTURES + "p1.jpg").toPath(), "ONE".getBytes());
		// Only p2.jpg is new, so the next run must count 1 even though p1.jpg's device copy was
		// changed to "ONE".
		phoneFiles("DCIM/Camera/p2.jpg", "three");
		assertEquals(List.of("Backed up : 1 files", "Failed : 0 files"), runBackup(host));
		// The changed device copy still reads "ONE", which shows that a file already on the device
		// is skipped rather than overwritten.
		assertArrayEquals("ONE".getBytes(), Files.readAllBytes(new File(disk, PICTURES + "p1.jpg").toPath()));
		assertTrue(new File(disk, PICTURES + "p2.jpg").isFile());
	}

	@Test
	public void aRunningBackupCanBeCancelledAndRunAgain() throws Exception {
		File disk = AppSession.newDevice();
		// The video is 1 << 20 = 1,048,576 NUL characters, and each is one byte in UTF-8. That
		// makes the upload long enough to catch part-way.
		phoneFiles("DCIM/Camera/big.mp4", new String(new char[1 << 20]));
		AppHost host = backupPage();
		// The property is set only around the cancelled run and cleared in finally, so it cannot
		// leak into later tests in the same JVM.
		System.setProperty("wifidisk.device.chunkdelay", "100");
		try {
			host.top().findViewById(R.id.start_backup_contact_btn).performClick();
			// Waits until some bytes of the video exist on the disk, so the next tap lands while
			// the upload is in progress.
			host.runUntil(() -> new File(disk, VIDEOS + "big.mp4").length() > 0, 5000, "upload begun");
			// A second tap on the same button while a backup runs cancels it, as the wait for the
			// cancel notice shows.
			host.top().findViewById(R.id.start_backup_contact_btn).performClick();
			host.runUntil(() -> texts(ShadowDialog.getLatestDialog()).contains("The backup was cancelled"), 5000,
					"cancel notice");
		} finally {
			System.clearProperty("wifidisk.device.chunkdelay");
		}
		// The cancelled copy stays partial: shorter than 1,048,576 bytes.
		assertTrue(new File(disk, VIDEOS + "big.mp4").length() < (1 << 20));
		assertTrue(AppHost.texts(host.top().getWindow().getDecorView()).contains("Start backup"));

		// the next run uploads it whole
		ShadowDialog.getLatestDialog().dismiss();
		// The partial copy is not taken as already backed up: the video counts as 1 file and is
		// sent again.
		assertEquals(List.of("Backed up : 1 files", "Failed : 0 files"), runBackup(host));
		assertEquals(1 << 20, new File(disk, VIDEOS + "big.mp4").length());
	}

	@Test
	public void aRunWithNoCameraFilesLeftSumsUpNothing() throws Exception {
		AppSession.newDevice();
		phoneFiles("DCIM/Camera/p1.jpg", "one");
		AppHost host = backupPage();
		assertEquals(List.of("Backed up : 1 files", "Failed : 0 files"), runBackup(host));
		// Removing the phone's source file must succeed, or the second run's zero count would
		// prove nothing.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p1.jpg").delete());
		// The copy made by the first run does not count again once the source is gone, so the
		// summary reads 0.
		assertEquals(List.of("Backed up : 0 files", "Failed : 0 files"), runBackup(host));
	}

	/** Puts files (path, text) on the phone's storage and opens its media store. */
	private static void phoneFiles(String... files) throws Exception {
		// Arguments are taken as path and text pairs. A trailing unpaired element is ignored,
		// because the loop needs i + 1 < length.
		for (int i = 0; i + 1 < files.length; i += 2) {
			File file = new File(Environment.getExternalStorageDirectory(), files[i]);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), files[i + 1].getBytes("UTF-8"));
		}
		PhoneMediaStore.install();
	}

	/** Logged in, the home page's "more" pop-up, its backup item, then the photo and video row. */
	private static AppHost backupPage() {
		AppHost host = AppSession.backupSettings();
		ListView rows = host.top().findViewById(R.id.ws_main_threell_lv);
		// Row 0 of the backup list is the photo and video row.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		host.run(300);
		return host;
	}

	/** Starts a backup and returns the summary's counts once it shows. */
	private static List<String> runBackup(AppHost host) {
		// Remembers the latest dialog, so that on a second run on the same host the wait does not
		// accept the previous run's summary.
		Dialog before = ShadowDialog.getLatestDialog();
		host.top().findViewById(R.id.start_backup_contact_btn).performClick();
		host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof BackupDialog
				&& ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 5000, "summary");
		Dialog summary = ShadowDialog.getLatestDialog();
		// Keeps the second and third texts of the summary, the "Backed up" and "Failed" count
		// lines, and drops the first.
		List<String> texts = texts(summary).subList(1, 3);
		// Closes the summary so the page is ready for another runBackup.
		summary.findViewById(R.id.center_winll_cbb).performClick();
		host.run(100);
		return texts;
	}

	private static List<String> texts(Dialog dialog) {
		// A null dialog gives an empty list, so waits can poll before any dialog has appeared.
		return dialog == null ? List.of() : AppHost.texts(dialog.getWindow().getDecorView());
	}
}
