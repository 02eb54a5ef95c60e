/*
 * Exercises contacts backup to the device and restore from it. PhoneContacts.install registers a
 * contacts provider whose contacts are vCard strings. contactsPage opens the contacts row of the
 * backup settings, and backup and confirm drive the start button and the confirmation dialog. A
 * backup is checked as a file in Backup/ContactsBackup on the disk, and a restore through the rows
 * the app inserted into the provider, read with rows().
 */
package com.wd.contactsbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.widget.ListView;

import com.wd.host.AppHost;
import com.wd.host.AppSession;
import com.wd.host.Phone;
import com.wd.wifisetting.NavivageView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ratocnew.wd.activities.R;

/** The phone's contacts backed up to the device as a vCard, and restored from it. */
@RunWith(RobolectricTestRunner.class)
public class ContactsBackupTest {

	/**
	 * Device folder, relative to the disk root, that holds the contact backups.
	 */
	private static final String FOLDER = "Backup/ContactsBackup";
	/** a card as the backup writes it from a Japanese phone */
	private static final String CARD = "BEGIN:VCARD\r\nVERSION:2.1\r\nN;CHARSET=UTF-8:田中;花子;;;\r\n"
			+ "FN;CHARSET=UTF-8:田中花子\r\nTEL;CELL:0311\r\nEND:VCARD\r\n";

	@Test
	public void backupWritesAVCardOfThePhoneContactsToTheDevice() throws Exception {
		File disk = AppSession.newDevice();
		PhoneContacts.install(PhoneContacts.card("Anna Berg", "0123456"), PhoneContacts.card("Taro", "0987"));
		AppHost host = contactsPage();
		backup(host);
		String[] saved = new File(disk, FOLDER).list();
		assertEquals(1, saved.length);
		// The backup file name is 14 digits, then "_robolectric.vcf"; the message shows the name
		// on failure.
		assertTrue(saved[0], saved[0].matches("[0-9]{14}_robolectric\\.vcf"));
		String card = new String(Files.readAllBytes(new File(disk, FOLDER + "/" + saved[0]).toPath()), "UTF-8");
		// Both cards arrive in the vCard 3.0 form that PhoneContacts.card builds.
		assertTrue(card, card.contains("FN:Anna Berg") && card.contains("TEL;TYPE=CELL:0123456")
				&& card.contains("FN:Taro") && card.contains("TEL;TYPE=CELL:0987"));
	}

	/** A contact that cannot be read fails the backup: no backup file goes to the device. */
	@Test
	public void aContactThatCannotBeReadFailsTheBackup() throws Exception {
		File disk = AppSession.newDevice();
		// A null card makes the provider's openAssetFile throw FileNotFoundException when the app
		// reads that contact.
		PhoneContacts.install(PhoneContacts.card("Anna Berg", "0123456"), null);
		AppHost host = contactsPage();
		host.top().findViewById(R.id.start_backup_contact_btn).performClick();
		confirm(host, "Back up the contacts to the device?");
		host.runUntil(() -> "Could not upload the backup file".equals(ShadowToast.getTextOfLatestToast()), 5000, "failed");
		// After the failure the folder holds no file at all, not even a partial backup.
		assertEquals(0, new File(disk, FOLDER).list().length);
	}

	@Test
	public void restoreImportsTheChosenBackupIntoTheChosenAccount() throws Exception {
		// the second card's long notes are folded onto continuation lines
		AppSession.newDevice(FOLDER + "/20240101120000_phone.vcf", CARD + "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Taro\r\n"
				+ "NOTE:first\r\n note\r\nNOTE:second\r\n note\r\nEND:VCARD\r\n");
		// A provider with no contacts, used only to collect the rows that the restore inserts.
		PhoneContacts contacts = PhoneContacts.install();
		// Registers a Google account, so the account pop-up offers it as a restore target.
		shadowOf(AccountManager.get(Phone.app())).addAccount(new Account("anna@gmail.com", "com.google"));
		AppHost host = contactsPage();
		host.top().findViewById(R.id.restore_backup_contact_btn).performClick();
		host.run(300);
		ListView accounts = shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.account_list);
		// Index 1 of the account list is the entry whose rows come out tagged with this account.
		accounts.performItemClick(accounts.getChildAt(1), 1, 1);
		host.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.contacts_showfiles_lv) != null, 3000, "backups");
		ListView backups = ShadowDialog.getLatestDialog().findViewById(R.id.contacts_showfiles_lv);
		// Exactly the one backup on the disk is offered.
		assertEquals(List.of("20240101120000_phone.vcf"), AppHost.texts(backups));
		backups.performItemClick(backups.getChildAt(0), 0, 0);
		confirm(host, "Restore the contacts from the device?");
		host.runUntil(() -> texts(ShadowDialog.getLatestDialog()).contains("The restore is complete"), 5000, "restored");
		// Each restored card yields an account row and a name row. Taro has no TEL line, so no
		// phone row follows his name. The folded NOTE lines add no rows that rows() reports.
		assertEquals(List.of("account:anna@gmail.com/com.google", "name:田中花子", "phone:0311",
				"account:anna@gmail.com/com.google", "name:Taro"), contacts.rows());
	}

	@Test
	public void theOldestOfTenBackupsMakesRoomAndNoContactsMeansNoBackup() throws Exception {
		// Twenty elements make ten path and content pairs.
		String[] files = new String[20];
		for (int i = 0; i < 10; i++) {
			// Names run from 20240101120000 to 20240101120009, so ...000 is the oldest.
			files[2 * i] = FOLDER + "/2024010112000" + i + "_phone.vcf";
			files[2 * i + 1] = CARD;
		}
		File disk = AppSession.newDevice(files);
		PhoneContacts contacts = PhoneContacts.install(PhoneContacts.card("Taro", "0987"));
		AppHost host = contactsPage();
		backup(host);
		List<String> saved = Arrays.asList(new File(disk, FOLDER).list());
		// One new backup was added and one removed, so the count stays at ten.
		assertEquals(10, saved.size());
		// The oldest name is gone and the newest old one is kept.
		assertTrue(saved.toString(), !saved.contains("20240101120000_phone.vcf") && saved.contains("20240101120009_phone.vcf"));

		ShadowDialog.getLatestDialog().dismiss();
		// With the list empty, the provider's query returns no rows.
		contacts.contacts.clear();
		((NavivageView) host.top().findViewById(R.id.ws_nav_wsnv)).clickBack();
		host.run(300);
		openContactsRow(host);
		host.top().findViewById(R.id.start_backup_contact_btn).performClick();
		host.run(300);
		assertEquals("There are no contacts to back up", ShadowToast.getTextOfLatestToast());
		// No file is written when there are no contacts, so the folder still holds ten.
		assertEquals(10, new File(disk, FOLDER).list().length);
	}

	@Test
	public void shiftJisAndQuotedPrintableCardsAreStoredAsUtf8() throws Exception {
		File disk = AppSession.newDevice();
		// PhoneContacts hands this card out as Shift_JIS bytes because it names CHARSET=SHIFT_JIS,
		// and its N value is quoted-printable.
		PhoneContacts.install("BEGIN:VCARD\r\nVERSION:2.1\r\nN;CHARSET=SHIFT_JIS;ENCODING=QUOTED-PRINTABLE:=93=63=92=86;=91=BE=98=59;;;\r\n"
				+ "FN;CHARSET=SHIFT_JIS:田中太郎\r\nTEL;CELL:0311\r\nEND:VCARD\r\n");
		backup(contactsPage());
		File saved = new File(disk, FOLDER).listFiles()[0];
		String card = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
		// The saved card must carry both name fields in UTF-8 and label them CHARSET=UTF-8.
		assertTrue(card, card.contains("N;CHARSET=UTF-8:田中;太郎;;;") && card.contains("FN;CHARSET=UTF-8:田中太郎"));
	}

	@Test
	public void restoreWithNoBackupOnTheDeviceClosesTheWaitingPopUp() throws Exception {
		AppSession.newDevice();
		AppHost host = contactsPage();
		host.top().findViewById(R.id.restore_backup_contact_btn).performClick();
		host.run(300);
		ListView accounts = shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.account_list);
		// Picks the first account entry. The disk holds no backups, so listing them fails.
		accounts.performItemClick(accounts.getChildAt(0), 0, 0);
		host.runUntil(() -> "Could not read the list of backup files".equals(ShadowToast.getTextOfLatestToast()), 3000, "no list");
		// The failure must also close the waiting pop-up, not only show the toast.
		assertTrue(!shadowOf(Phone.app()).getLatestPopupWindow().isShowing());
	}

	/** Logged in, the home page's "more" pop-up, its backup item, then the contacts row. */
	private static AppHost contactsPage() {
		AppHost host = AppSession.backupSettings();
		openContactsRow(host);
		return host;
	}

	private static void openContactsRow(AppHost host) {
		ListView rows = host.top().findViewById(R.id.ws_main_threell_lv);
		// Row 1 of the backup list is the contacts row.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		host.run(300);
	}

	/** Starts a backup, confirms it and waits for the notice that it is on the device. */
	private static void backup(AppHost host) {
		host.top().findViewById(R.id.start_backup_contact_btn).performClick();
		confirm(host, "Back up the contacts to the device?");
		// Matched through toString, so the notice may sit inside a longer text.
		host.runUntil(() -> texts(ShadowDialog.getLatestDialog()).toString().contains("The backup is complete"), 5000,
				"backed up");
	}

	private static void confirm(AppHost host, String question) {
		// Waits until the question shows before pressing OK, since the dialog appears
		// asynchronously.
		host.runUntil(() -> texts(ShadowDialog.getLatestDialog()).contains(question), 3000, question);
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_bottombtnll_okbtn).performClick();
	}

	private static List<String> texts(Dialog dialog) {
		// Hidden or dismissed dialogs count as empty, so a closed dialog from an earlier step
		// cannot satisfy a wait.
		return dialog == null || !dialog.isShowing() ? List.of() : AppHost.texts(dialog.getWindow().getDecorView());
	}
}
