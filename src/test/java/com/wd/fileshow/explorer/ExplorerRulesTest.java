/*
 * Drives ExplorerScreen over the device volume "Volume1" and the phone's storage to check refusals
 * and error paths. Each test builds a disk with AppSession.newDevice, often writes phone files
 * through ExplorerTest's helpers, then taps, selects and runs numbered actions. It asserts the
 * toast's string resource, the file contents left behind, and, where a file is opened or shared,
 * that nothing was handed on to another app.
 */
package com.wd.fileshow.explorer;

import static com.wd.fileshow.explorer.ExplorerTest.phone;
import static com.wd.fileshow.explorer.ExplorerTest.read;
import static com.wd.fileshow.explorer.ExplorerTest.string;
import static com.wd.fileshow.explorer.ExplorerTest.write;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.wd.host.AppSession;
import com.wd.host.Phone;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ratocnew.wd.activities.R;

/** The rules, branches and error paths that the explorer's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerRulesTest {

	/** A name that exists, holds a reserved character or breaks the length rule is refused. */
	@Test
	public void badNamesAreRefused() throws IOException {
		// The device starts with a.txt and b.txt, and the same pair is written on the phone below.
		File disk = AppSession.newDevice("a.txt", "a", "b.txt", "b");
		write(phone(), "My Files/a.txt", "a");
		write(phone(), "My Files/b.txt", "b");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		// Renames a.txt to a name that already exists in the folder.
		screen.select("a.txt").action(5).enterName("b.txt");
		assertEquals(string(R.string.Explorer_MSG_Rename_Folder_fail), ShadowToast.getTextOfLatestToast());
		// The refused rename leaves b.txt's content untouched.
		assertEquals("b", read(new File(disk, "b.txt")));
		screen.action(1).enterName("Made");
		// The second create with the same name fails, because the first made the folder.
		screen.action(1).enterName("Made");
		assertEquals(string(R.string.Explorer_MSG_Create_Folder_Fail), ShadowToast.getTextOfLatestToast());

		// Repeats the clash checks on the phone's storage.
		screen.tap(string(R.string.explore_mydevice)).tap(phone().getName()).tap("My Files");
		screen.select("a.txt").action(5).enterName("b.txt");
		assertEquals(string(R.string.Explorer_MSG_Rename_Folder_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("b", read(new File(phone(), "My Files/b.txt")));
		// Clears the toast so the next assertion sees only a new one.
		ShadowToast.reset();
		// The name holds the reserved character '?'.
		screen.action(1).enterName("a?b");
		assertEquals(string(R.string.Explorer_MSG_File_Operate_Create_File_Error), ShadowToast.getTextOfLatestToast());
		// The refused create added nothing to the folder.
		assertEquals(asList("a.txt", "b.txt"), screen.names());
		screen.action(1);
		EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.wd_input_dialog_text);
		// 26 characters still enable OK.
		name.setText("abcdefghijklmnopqrstuvwxyz");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.custom_bottombtnll_okbtn).isEnabled());
		// 27 characters disable OK.
		name.setText("abcdefghijklmnopqrstuvwxyz0");
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.custom_bottombtnll_okbtn).isEnabled());
		// A leading space also disables OK.
		name.setText(" lead");
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.custom_bottombtnll_okbtn).isEnabled());
	}

	/** On the phone hidden files stay out, and each sort keeps the folders first. */
	@Test
	public void localSortsKeepFoldersFirst() throws IOException {
		AppSession.newDevice();
		write(phone(), ".hidden", "h");
		write(phone(), "a.txt", "123");
		write(phone(), "b.jpg", "1");
		write(phone(), "c.doc", "12");
		write(phone(), "Zed/z.txt", "z");
		new File(phone(), "Yo").mkdir();
		// The timestamps make a.txt newest, b.jpg in between and c.doc oldest.
		new File(phone(), "a.txt").setLastModified(3000000000000L);
		new File(phone(), "c.doc").setLastModified(1000000000000L);
		new File(phone(), "b.jpg").setLastModified(2000000000000L);
		ExplorerScreen screen = ExplorerScreen.open().tap(string(R.string.explore_mydevice)).tap(phone().getName());
		// By default folders come first, both groups in ascending name order, and .hidden is left
		// out.
		assertEquals(asList("Yo", "Zed", "a.txt", "b.jpg", "c.doc"), screen.names());
		screen.sort(R.id.sort_name_down);
		// Name descending reverses each group but keeps folders first.
		assertEquals(asList("Zed", "Yo", "c.doc", "b.jpg", "a.txt"), screen.names());
		screen.sort(R.id.sort_size_up);
		// Sizes of 1, 2 and 3 bytes give b.jpg, c.doc, a.txt after the two folders.
		assertEquals(asList("b.jpg", "c.doc", "a.txt"), screen.names().subList(2, 5));
		screen.sort(R.id.sort_time_down);
		// Newest first: a.txt, b.jpg, then c.doc.
		assertEquals(asList("a.txt", "b.jpg", "c.doc"), screen.names().subList(2, 5));
		screen.sort(R.id.sort_type_up);
		// Type ascending orders by extension: doc, jpg, txt.
		assertEquals(asList("c.doc", "b.jpg", "a.txt"), screen.names().subList(2, 5));
	}

	/** A paste into the folder the files were copied from is refused and starts no transfer. */
	@Test
	public void pasteIntoTheSourceFolderIsRefused() {
		File disk = AppSession.newDevice("a.txt", "a");
		// Copies a.txt and pastes it into Volume1 itself.
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1").select("a.txt").action(2).action(4);
		assertEquals(string(R.string.Explorer_MSG_Paset_origin), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.host.top() instanceof ExplorerFileManageActivity);
		// Nothing was copied: the disk still holds only a.txt.
		assertEquals(asList("a.txt"), asList(disk.list()));
	}

	/** A folder or a document that is gone from the device gives the device's error, and no viewer. */
	@Test
	public void filesGoneFromTheDeviceGiveErrors() throws IOException {
		// The folder and file are deleted after the list is shown, so the list is stale when
		// tapped.
		File disk = AppSession.newDevice("Gone/x.txt", "x", "gone.txt", "g");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		new File(disk, "Gone/x.txt").delete();
		new File(disk, "Gone").delete();
		screen.tap("Gone");
		assertEquals(string(R.string.DLNA_MSG_Get_File_Fail), ShadowToast.getTextOfLatestToast());
		// Goes back out of the failed folder before the document check.
		screen.tap(string(R.string.app_back));
		ShadowToast.reset();
		new File(disk, "gone.txt").delete();
		// Registers a share target for text, so the failure below comes from the missing file and
		// not from a missing app.
		shadowOf(Phone.app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), ExplorerTest.viewer());
		screen.longTap("gone.txt");
		assertEquals(string(R.string.IDC_METHOD_NOT_FOUND), ShadowToast.getTextOfLatestToast());
		// No intent was handed on, and the pop-up is closed as well.
		assertTrue(screen.host.handedOn.isEmpty());
		assertFalse(shadowOf(Phone.app()).getLatestPopupWindow().isShowing());
	}

	/** A video other than .mp4, a document without WPS or without any viewer is not opened. */
	@Test
	public void filesTheAppCannotOpenAreRefused() {
		AppSession.newDevice("clip.3gp", "v", "note.txt", "n");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		// A .3gp video is refused as an unsupported format.
		screen.tap("clip.3gp");
		assertEquals(string(R.string.not_support_format), ShadowToast.getTextOfLatestToast());
		screen.tap("note.txt");
		// A tap on a document needs WPS, and none is installed.
		assertEquals(string(R.string.Explorer_MSG_No_WpsApplication), ShadowToast.getTextOfLatestToast());
		// A long tap needs any viewer, and none is registered in this test.
		screen.longTap("note.txt");
		assertEquals(string(R.string.Explorer_MSG_No_Application_Open_The_File), ShadowToast.getTextOfLatestToast());
		assertTrue(screen.host.top() instanceof ExplorerFileManageActivity);
		assertTrue(screen.host.handedOn.isEmpty());
	}

	/** A thumbnail that the device already holds in .Thumbs is fetched, not made again. */
	@Test
	public void deviceThumbnailIsFetchedWhenThere() throws IOException {
		// A unique name keeps the local save path fresh for each run.
		String name = "p" + System.nanoTime() + ".jpg";
		File disk = AppSession.newDevice("x.txt", "x");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(disk, name));
		File held = new File(disk, ".Thumbs/" + name + ".png");
		held.getParentFile().mkdir();
		// 12x12 differs from the 300x200 picture, so a thumbnail made again from the picture would
		// not match these bytes.
		ImageIO.write(new BufferedImage(12, 12, BufferedImage.TYPE_INT_RGB), "png", held);
		byte[] thumb = Files.readAllBytes(held.toPath());
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		File local = new File(screen.node(name).acceptFileThumbLocalSavePath());
		// Waits until the local file reaches the held thumbnail's length.
		screen.host.runUntil(() -> local.length() == thumb.length, 5000, "thumbnail fetched");
		assertArrayEquals(thumb, Files.readAllBytes(local.toPath()));
		// Fetching leaves the device's copy as it was.
		assertArrayEquals(thumb, Files.readAllBytes(held.toPath()));
	}

	/** Email takes no file over 20 MiB. */
	@Test
	public void emailRefusesFilesOver20MiB() throws IOException {
		File disk = AppSession.newDevice("x.txt", "x");
		try (RandomAccessFile big = new RandomAccessFile(new File(disk, "big.txt"), "rw")) {
			// 20 * 1024 * 1024 + 1 = 20,971,521 bytes, one byte over the limit.
			big.setLength(20 * 1024 * 1024 + 1);
		}
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1").select("big.txt").share(0);
		assertEquals(string(R.string.Explorer_MSG_Share_To_Email_Prompt), ShadowToast.getTextOfLatestToast());
		// The refused share hands nothing on.
		assertTrue(screen.host.handedOn.isEmpty());
	}
}
