package com.wd.fileshow.explorer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.wd.activities.MusicPlayerActivity;
import com.wd.activities.TransferManagePhoneActivity;
import com.wd.activities.VideoPlayerActivity;
import com.wd.bean.DlnaFileInfoBean;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.instance.RegistDeviceUserInfoInStance;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.picplayer.showview.PhotoPreviewActivity;
import com.wd.sqlite.SqliteObjInStance;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ratocnew.wd.activities.R;

/** The explorer's jobs, each as a user does it from the home page's Explorer tile. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerTest {

	/** The phone's storage volume, new for each test. */
	static File phone() {
		return Environment.getExternalStorageDirectory();
	}

	static File write(File folder, String path, String text) throws IOException {
		File file = new File(folder, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	static String string(int id) {
		return Phone.app().getString(id);
	}

	/** Another app that takes files to send or view. */
	static ResolveInfo viewer() {
		ResolveInfo viewer = new ResolveInfo();
		viewer.activityInfo = new ActivityInfo();
		viewer.activityInfo.packageName = "com.example.viewer";
		viewer.activityInfo.name = "Viewer";
		return viewer;
	}

	/** The device tab shows the device's user folder, the local tab the phone's storage. */
	@Test
	public void tabsShowTheDeviceAndThePhone() {
		AppSession.newDevice("a.txt", "a");
		ExplorerScreen screen = ExplorerScreen.open();
		assertEquals(asList("Volume1"), screen.names());
		screen.tap(string(R.string.explore_mydevice));
		assertEquals(asList(phone().getName()), screen.names());
		screen.tap(string(R.string.Explorer_Label_WiFi_Disk));
		assertEquals(asList("Volume1"), screen.names());
	}

	/** On a pad: the root list on the left opens the first root, and a tap opens a root again. */
	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
	public void padRootListOpensARoot() {
		AppSession.newDevice("Docs/d.txt", "d", "e.txt", "e");
		ExplorerScreen screen = ExplorerScreen.open();
		assertEquals(asList("Docs", "e.txt"), screen.names());
		screen.tap("Docs");
		assertEquals(asList("d.txt"), screen.names());
		screen.tap("Volume1");
		assertEquals(asList("Docs", "e.txt"), screen.names());
	}

	/** The phone's folders come first, sorted by name; a pull empties a folder emptied meanwhile; the Back key leaves a folder. */
	@Test
	public void localStorageListsFoldersFirstAndBackLeaves() throws IOException {
		AppSession.newDevice();
		write(phone(), "b.txt", "b");
		write(phone(), "Zed/inner.txt", "i");
		write(phone(), "a.txt", "a");
		new File(phone(), "Alpha").mkdir();
		ExplorerScreen screen = ExplorerScreen.open().tap(string(R.string.explore_mydevice)).tap(phone().getName());
		assertEquals(asList("Alpha", "Zed", "a.txt", "b.txt"), screen.names());
		screen.tap("Zed");
		assertEquals(asList("inner.txt"), screen.names());
		new File(phone(), "Zed/inner.txt").delete();
		screen.pull();
		assertEquals(asList(), screen.names());
		screen.host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.host.run(500);
		assertEquals(asList("Alpha", "Zed", "a.txt", "b.txt"), screen.names());
	}

	/** The device's folders come first; entering a folder and the Back button work. */
	@Test
	public void deviceFoldersAreBrowsed() {
		AppSession.newDevice("b.txt", "b", "Music/song.mp3", "m", "a.txt", "a", "Docs/Old/x.txt", "x");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		assertEquals(asList("Docs", "Music", "a.txt", "b.txt"), screen.names());
		screen.tap("Docs").tap("Old");
		assertEquals(asList("x.txt"), screen.names());
		screen.tap(string(R.string.app_back)).tap(string(R.string.app_back));
		assertEquals(asList("Docs", "Music", "a.txt", "b.txt"), screen.names());
	}

	/** Media open in the app's players; a document is downloaded with a progress pop-up and viewed. */
	@Test
	public void filesOpenInPlayersOrAnotherApp() throws IOException {
		AppSession.newDevice("p.jpg", "p", "s.mp3", "s", "v.mp4", "v", "W.MP4", "w", "note.txt", "read me");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		screen.tap("p.jpg");
		assertTrue(screen.host.top() instanceof PhotoPreviewActivity);
		screen.host.top().onBackPressed();
		screen.host.run(500);
		screen.tap("s.mp3");
		assertTrue(screen.host.top() instanceof MusicPlayerActivity);
		assertTrue(screen.host.top().getIntent().getStringExtra("uri").endsWith("/s.mp3"));
		screen.host.top().onBackPressed();
		screen.host.run(500);
		screen.tap("v.mp4");
		assertTrue(screen.host.top() instanceof VideoPlayerActivity);
		screen.host.top().onBackPressed();
		screen.host.run(500);
		screen.tap("W.MP4");
		assertTrue(screen.host.top() instanceof VideoPlayerActivity);
		screen.host.top().onBackPressed();
		screen.host.run(500);

		shadowOf(Phone.app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), viewer());
		screen.longTap("note.txt");
		PopupWindow progress = shadowOf(Phone.app()).getLatestPopupWindow();
		assertTrue(progress.getContentView().findViewById(R.id.downloadfile_win_pb_progress) != null);
		Intent view = screen.host.handedOn.get(0);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("read me", read(new File(view.getData().getPath())));
	}

	/** On the device: a new folder, a delete of two files and a rename change the device's disk. */
	@Test
	public void deviceFilesAreCreatedRenamedAndDeleted() {
		File disk = AppSession.newDevice("Docs/a.txt", "a", "b.txt", "b", "c.txt", "c");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		screen.action(1).enterName("New");
		assertTrue(new File(disk, "New").isDirectory());
		screen.select("b.txt").select("c.txt").action(6).confirm();
		assertFalse(new File(disk, "b.txt").exists() || new File(disk, "c.txt").exists());
		screen.select("Docs").action(5).enterName("Papers");
		assertTrue(new File(disk, "Papers/a.txt").isFile());
		assertEquals(asList("Papers", "New"), screen.names());
	}

	/** On the phone: the same on the phone's storage. */
	@Test
	public void localFilesAreCreatedRenamedAndDeleted() throws IOException {
		AppSession.newDevice();
		write(phone(), "a.txt", "a");
		ExplorerScreen screen = ExplorerScreen.open().tap(string(R.string.explore_mydevice)).tap(phone().getName());
		screen.action(1).enterName("New");
		assertTrue(new File(phone(), "New").isDirectory());
		screen.select("a.txt").action(5).enterName("b.txt");
		assertEquals("a", read(new File(phone(), "b.txt")));
		assertEquals(asList("New", "b.txt"), screen.names());
		// the renamed file stays selected
		screen.action(6).confirm();
		assertFalse(new File(phone(), "b.txt").exists());
		assertEquals(asList("New"), screen.names());
	}

	/** Copy on the phone and paste on the device, cut on the device and paste on the phone. */
	@Test
	public void copyAndCutArePastedAcross() throws IOException {
		File disk = AppSession.newDevice("x.txt", "from device");
		write(phone(), "a.txt", "from phone");
		ExplorerScreen screen = ExplorerScreen.open();
		screen.tap(string(R.string.explore_mydevice)).tap(phone().getName()).select("a.txt").action(2);
		screen.tap(string(R.string.Explorer_Label_WiFi_Disk)).tap("Volume1").action(4);
		screen.host.runUntil(() -> new File(disk, "a.txt").length() == 10, 3000, "upload");
		assertTrue(screen.host.top() instanceof TransferManagePhoneActivity);
		assertEquals("from phone", read(new File(disk, "a.txt")));
		assertTrue(new File(phone(), "a.txt").exists());
		screen.host.top().onBackPressed();
		screen.host.run(500);
		screen.select("x.txt").action(3).tap(string(R.string.explore_mydevice)).action(4);
		screen.host.runUntil(() -> !new File(disk, "x.txt").exists(), 3000, "move to the phone");
		assertEquals("from device", read(new File(phone(), "x.txt")));
	}

	/** Back after a move into a sub-folder: the folder's rows open, and it lists what is left. */
	@Test
	public void folderLeftByAMoveListsWhatIsLeft() {
		AppSession.newDevice("a.txt", "a", "b.txt", "b", "Sub/s.txt", "s");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1").select("a.txt").action(3).tap("Sub").action(4);
		screen.host.runUntil(() -> TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray().isEmpty(), 10000, "move");
		screen.host.top().onBackPressed();
		screen.host.run(500);
		screen.tap(string(R.string.app_back)).tap("b.txt");
		assertEquals(asList("Sub", "b.txt"), screen.names());
	}

	/** Sharing a device file downloads it and hands it on; "favorite" records it. */
	@Test
	public void deviceFileIsSharedAndMadeFavorite() throws IOException {
		String name = "shared" + System.nanoTime() + ".txt";
		AppSession.newDevice(name, "shared text");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1").select(name).share(4);
		Intent send = screen.host.handedOn.get(0);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("shared text", read(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())));
		screen.share(2);
		int user = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		List<DlnaFileInfoBean> favorites = SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt()
				.acceptDlnaFileArrayWithFileInfo(user, 2, 4, 0);
		assertTrue(favorites.stream().anyMatch(f -> f.getFilePath().endsWith("/" + name)));
	}

	/** On the phone: a file with spaces in its folder and name is shared as itself. */
	@Test
	public void localFileWithSpacesIsShared() throws IOException {
		AppSession.newDevice();
		write(phone(), "My Album/Beach Day.jpg", "beach");
		ExplorerScreen screen = ExplorerScreen.open().tap(string(R.string.explore_mydevice)).tap(phone().getName());
		screen.tap("My Album").select("Beach Day.jpg").share(4);
		Uri stream = screen.host.handedOn.get(0).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(new File(phone(), "My Album/Beach Day.jpg").getPath(), stream.getPath());
	}

	/** The sort dialog orders the device's listing and switches to the grid. */
	@Test
	public void sortDialogOrdersAndSwitchesToGrid() {
		AppSession.newDevice("a.txt", "1", "b.txt", "1234567890", "c.txt", "12345");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		assertEquals(asList("a.txt", "b.txt", "c.txt"), screen.names());
		screen.sort(R.id.sort_size_down);
		assertEquals(asList("b.txt", "c.txt", "a.txt"), screen.names());
		screen.sort(R.id.sort_name_down);
		assertEquals(asList("c.txt", "b.txt", "a.txt"), screen.names());
		screen.sort(R.id.sort_grid);
		assertTrue(ExplorerScreen.shown(screen.root(), android.widget.GridView.class) != null);
		assertEquals(asList(), screen.names());
	}

	/** Search filters the folder, select all ticks every row, a pull refreshes the listing. */
	@Test
	public void searchSelectAllAndPullToRefresh() throws IOException {
		File disk = AppSession.newDevice("apple.txt", "a", "Banana.txt", "b", "cherry.txt", "c");
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		screen.search("AN");
		assertEquals(asList("Banana.txt"), screen.names());
		screen.search("");
		screen.action(0);
		for (String name : asList("apple.txt", "Banana.txt", "cherry.txt")) {
			assertEquals(name, R.drawable.phone_explorer_select_box, shadowOf(screen.checkBox(name).getBackground()).getCreatedFromResId());
		}
		write(disk, "date.txt", "d");
		screen.pull();
		assertEquals(asList("apple.txt", "Banana.txt", "cherry.txt", "date.txt"), screen.names());
	}

	/** Picture thumbnails are made on the phone, and for the device uploaded to its .Thumbs folder. */
	@Test
	public void pictureThumbnailsAreMade() throws IOException {
		// new names: thumbnails stay in the phone's cache from run to run
		String device = "p" + System.nanoTime() + ".jpg";
		String local = "q" + System.nanoTime() + ".jpg";
		File disk = AppSession.newDevice("x.txt", "x");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(disk, device));
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(phone(), local));
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1");
		screen.host.runUntil(() -> new File(disk, ".Thumbs/" + device + ".png").length() > 0, 5000, "device thumbnail");
		screen.tap(string(R.string.explore_mydevice)).tap(phone().getName());
		File thumb = new File(screen.node(local).acceptFileThumbLocalSavePath());
		screen.host.runUntil(() -> thumb.length() > 0, 5000, "local thumbnail");
	}

	/** A device document edited in WPS is uploaded back when WPS reports the save and closes. */
	@Test
	public void editedDocumentIsUploadedBack() throws IOException {
		File disk = AppSession.newDevice("Docs/report.txt", "first draft");
		PackageInfo wps = new PackageInfo();
		wps.packageName = "cn.wps.moffice_eng";
		shadowOf(Phone.app().getPackageManager()).installPackage(wps);
		ExplorerScreen screen = ExplorerScreen.open().tap("Volume1").tap("Docs").tap("report.txt");
		Intent open = screen.host.handedOn.get(0);
		assertEquals("cn.wps.moffice_eng", open.getComponent().getPackageName());
		File local = new File(open.getData().getPath());
		// a copy saved in another folder is not what was opened, and stays on the phone
		File elsewhere = write(phone(), "notes.txt", "other file");
		Phone.app().sendBroadcast(new Intent("cn.wps.moffice.file.save").putExtra("SavePath", elsewhere.getPath()));
		Phone.app().sendBroadcast(new Intent("cn.wps.moffice.file.close"));
		screen.host.run(1000);
		assertEquals("first draft", read(new File(disk, "Docs/report.txt")));
		write(local.getParentFile(), local.getName(), "second draft");
		Phone.app().sendBroadcast(new Intent("cn.wps.moffice.file.save").putExtra("SavePath", local.getPath()));
		Phone.app().sendBroadcast(new Intent("cn.wps.moffice.file.close"));
		screen.host.runUntil(() -> new File(disk, "Docs/report.txt").length() == 12, 3000, "upload back");
		assertEquals("second draft", read(new File(disk, "Docs/report.txt")));
	}
}
