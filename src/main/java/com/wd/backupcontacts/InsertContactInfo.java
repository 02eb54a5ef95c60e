/*
 * Copies contacts out of a backup SQLite database into the Android contacts provider. Each row of
 * contactstable is read with its rows from the phone, email, address, website, IM and date tables.
 * These are turned into one batch: an insert of a raw contact, then data-row inserts that point
 * back to it. The shared db field is opened at the start of a restore, read by every read helper,
 * and closed and nulled in a finally block. As an AsyncTask, it reports a percentage to a TextView
 * and ProgressBar and posts a success or error code to a Handler when done.
 */
package com.wd.backupcontacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wd.log.LogRatoc;

import java.util.ArrayList;

/**
 * The String parameters are the database path, account name and account type. Integer progress is
 * a percentage, and the Integer result is 0 for success or 1 for error or cancel.
 */
public class InsertContactInfo extends AsyncTask<String, Integer, Integer> {
	/**
	 * What onPostExecute sends to the handler when doInBackground returns a nonzero result,
	 * including after a cancel.
	 */
	public static final int RESTORE_BACKUP_ERROR = 4;
	public static final int RESTORE_BACKUP_SUCCESS = 3;
	private Context context = null;
	/**
	 * The one connection shared by getCount, restoreContacts, doInBackground and every read
	 * helper, so the helpers only work while one of those methods has it open. Because getCount
	 * also closes and nulls it, it should not be called on an instance that is mid-restore.
	 */
	private SQLiteDatabase db = null;

	private Handler mhandle = null;
	private TextView tv = null;
	/**
	 * Polled once per contact row by doInBackground, so a cancel takes effect before the next
	 * contact, never in the middle of a batch.
	 */
	private boolean isCancel = false;
	private ProgressBar progressBar;
	/**
	 * Leaves the handler and both views null, which suits getCount and restoreContacts since
	 * neither touches them; running the task would need the four-argument constructor.
	 */
	public InsertContactInfo(Context context) {
		
		this.context = context;
	}
	/**
	 * The views are updated from onProgressUpdate and the handler from onPostExecute, so all three
	 * must be non-null before the task is executed.
	 */
	public InsertContactInfo(Context context,Handler mhandle,TextView tv,ProgressBar progressBar){
		this.context = context;
		this.mhandle = mhandle;
		this.tv = tv;
		this.progressBar = progressBar;
	}
	/**
	 * Takes a full file path, not a name under the app's database directory. It opens the file
	 * just to read the row count of contactstable and then releases the connection.
	 */
	public int getCount(String databasepath) {
		db = SQLiteDatabase.openDatabase(databasepath, null, SQLiteDatabase.OPEN_READWRITE);
		Cursor cursor = db.query("contactstable", null, null, null, null, null, null);
		int count = cursor.getCount();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (db != null && db.isOpen()) {
			db.close();
		}
		// Nulling the field keeps later code from reusing a closed connection.
		db = null;
		return count;
	}
	/**
	 * 恢复联系人资料
	 * 
	 */
	public boolean restoreContacts(String databaseName) {
		// Restores synchronously on the calling thread into a raw contact with no account. It
		// returns false if any step throws. Contacts whose batches were already applied stay in
		// the provider, because each contact is committed by its own applyBatch.
		boolean success = true;
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			// Unlike doInBackground, this resolves a bare name inside the app's own database
			// directory.
			String databasepath = context.getDatabasePath(databaseName).getAbsolutePath();
			db = SQLiteDatabase.openDatabase(databasepath, null, SQLiteDatabase.OPEN_READWRITE);
			cursor = db.query("contactstable", null, null, null, null, null, null);
			while (cursor.moveToNext()) {
				int contactsID = cursor.getInt(cursor.getColumnIndex("contactsID"));
				Log.d("", "The contactsID:" + contactsID);
				ContactBean contact = readContactstable(cursor);
				Log.d("", "the firstname:" + contact.getFirstName());
				ArrayList<PublicBean> phones = readPhones(contactsID);
				ArrayList<PublicBean> emails = readEmails(contactsID);
				ArrayList<AddressBean> assresss = readAddresss(contactsID);
				ArrayList<PublicBean> websites = readWebsitses(contactsID);
				ArrayList<IMBean> IMS = readIMs(contactsID);
				ArrayList<PublicBean> dates = readDates(contactsID);

				// A row with nothing to restore is skipped, so no empty raw contact is created.
				// The add helpers still check their own lists, so calling them with empty lists is
				// harmless.
				if (contact.getContact() || phones.size() > 0 || emails.size() > 0 || assresss.size() > 0 || websites.size() > 0 || IMS.size() > 0 || dates.size() > 0) {
					ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
					// This insert must stay at index 0 of the list. Every data row uses
					// withValueBackReference(RAW_CONTACT_ID, 0) to take the new raw contact's id
					// from the result of this first operation.
					ContentProviderOperation operation =
							ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
									.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
									.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
									.build();
					operations.add(operation);
					// The name, organization, nickname, note, photo and birthday rows all come
					// from the one ContactBean, so they are added here before the per-table lists.
					addName(operations, ContactsContract.Data.CONTENT_URI, contact);
					addPhones(phones, operations, ContactsContract.Data.CONTENT_URI);
					addEmails(emails, operations, ContactsContract.Data.CONTENT_URI);
					addAddresss(assresss, operations, ContactsContract.Data.CONTENT_URI);
					addWebsitses(websites, operations, ContactsContract.Data.CONTENT_URI);
					addIMs(IMS, operations, ContactsContract.Data.CONTENT_URI);
					addDates(dates, operations, ContactsContract.Data.CONTENT_URI);
					// One batch per contact. A failure here jumps to the catch and stops the loop,
					// so later contacts are not attempted.
					resolver.applyBatch(ContactsContract.AUTHORITY, operations);
				}
			}
		} catch (Exception e) {
			// Any exception is reported through the return value rather than thrown to the caller.
			success = false;
			LogRatoc.writeMsg(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (db != null && db.isOpen()) {
				db.close();
			}
			// Runs on both paths, so the shared field is null again once this method returns.
			db = null;
		}
		return success;
	}

	/**
	 * Each date becomes an Event data row of the raw contact at batch index 0. The empty check is
	 * redundant with the loop, so an empty list adds nothing either way.
	 */
	private void addDates(ArrayList<PublicBean> dates, ArrayList<ContentProviderOperation> operations, android.net.Uri uri) throws Exception {
		if (dates.size() > 0) {
			for (PublicBean date : dates) {
				ContentProviderOperation opDate =
						ContentProviderOperation.newInsert(uri)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.Event.TYPE, date.getTypeID())
								.withValue(ContactsContract.CommonDataKinds.Event.LABEL, date.getLabel())
								.withValue(ContactsContract.CommonDataKinds.Event.START_DATE, date.getContent())
								.build();
				operations.add(opDate);
			}
		}
	}

	/**
	 * Reads every date row for one contact in table order. The stored typeID is passed through
	 * Utils.getDateType, and that converted value is what addDates writes to Event.TYPE. The
	 * cursor is closed only on normal return, so a column error propagates to the caller's catch.
	 */
	private ArrayList<PublicBean> readDates(int contactsID) throws Exception {
		Cursor datecursor =
				db.query("datetable", new String[] {
						"typeID", "label",
						"dateValue" }, "contactsID = ?",
						new String[] { contactsID + "" }, null, null, null);
		ArrayList<PublicBean> dates = new ArrayList<PublicBean>();

		while (datecursor.moveToNext()) {
			PublicBean date = new PublicBean();
			int typeID = datecursor.getInt(datecursor.getColumnIndex("typeID"));
			date.setTypeID(Utils.getDateType(typeID));
			date.setLabel(datecursor.getString(datecursor.getColumnIndex("label")));
			date.setContent(datecursor.getString(datecursor.getColumnIndex("dateValue")));
			dates.add(date);
		}
		datecursor.close();
		return dates;
	}

	/**
	 * Writes both the type/label pair and the protocol/custom-protocol pair that readIMs prepared,
	 * plus the handle in DATA.
	 */
	private void addIMs(ArrayList<IMBean> IMs, ArrayList<ContentProviderOperation> operations, android.net.Uri uri) throws Exception {
		if (IMs.size() > 0) {
			for (IMBean im : IMs) {
				ContentProviderOperation opIM =
						ContentProviderOperation.newInsert(uri)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.Im.TYPE, im.getTypeID())
								.withValue(ContactsContract.CommonDataKinds.Im.LABEL, im.getLabel())
								.withValue(ContactsContract.CommonDataKinds.Im.PROTOCOL, im.getIMType())
								.withValue(ContactsContract.CommonDataKinds.Im.CUSTOM_PROTOCOL, im.getIMLabel())
								.withValue(ContactsContract.CommonDataKinds.Im.DATA, im.getIMContent())
								.build();
				operations.add(opIM);
			}
		}
	}

	/**
	 * Queries only the five columns the IM bean needs, filtered by the parent contact's id passed
	 * as a string argument.
	 */
	private ArrayList<IMBean> readIMs(int contactsID) throws Exception {
		Cursor imcursor =
				db.query("IMtable", new String[] {
						"typeID",
						"label",
						"IMType",
						"IMLabel",
						"IMContent" }, "contactsID = ?",
						new String[] { contactsID + "" }, null, null, null);
		ArrayList<IMBean> IMs = new ArrayList<IMBean>();
		while (imcursor.moveToNext()) {
			IMBean IM = new IMBean();

			int typeID = imcursor.getInt(imcursor.getColumnIndex("typeID"));
			// typeID and IMType are converted separately, one through getIMType and one through
			// getIMLiType, because they feed two different provider columns.
			IM.setTypeID(Utils.getIMType(typeID));
			IM.setLabel(imcursor.getString(imcursor.getColumnIndex("label")));
			int IMTypeID = imcursor.getInt(imcursor.getColumnIndex("IMType"));
			IM.setIMType(Utils.getIMLiType(IMTypeID));
			// For an IMType of 1 or 2, the custom protocol is a fixed string and the stored
			// IMLabel is ignored. For any other value, the stored IMLabel is used as it is, and
			// may be null.
			if (IMTypeID == 1) {
				IM.setIMLabel("Other");
			} else if (IMTypeID == 2) {
				IM.setIMLabel("Facebook");
			} else {
				IM.setIMLabel(imcursor.getString(
						imcursor.getColumnIndex("IMLabel")));
			}
			IM.setIMContent(imcursor.getString(
					imcursor.getColumnIndex("IMContent")));
			IMs.add(IM);
		}
		imcursor.close();
		return IMs;
	}

	/**
	 * Uses the generic DATA columns, which for the Website kind are the URL (DATA1), the type
	 * (DATA2) and the label (DATA3). Unlike the other add helpers it has no size check, which
	 * makes no difference for an empty list.
	 */
	private void addWebsitses(ArrayList<PublicBean> websites, ArrayList<ContentProviderOperation> operations, android.net.Uri uri) throws Exception {
		for (PublicBean website : websites) {
			ContentProviderOperation opWebsite =
					ContentProviderOperation.newInsert(uri)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.Data.DATA2, website.getTypeID())
							.withValue(ContactsContract.Data.DATA3, website.getLabel())
							.withValue(ContactsContract.Data.DATA1, website.getContent())
							.build();
			operations.add(opWebsite);
		}
	}

	/**
	 * The stored url column goes into the bean's content field, which addWebsitses writes to
	 * DATA1.
	 */
	private ArrayList<PublicBean> readWebsitses(int contactsID) throws Exception {
		Cursor websitecursor = db.query("websitetable", new String[] {
				"typeID",
				"label",
				"url" }, "contactsID = ?",
				new String[] { contactsID + "" }, null, null, null);
		ArrayList<PublicBean> websites = new ArrayList<PublicBean>();
		while (websitecursor.moveToNext()) {
			PublicBean website = new PublicBean();

			int typeID = websitecursor.getInt(websitecursor.getColumnIndex("typeID"));
			website.setTypeID(Utils.getWebType(typeID));
			website.setLabel(websitecursor.getString(
					websitecursor.getColumnIndex("label")));
			website.setContent(websitecursor.getString(
					websitecursor.getColumnIndex("url")));
			websites.add(website);
		}
		websitecursor.close();
		return websites;
	}

	private ArrayList<AddressBean> readAddresss(int contactsID) throws Exception {
		// The only detail query with a null projection, so every column of addresstable is
		// fetched. Only the nine it names are read.
		Cursor addresscursor = db.query("addresstable", null, "contactsID = ?", new String[] { contactsID + "" },
				null, null, null);
		ArrayList<AddressBean> addresss = new ArrayList<AddressBean>();
		while (addresscursor.moveToNext()) {
			AddressBean address = new AddressBean();
			int typeID = addresscursor.getInt(addresscursor.getColumnIndex("typeID"));
			// The converted type is what addAddresss writes to StructuredPostal.TYPE. The province
			// field is written to REGION.
			address.setTypeID(Utils.getAddressType(typeID));
			address.setLabel(addresscursor.getString(
					addresscursor.getColumnIndex("label")));
			address.setCountry(addresscursor.getString(
					addresscursor.getColumnIndex("country")));
			address.setProvince(addresscursor.getString(
					addresscursor.getColumnIndex("province")));
			address.setCity(addresscursor.getString(
					addresscursor.getColumnIndex("city")));
			address.setStreet(addresscursor.getString(
					addresscursor.getColumnIndex("street")));
			address.setPostcode(addresscursor.getString(
					addresscursor.getColumnIndex("postcode")));
			address.setPobox(addresscursor.getString(
					addresscursor.getColumnIndex("pobox")));
			address.setNeighborhood(addresscursor.getString(
					addresscursor.getColumnIndex("neighborhood")));
			addresss.add(address);
		}
		addresscursor.close();
		return addresss;
	}

	/**
	 * One StructuredPostal row per address. Any null fields are passed through as they are.
	 */
	private void addAddresss(ArrayList<AddressBean> addresss, ArrayList<ContentProviderOperation> operations, android.net.Uri uri) throws Exception {
		if (addresss.size() > 0) {
			for (AddressBean address : addresss) {
				ContentProviderOperation opAddress =
						ContentProviderOperation.newInsert(uri)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, address.getTypeID())
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.LABEL, address.getLabel())
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, address.getCountry())
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, address.getProvince())
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, address.getCity())
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, address.getStreet())
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, address.getPostcode())
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.POBOX, address.getPobox())
								.withValue(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD, address.getNeighborhood())
								.build();
				operations.add(opAddress);
			}
		}
	}

	/**
	 * One Email row per entry, tied to the raw contact through back-reference 0.
	 */
	private void addEmails(ArrayList<PublicBean> emails, ArrayList<ContentProviderOperation> operations, android.net.Uri uri) throws Exception {
		if (emails.size() > 0) {
			for (PublicBean email : emails) {
				ContentProviderOperation opEmail =
						ContentProviderOperation.newInsert(uri)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.Email.TYPE, email.getTypeID())
								.withValue(ContactsContract.CommonDataKinds.Email.LABEL, email.getLabel())
								.withValue(ContactsContract.CommonDataKinds.Email.DATA, email.getContent())
								.build();
				operations.add(opEmail);
			}
		}
	}

	/**
	 * The email column is stored as the bean's content, which addEmails writes to Email.DATA.
	 */
	private ArrayList<PublicBean> readEmails(int contactsID) throws Exception {
		Cursor emailcursor = db.query("emailtable", new String[] {
				"typeID",
				"label",
				"email" }, "contactsID = ?",
				new String[] { contactsID + "" }, null, null, null);
		ArrayList<PublicBean> emails = new ArrayList<PublicBean>();
		while (emailcursor.moveToNext()) {
			PublicBean email = new PublicBean();

			int typeID = emailcursor.getInt(emailcursor.getColumnIndex("typeID"));
			email.setTypeID(Utils.getEmailType(typeID));
			email.setLabel(emailcursor.getString(
					emailcursor.getColumnIndex("label")));
			email.setContent(emailcursor.getString(
					emailcursor.getColumnIndex("email")));
			emails.add(email);
		}
		emailcursor.close();
		return emails;
	}

	// 插入电话
	public void addPhones(ArrayList<PublicBean> phones, ArrayList<ContentProviderOperation> operations, android.net.Uri uri) throws Exception {
		// Public, but the operations list it fills must already hold the raw-contact insert at
		// index 0, or the back-references have nothing to point to.
		if (phones.size() > 0) {
			for (PublicBean phone : phones) {
				ContentProviderOperation opPhone =
						ContentProviderOperation.newInsert(uri)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
								.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
								.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phone.getTypeID())
								.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, phone.getLabel())
								.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone.getContent())
								.build();
				operations.add(opPhone);
			}
		}
	}
	/**
	 * 读取电话bean
	 */
	private ArrayList<PublicBean> readPhones(int contactsID) throws Exception {
		// Same pattern as the other read helpers: filter by contactsID, convert typeID through
		// Utils, and keep label and phone as strings.
		Cursor phonecursor = db.query("phonetable", new String[] {
				"typeID",
				"label",
				"phone" }, "contactsID = ?", new String[] { contactsID + "" }, null, null, null);
		ArrayList<PublicBean> phones = new ArrayList<PublicBean>();
		while (phonecursor.moveToNext()) {
			PublicBean phone = new PublicBean();
			int typeID = phonecursor.getInt(phonecursor.getColumnIndex("typeID"));
			phone.setTypeID(Utils.getPhoneType(typeID));
			phone.setLabel(phonecursor.getString(
					phonecursor.getColumnIndex("label")));
			phone.setContent(phonecursor.getString(
					phonecursor.getColumnIndex("phone")));
			phones.add(phone);
		}
		phonecursor.close();
		return phones;
	}
	
	/**
	 * Each kind of single-valued data is added only when its fields pass the check. A contact with
	 * none of them contributes no rows from here. The order of these rows within the batch does
	 * not matter, since they all refer back to index 0.
	 */
	private void addName(ArrayList<ContentProviderOperation> operations, android.net.Uri uri, ContactBean contact) throws Exception {
		// A StructuredName row is written if any one of the eight name fields, plain or phonetic,
		// passes Utils.isNotNull. All eight are then written, including the ones that failed the
		// check.
		if (Utils.isNotNull(contact.getNamePrefix()) || Utils.isNotNull(contact.getMiddleName()) || Utils.isNotNull(contact.getFirstName()) || Utils.isNotNull(contact.getLastName())
				|| Utils.isNotNull(contact.getNameSuffix()) || Utils.isNotNull(contact.getPhoneticFamilyName()) || Utils.isNotNull(contact.getPhoneticMiddleName()) || Utils.isNotNull(contact.getPhoneticGivenName())) {
			ContentProviderOperation opName =
					ContentProviderOperation.newInsert(uri)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.StructuredName.PREFIX, contact.getNamePrefix())
							.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contact.getFirstName())
							.withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, contact.getMiddleName())
							.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, contact.getLastName())
							.withValue(ContactsContract.CommonDataKinds.StructuredName.SUFFIX, contact.getNameSuffix())
							.withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_FAMILY_NAME, contact.getPhoneticFamilyName())
							.withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_MIDDLE_NAME, contact.getPhoneticMiddleName())
							.withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_GIVEN_NAME, contact.getPhoneticGivenName())
							.build();
			operations.add(opName);
		}
		if (Utils.isNotNull(contact.getTitle()) || Utils.isNotNull(contact.getCompany()) || Utils.isNotNull(contact.getDepartment())) {
			ContentProviderOperation opOrganization =
					ContentProviderOperation.newInsert(uri)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Organization.TITLE, contact.getTitle())
							.withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, contact.getCompany())
							.withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, contact.getDepartment())
							.build();
			operations.add(opOrganization);
		}
		if (Utils.isNotNull(contact.getNickName())) {
			ContentProviderOperation opNote =
					ContentProviderOperation.newInsert(uri)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Nickname.NAME, contact.getNickName())
							.build();
			operations.add(opNote);
		}
		if (Utils.isNotNull(contact.getNotes())) {
			ContentProviderOperation opNickname =
					ContentProviderOperation.newInsert(uri)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Note.NOTE, contact.getNotes())
							.build();
			operations.add(opNickname);
		}
		// The photo is tested for null directly, not through Utils.isNotNull, since it is a blob
		// read with getBlob.
		if (contact.getImage() != null) {
			ContentProviderOperation opNickname =
					ContentProviderOperation.newInsert(uri)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, contact.getImage())
							.build();
			operations.add(opNickname);
		}
		// Event.TYPE 3 is the provider's TYPE_BIRTHDAY constant, so the birthday column becomes a
		// birthday event alongside any rows from datetable.
		if (Utils.isNotNull(contact.getBirthday())) {
			ContentProviderOperation opBirthday =
					ContentProviderOperation.newInsert(uri)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Event.TYPE, 3)
							.withValue(ContactsContract.CommonDataKinds.Event.START_DATE, contact.getBirthday())
							.build();
			operations.add(opBirthday);
		}
	}
	/**
	 * Maps the current row of the caller's cursor into a bean without moving it. The caller's loop
	 * owns the cursor position.
	 */
	private ContactBean readContactstable(Cursor cursor) throws Exception {
		ContactBean bean = new ContactBean();
		bean.setNamePrefix(cursor.getString(cursor.getColumnIndex("namePrefix")));
		bean.setFirstName(cursor.getString(cursor.getColumnIndex("firstName")));
		bean.setMiddleName(cursor.getString(cursor.getColumnIndex("middleName")));
		bean.setLastName(cursor.getString(cursor.getColumnIndex("lastName")));
		bean.setNameSuffix(cursor.getString(cursor.getColumnIndex("nameSuffix")));
		bean.setPhoneticFamilyName(cursor.getString(
				cursor.getColumnIndex("phoneticFamilyName")));
		bean.setPhoneticMiddleName(cursor.getString(
				cursor.getColumnIndex("phoneticMiddleName")));
		bean.setPhoneticGivenName(cursor.getString(
				cursor.getColumnIndex("phoneticGivenName")));
		bean.setCompany(cursor.getString(cursor.getColumnIndex("company")));
		bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		bean.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
		bean.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
		bean.setImage(cursor.getBlob(cursor.getColumnIndex("image")));
		bean.setNotes(cursor.getString(cursor.getColumnIndex("notes")));
		bean.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
		return bean;
	}
	/**
	 * Runs on the background thread with params[0] as a full database path and params[1],
	 * params[2] as account name and type. Returns 0 when every row was processed, or 1 on cancel
	 * or on any exception.
	 */
	@Override
	protected Integer doInBackground(String... params) {
		int result = 0;
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			// Indexing params[1] or params[2] throws if fewer than three params are given. The
			// catch then turns that into result 1.
			db = SQLiteDatabase.openDatabase(params[0], null, SQLiteDatabase.OPEN_READWRITE);
			cursor = db.query("contactstable", null, null, null, null, null, null);
			int count = cursor.getCount();
			int no = 0;
			Log.i("InsertContactInfo", "count--->>>"+count);
			// The value Phone stands for no account, so name and type are nulled and each raw
			// contact is created with null account values, as restoreContacts does.
			if ("Phone".equals(params[1])) {
				params[1] = null;
				params[2] = null;
			}
			while (cursor.moveToNext()) {
				// Checked before reading the row, so a cancel leaves every earlier contact fully
				// inserted and none partly inserted.
				if (isCancel()) {
					result = 1;
					break;
				}
				int contactsID = cursor.getInt(cursor.getColumnIndex("contactsID"));
				ContactBean contact = readContactstable(cursor);
				Log.d("", "the firstname:" + contact.getFirstName());
				ArrayList<PublicBean> phones = readPhones(contactsID);
				ArrayList<PublicBean> emails = readEmails(contactsID);
				ArrayList<AddressBean> assresss = readAddresss(contactsID);
				ArrayList<PublicBean> websites = readWebsitses(contactsID);
				ArrayList<IMBean> IMS = readIMs(contactsID);
				ArrayList<PublicBean> dates = readDates(contactsID);
				// Same skip rule as restoreContacts. The extra size checks below repeat what the
				// helpers already test.
				if (contact.getContact() || phones.size() > 0 || emails.size() > 0 || assresss.size() > 0 || websites.size() > 0 || IMS.size() > 0 || dates.size() > 0) {
					ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
					// Must stay first in the list, since every data row refers back to index 0.
					ContentProviderOperation operation =
							ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
									.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, params[1])
									.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, params[2])
									.build();
					operations.add(operation);
					addName(operations, ContactsContract.Data.CONTENT_URI, contact);
					if (phones.size() > 0) {
						addPhones(phones, operations, ContactsContract.Data.CONTENT_URI);
					}
					if (emails.size() > 0) {
						addEmails(emails, operations, ContactsContract.Data.CONTENT_URI);
					}
					if (assresss.size() > 0) {
						addAddresss(assresss, operations, ContactsContract.Data.CONTENT_URI);
					}
					if (websites.size() > 0) {
						addWebsitses(websites, operations, ContactsContract.Data.CONTENT_URI);
					}
					if (IMS.size() > 0) {
						addIMs(IMS, operations, ContactsContract.Data.CONTENT_URI);
					}
					if (dates.size() > 0) {
						addDates(dates, operations, ContactsContract.Data.CONTENT_URI);
					}
					// Each contact is committed on its own, so an error or cancel keeps the
					// contacts already restored.
					resolver.applyBatch(ContactsContract.AUTHORITY, operations);
				}
				// Counts every row, including skipped ones, so progress reaches 100 percent
				// exactly on the last row.
				no++;
				//下面只是一些判断 让其更流畅
				if ((no % 3 == 0 && no < count)||no==count) {
					// Publishes every third row and on the last one. With 10 rows it sends 30, 60,
					// 90 and 100. With 7 it sends 42, 85 and 100 through integer division. An
					// empty table never enters the loop, so count 0 is never divided by.
					publishProgress(no * 100 / count);
				}
			}
		} catch (Exception e) {
			// A failure in any contact's read or batch ends the whole run, and the error path is
			// reported.
			result = 1;
			LogRatoc.writeMsg(e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (db != null && db.isOpen()) {
				db.close();
			}
			db = null;
		}
		// Clears the flag on every exit path, since it is set after the finally block and not
		// inside the loop.
		setCancel(false);
		return result;
	}
    
	/**
	 * Runs on the UI thread, so it can touch the TextView and ProgressBar directly. values[0] is
	 * the percentage from doInBackground.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		tv.setText(values[0] + "%");
		progressBar.setProgress(values[0]);
	}
	/**
	 * Runs on the UI thread after doInBackground. A cancel and a failure both return 1, so the
	 * handler cannot tell them apart.
	 */
	@Override
	protected void onPostExecute(Integer result) {
		if (result == 0) {
			mhandle.sendEmptyMessage(RESTORE_BACKUP_SUCCESS);
		} else {
			mhandle.sendEmptyMessage(RESTORE_BACKUP_ERROR);
		}
	}

	/**
	 * Read by doInBackground between contacts.
	 */
	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Another thread sets this to true to stop a running restore before its next contact.
	 * doInBackground resets it to false when it returns.
	 */
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}
}
