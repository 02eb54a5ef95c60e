package com.wd.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wd.activities.TransferManagePadActivity;
import com.wd.activities.TransferManagePhoneActivity;
import com.wd.app.App;
import com.wd.app.AppSrceenInfo;
import com.wd.fileshow.explorer.ExplorerFileManageActivity;
import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.instance.TransferFileHandleInStance;
import com.wd.transfer.dialog.ReplaceFileDialog;
import com.wd.transfer.handlemode.TransferFileParserHandle;
import com.wd.transfer.view.TransferView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ratocnew.wd.activities.R;

/** The transfer jobs, reached as a user does: explorer, select, copy or cut, paste, manager. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

	private AppHost host;
	private File disk;
	private File phone;

	/** A new device holding the files, logged in, the explorer open on the device's folder. */
	private void startExplorer(String... files) {
		disk = AppSession.newDevice(files);
		host = AppSession.loggedIn();
		// as when the app's process starts: the transfer lists come from this run's SQLite
		TransferFileHandleInStance.transFHInStance = new TransferFileHandleInStance();
		phone = new File(Environment.getExternalStorageDirectory(), "Inbox");
		phone.mkdirs();
		host.top().findViewById(R.id.main_centre_explore_ll).performClick();
		host.runUntil(ExplorerFileManageActivity.class, 3000);
		host.run(1000);
		open("Volume1");
	}

	private View find(String text) {
		View view = AppHost.find(host.top().getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no " + text + " in " + AppHost.texts(host.top().getWindow().getDecorView()));
		}
		return view;
	}

	/** Clicks the named items (tabs, folders, buttons) one after the other. */
	private void open(String... names) {
		for (String name : names) {
			find(name).performClick();
			host.run(1000);
		}
	}

	/** Ticks (or unticks) the select box of the named rows. */
	private void select(String... names) {
		for (String name : names) {
			View row = find(name);
			while (!(row.getParent() instanceof ListView)) {
				row = (View) row.getParent();
			}
			row.findViewById(41).performClick();
		}
		host.run(200);
	}

	/** Picks a row of the toolbar's action pop-up: 2 copy, 3 cut, 4 paste. */
	private void action(int row) {
		View button = null;
		for (View view : host.top().getWindow().getDecorView().getTouchables()) {
			if (view instanceof Button && view.getId() == 22 && view.isShown()) {
				button = view;
			}
		}
		button.performClick();
		host.run(200);
		PopupWindow pop = shadowOf(Phone.app()).getLatestPopupWindow();
		ListView list = (ListView) pop.getContentView().findViewById(R.id.center_action_pop_list);
		list.performItemClick(list.getChildAt(row), row, row);
		host.run(300);
	}

	/** Pastes into the folder shown and waits until the manager shows no task in copying. */
	private void pasteAndWait() {
		action(4);
		host.runUntil(TransferManagePhoneActivity.class, 3000);
		host.runUntil(() -> TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray().isEmpty(), 20000, "transfers done");
		host.top().onBackPressed();
		host.run(300);
	}

	/** name:status of each saved task, in the order saved. */
	private static List<String> savedTasks() {
		List<String> tasks = new ArrayList<>();
		synchronized (App.wdSQLite) {
			SQLiteDatabase db = App.wdSQLite.getReadableDatabase();
			try (Cursor cursor = db.rawQuery("select fileName, status from copytaskinfo order by taskID", null)) {
				while (cursor.moveToNext()) {
					tasks.add(cursor.getString(0) + ":" + cursor.getInt(1));
				}
			}
		}
		return tasks;
	}

	/** The first column of the first row of the query on the app's database. */
	private static String query(String sql) {
		synchronized (App.wdSQLite) {
			try (Cursor cursor = App.wdSQLite.getReadableDatabase().rawQuery(sql, null)) {
				return cursor.moveToFirst() ? cursor.getString(0) : null;
			}
		}
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static String big(char c) {
		char[] text = new char[2048 * 1024];
		Arrays.fill(text, c);
		return new String(text);
	}

	/** The saved task of that name reaches the status. */
	private void waitStatus(String name, int status) {
		host.runUntil(() -> savedTasks().contains(name + ":" + status), 10000, name + " status " + status);
	}

	/** Clicks the view of that id in the list row that shows the name. */
	private void clickInRow(String name, int id) {
		View row = find(name);
		while (row.findViewById(id) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(id).performClick();
		host.run(300);
	}

	/** Taps the list row that shows the name. */
	private void tapRow(String name) {
		View row = find(name);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		host.run(300);
	}

	private void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppHost.find(dialog.getWindow().getDecorView(), "OK").performClick();
		host.run(300);
	}

	/**
	 * A download finished (b.txt), one failed (gone.txt, taken off the device before its turn)
	 * and one paused (d1.bin); then the manager is left and opened again from the toolbar.
	 */
	private void threeKindsOfTasksThenManager() throws Exception {
		startExplorer("d1.bin", big('1'), "gone.txt", "g", "b.txt", "bee");
		System.setProperty("wifidisk.device.chunkdelay", "100");
		try {
			select("d1.bin", "gone.txt", "b.txt");
			action(2);
			open("My device", phone.getParentFile().getName(), "Inbox");
			new File(disk, "gone.txt").delete();
			action(4);
			waitStatus("d1.bin", 3);
			clickInRow("d1.bin", R.id.tclrl_imagerl_imagebtn);
			waitStatus("b.txt", 5);
			waitStatus("gone.txt", 4);
			waitStatus("d1.bin", 2);
		} finally {
			System.clearProperty("wifidisk.device.chunkdelay");
		}
		host.top().onBackPressed();
		host.run(300);
		for (View view : host.top().getWindow().getDecorView().getTouchables()) {
			if (view instanceof Button && view.getId() == 23 && view.isShown()) {
				view.performClick();
			}
		}
		host.run(1000);
	}

	private static <T extends View> T findView(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = findView(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The texts of the list that the manager shows now (the pager's page in view on a phone). */
	private List<String> shownList() {
		View root = host.top().getWindow().getDecorView();
		ViewPager pager = findView(root, ViewPager.class);
		for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return AppHost.texts(pager.getChildAt(i));
			}
		}
		return AppHost.texts(findView(root, TransferView.class));
	}

	/** Pastes and answers the replace dialog of each existing name with the given buttons. */
	private void pasteAnswering(String... answers) {
		action(4);
		for (String answer : answers) {
			try {
				host.runUntil(ReplaceFileDialog.class, 3000);
			} catch (AssertionError underManager) {
				// the question came up with the manager and lies under it: the user goes back to it
				host.top().onBackPressed();
				host.runUntil(ReplaceFileDialog.class, 3000);
			}
			open(answer);
		}
		host.runUntil(() -> TransferFileHandleInStance.getInstance().getTransferFileParserHandle()
				.getM_CoppingTaskArray().isEmpty(), 20000, "transfers done");
		assertFalse(host.top() instanceof ReplaceFileDialog);
		if (host.top() instanceof TransferManagePhoneActivity) {
			host.top().onBackPressed();
			host.run(300);
		}
	}

	/** Download a file and a folder, cut a folder up to the device. */
	@Test
	public void downloadsAndUploadsFilesAndFoldersWhole() throws Exception {
		startExplorer("docs/a.txt", "alpha", "docs/sub/c.txt", "gamma", "b.txt", "bee", "up/x.txt", "x");
		select("docs", "b.txt");
		action(2);
		open("My device", phone.getParentFile().getName(), "Inbox");
		pasteAndWait();
		assertEquals("bee", read(new File(phone, "b.txt")));
		assertEquals("alpha", read(new File(phone, "docs/a.txt")));
		assertEquals("gamma", read(new File(phone, "docs/sub/c.txt")));
		assertEquals(Arrays.asList("docs:5", "b.txt:5"), savedTasks());

		// cut the downloaded folder back onto the device: it arrives there and leaves the phone
		open("Back", "Inbox");
		select("docs");
		action(3);
		open("WiFi Disk", "up");
		pasteAndWait();
		assertEquals("alpha", read(new File(disk, "up/docs/a.txt")));
		assertEquals("gamma", read(new File(disk, "up/docs/sub/c.txt")));
		assertFalse(new File(phone, "docs").exists());
		assertTrue(new File(phone, "b.txt").exists());
	}

	/** Three files pasted all show in the folder, though each notify comes before the first is shown. */
	@Test
	public void pastedFilesAllShowInTheFolder() throws Exception {
		startExplorer("p1.txt", "1", "p2.txt", "2", "p3.txt", "3");
		select("p1.txt", "p2.txt", "p3.txt");
		action(2);
		open("My device", phone.getParentFile().getName(), "Inbox");
		System.setProperty("wifidisk.device.chunkdelay", "500");
		try {
			action(4);
			// the main thread is held until all three are done, then takes one message at a time
			for (int i = 0; i < 200 && !savedTasks().equals(Arrays.asList("p1.txt:5", "p2.txt:5", "p3.txt:5")); i++) {
				Thread.sleep(50);
			}
		} finally {
			System.clearProperty("wifidisk.device.chunkdelay");
		}
		for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(50);
		}
		host.top().onBackPressed();
		host.run(300);
		assertEquals(Arrays.asList("p1.txt", "p2.txt", "p3.txt"), AppHost.texts(host.top().getWindow().getDecorView())
				.stream().filter(text -> text.endsWith(".txt")).sorted().collect(Collectors.toList()));
	}

	/** Move and copy on the device, move and copy on the phone. */
	@Test
	public void copiesAndMovesOnTheDeviceAndLocally() throws Exception {
		startExplorer("docs/a.txt", "alpha", "up/x.txt", "x");
		Files.write(new File(phone, "l.txt").toPath(), "local".getBytes(StandardCharsets.UTF_8));
		new File(phone, "ldir").mkdirs();
		Files.write(new File(phone, "ldir/m.txt").toPath(), "em".getBytes(StandardCharsets.UTF_8));
		// on the device: move up/x.txt into docs, then copy docs into up
		open("up");
		select("x.txt");
		action(3);
		open("Back", "docs");
		pasteAndWait();
		assertEquals("x", read(new File(disk, "docs/x.txt")));
		assertFalse(new File(disk, "up/x.txt").exists());
		open("Back");
		select("docs");
		action(2);
		open("up");
		pasteAndWait();
		assertEquals("alpha", read(new File(disk, "up/docs/a.txt")));
		assertEquals("x", read(new File(disk, "up/docs/x.txt")));
		assertTrue(new File(disk, "docs/a.txt").exists());
		// on the phone: move l.txt into ldir, then copy ldir up one folder
		open("My device", phone.getParentFile().getName(), "Inbox");
		select("l.txt");
		action(3);
		open("ldir");
		pasteAndWait();
		assertEquals("local", read(new File(phone, "ldir/l.txt")));
		assertFalse(new File(phone, "l.txt").exists());
		open("Back");
		select("ldir");
		action(2);
		open("Back");
		pasteAndWait();
		assertEquals("em", read(new File(phone.getParentFile(), "ldir/m.txt")));
		assertEquals("local", read(new File(phone.getParentFile(), "ldir/l.txt")));
		assertTrue(new File(phone, "ldir/l.txt").exists());
	}

	/** The saved tasks go on after the app starts again and logs in. */
	@Test
	public void savedTasksGoOnAfterTheAppStartsAgain() throws Exception {
		startExplorer("d1.bin", big('1'), "d2.txt", "two");
		// the device's first chunk comes, then the transfer hangs as when the app is ended
		System.setProperty("wifidisk.device.chunkdelay", "100000");
		TransferFileParserHandle ended =
				TransferFileHandleInStance.getInstance().getTransferFileParserHandle();
		try {
			select("d1.bin", "d2.txt");
			action(2);
			open("My device", phone.getParentFile().getName(), "Inbox");
			action(4);
			waitStatus("d1.bin", 3);
			assertEquals(Arrays.asList("d1.bin:3", "d2.txt:1"), savedTasks());
			System.clearProperty("wifidisk.device.chunkdelay");
			// a new process: the lists come from SQLite, and the next login goes on with them
			TransferFileHandleInStance.transFHInStance = new TransferFileHandleInStance();
			host = AppSession.launch();
			// the part of d1 already there is replaced when the app asks
			host.runUntil(ReplaceFileDialog.class, 10000);
			open("Overwrite");
			waitStatus("d2.txt", 5);
			waitStatus("d1.bin", 5);
			assertEquals(big('1'), read(new File(phone, "d1.bin")));
			assertEquals("two", read(new File(phone, "d2.txt")));
		} finally {
			System.clearProperty("wifidisk.device.chunkdelay");
			// the ended run's transfer is stopped
			ended.deleteAllTransferTask(TransferFileParserHandle.BC_HANDLE_LIST_ID_COPPING);
		}
	}

	/** The free space check [624] refuses the upload. */
	@Test
	public void uploadLargerThanTheDeviceHoldsIsRefused() throws Exception {
		startExplorer("up/x.txt", "x");
		// a sparse file longer than the device's free space
		try (RandomAccessFile huge = new RandomAccessFile(new File(phone, "huge.bin"), "rw")) {
			huge.setLength(disk.getUsableSpace() + (1L << 30));
		}
		System.setProperty("wifidisk.device.chunkdelay", "1000");
		try {
			open("My device", phone.getParentFile().getName(), "Inbox");
			select("huge.bin");
			action(2);
			open("WiFi Disk", "up");
			pasteAndWait();
		} finally {
			System.clearProperty("wifidisk.device.chunkdelay");
		}
		assertEquals(Phone.app().getString(R.string.Explorer_MSG_File_Operate_Storage_Local),
				ShadowToast.getTextOfLatestToast());
		assertFalse(new File(disk, "up/huge.bin").exists());
		assertEquals(Arrays.asList("huge.bin:4"), savedTasks());
		// the failed check is kept with the task
		assertEquals("60", query("select errorCode from copytaskinfo"));
	}

	/** The manager from the explorer's toolbar, phone. */
	@Test
	public void managerOnPhoneShowsItsThreePages() throws Exception {
		threeKindsOfTasksThenManager();
		host.runUntil(TransferManagePhoneActivity.class, 5000);
		assertEquals("d1.bin", shownList().get(0));
		assertTrue(shownList().get(1).endsWith("%"));
		open("Completed");
		assertEquals(Arrays.asList("b.txt", "3 B"), shownList());
		open("Failed");
		assertEquals(Arrays.asList("gone.txt", "1 B"), shownList());
	}

	/** The manager from the explorer's toolbar, pad. */
	@Test
	public void managerOnPadShowsItsThreePages() throws Exception {
		RuntimeEnvironment.setQualifiers("+sw800dp-w1280dp-h800dp-xlarge-land");
		AppSrceenInfo.getInstance().initScreenPixValue(Phone.app());
		try {
			threeKindsOfTasksThenManager();
			host.runUntil(TransferManagePadActivity.class, 5000);
			assertEquals("d1.bin", shownList().get(0));
			tapRow("Completed");
			assertEquals(Arrays.asList("b.txt", "3 B"), shownList());
			tapRow("Failed");
			assertEquals(Arrays.asList("gone.txt", "1 B"), shownList());
		} finally {
			RuntimeEnvironment.setQualifiers("+sw320dp-w320dp-h470dp-normal-port");
			AppSrceenInfo.getInstance().initScreenPixValue(Phone.app());
		}
	}

	/** Pause and resume, delete one, retry one. */
	@Test
	public void pausesResumesDeletesAndRetriesOneTask() throws Exception {
		startExplorer("d1.bin", big('1'), "d2.txt", "two", "d3.txt", "three");
		System.setProperty("wifidisk.device.chunkdelay", "100");
		try {
			select("d1.bin", "d2.txt", "d3.txt");
			action(2);
			open("My device", phone.getParentFile().getName(), "Inbox");
			action(4);
			host.runUntil(TransferManagePhoneActivity.class, 3000);
			waitStatus("d1.bin", 3);
			// delete the waiting d3: it moves to the failed page
			clickInRow("d3.txt", R.id.tclrl_deletell_deleteib);
			confirm();
			waitStatus("d3.txt", 4);
			// pause the running d1: d2 goes on meanwhile
			clickInRow("d1.bin", R.id.tclrl_imagerl_imagebtn);
			waitStatus("d1.bin", 2);
			waitStatus("d2.txt", 5);
			int shown = Integer.parseInt(shownList().get(1).replace("%", ""));
			assertTrue(shown > 0 && shown < 100);
			assertTrue(new File(phone, "d1.bin").length() < big('1').length());
			// resume: the part already there is kept when the app asks to replace it
			clickInRow("d1.bin", R.id.tclrl_imagerl_imagebtn);
			host.runUntil(ReplaceFileDialog.class, 5000);
			open("Overwrite");
			waitStatus("d1.bin", 5);
			assertEquals(big('1'), read(new File(phone, "d1.bin")));
			assertFalse(new File(phone, "d3.txt").exists());
			// retry the failed d3 from the failed page
			open("Failed");
			tapRow("d3.txt");
			waitStatus("d3.txt", 5);
			assertEquals("three", read(new File(phone, "d3.txt")));
			assertEquals(Arrays.asList("d1.bin:5", "d2.txt:5", "d3.txt:5"), savedTasks());
		} finally {
			System.clearProperty("wifidisk.device.chunkdelay");
		}
	}

	/** Delete all, retry all, delete all records. */
	@Test
	public void deletesAllAndRetriesAllTasks() throws Exception {
		startExplorer("d1.bin", big('1'), "d2.txt", "two");
		System.setProperty("wifidisk.device.chunkdelay", "100");
		try {
			select("d1.bin", "d2.txt");
			action(2);
			open("My device", phone.getParentFile().getName(), "Inbox");
			action(4);
			host.runUntil(TransferManagePhoneActivity.class, 3000);
			waitStatus("d1.bin", 3);
			// delete all on the transferring page: the running task stops, both move to failed
			open("Delete");
			confirm();
			waitStatus("d1.bin", 4);
			waitStatus("d2.txt", 4);
			System.clearProperty("wifidisk.device.chunkdelay");
			open("Failed", "Retry");
			confirm();
			// the part of d1 already there is kept when the app asks to replace it
			host.runUntil(ReplaceFileDialog.class, 5000);
			open("Overwrite");
			waitStatus("d1.bin", 5);
			waitStatus("d2.txt", 5);
			assertEquals(big('1'), read(new File(phone, "d1.bin")));
			assertEquals("two", read(new File(phone, "d2.txt")));
			// delete all records on the completed page: the files stay
			open("Completed", "Delete");
			confirm();
			assertEquals(Arrays.asList("This folder is empty"), shownList());
			assertEquals(Arrays.asList(), savedTasks());
			assertTrue(new File(phone, "d2.txt").exists());
		} finally {
			System.clearProperty("wifidisk.device.chunkdelay");
		}
	}

	/** Overwrite, skip, skip all, overwrite all. */
	@Test
	public void replaceDialogOverwritesOrSkipsOneOrAll() throws Exception {
		startExplorer("r1.txt", "dev1", "r2.txt", "dev2", "r3.txt", "dev3", "r4.txt", "dev4", "r5.txt", "dev5",
				"r6.txt", "dev6");
		for (int i = 1; i <= 6; i++) {
			Files.write(new File(phone, "r" + i + ".txt").toPath(), ("loc" + i).getBytes(StandardCharsets.UTF_8));
		}
		// download r1 and r2: overwrite the first, skip the second
		select("r1.txt", "r2.txt");
		action(2);
		open("My device", phone.getParentFile().getName(), "Inbox");
		pasteAnswering("Overwrite", "Skip");
		assertEquals("dev1", read(new File(phone, "r1.txt")));
		assertEquals("loc2", read(new File(phone, "r2.txt")));
		// download r3 and r4 (r1 and r2 unticked): skip all at the first question
		open("WiFi Disk");
		select("r1.txt", "r2.txt", "r3.txt", "r4.txt");
		action(2);
		open("My device");
		pasteAnswering("Skip all");
		assertEquals("loc3", read(new File(phone, "r3.txt")));
		assertEquals("loc4", read(new File(phone, "r4.txt")));
		// upload r5 and r6: overwrite all at the first question
		select("r5.txt", "r6.txt");
		action(2);
		open("WiFi Disk");
		pasteAnswering("Overwrite all");
		assertEquals("loc5", read(new File(disk, "r5.txt")));
		assertEquals("loc6", read(new File(disk, "r6.txt")));
		assertEquals(Arrays.asList("r1.txt:5", "r2.txt:4", "r3.txt:4", "r4.txt:4", "r5.txt:5", "r6.txt:5"), savedTasks());
	}

	/** rule: a paused device copy ends once. */
	@Test
	public void pausedDeviceCopyLeavesTheNextTasksAlone() throws Exception {
		startExplorer("cp/big.bin", big('1'), "b.txt", "bee", "c.txt", "sea", "dst/keep.txt", "k");
		System.setProperty("wifidisk.device.chunkdelay", "200");
		try {
			select("cp", "b.txt", "c.txt");
			action(2);
			open("dst");
			action(4);
			waitStatus("cp", 3);
			clickInRow("cp", R.id.tclrl_imagerl_imagebtn);
			host.runUntil(() -> savedTasks().contains("c.txt:5"), 20000, "c.txt copied");
			// the device's late answer about the stopped copy pauses no other task
			host.run(4000);
			assertEquals(Arrays.asList("cp:2", "b.txt:5", "c.txt:5"), savedTasks());
		} finally {
			System.clearProperty("wifidisk.device.chunkdelay");
		}
	}

	/** rule: a local folder overwritten onto its name goes into it. */
	@Test
	public void localFolderOverwrittenOntoItsNameGoesInside() throws Exception {
		startExplorer();
		new File(phone, "ldir").mkdirs();
		Files.write(new File(phone, "ldir/m.txt").toPath(), "em".getBytes(StandardCharsets.UTF_8));
		File target = new File(phone.getParentFile(), "T/ldir");
		target.mkdirs();
		open("My device", phone.getParentFile().getName(), "Inbox");
		select("ldir");
		action(2);
		open("Back", "T");
		pasteAnswering("Overwrite");
		assertEquals("em", read(new File(target, "m.txt")));
		assertFalse(new File(target.getParentFile(), "m.txt").exists());
	}
}
