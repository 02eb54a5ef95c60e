package com.wd.contactsbackup;

import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.wd.host.PhoneProvider;

import org.robolectric.Robolectric;

/** The phone's contacts provider: contacts read as vCards, data rows written. */
public class PhoneContacts extends PhoneProvider {

	/** the vCard of each contact */
	public final List<String> contacts = new ArrayList<>();
	/** rows that the app inserted: each raw contact, then its data rows */
	public final List<ContentValues> inserted = new ArrayList<>();

	public static PhoneContacts install(String... cards) {
		PhoneContacts provider = Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
		provider.contacts.addAll(Arrays.asList(cards));
		return provider;
	}

	/** The vCard of a contact with a name and a mobile number. */
	public static String card(String name, String number) {
		return "BEGIN:VCARD\r\nVERSION:3.0\r\nN:;" + name + ";;;\r\nFN:" + name + "\r\nTEL;TYPE=CELL:" + number
				+ "\r\nEND:VCARD\r\n";
	}

	/** What the app wrote, row by row: "account:name/type", "name:display name", "phone:number". */
	public List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (ContentValues row : inserted) {
			String type = row.getAsString(ContactsContract.Data.MIMETYPE);
			if (type == null) {
				rows.add("account:" + row.getAsString(ContactsContract.RawContacts.ACCOUNT_NAME) + "/"
						+ row.getAsString(ContactsContract.RawContacts.ACCOUNT_TYPE));
			} else if (type.equals(StructuredName.CONTENT_ITEM_TYPE)) {
				rows.add("name:" + row.getAsString(StructuredName.DISPLAY_NAME));
			} else if (type.equals(Phone.CONTENT_ITEM_TYPE)) {
				rows.add("phone:" + row.getAsString(Phone.NUMBER));
			}
		}
		return rows;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
				ContactsContract.Contacts.LOOKUP_KEY });
		for (int i = 0; i < contacts.size(); i++) {
			cursor.addRow(new Object[] { i + 1, "key" + i });
		}
		return cursor;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		String card = contacts.get(Integer.parseInt(uri.getLastPathSegment().substring(3)));
		if (card == null) {
			throw new FileNotFoundException(uri.toString()); // a contact the phone cannot hand out
		}
		try {
			File file = File.createTempFile("contact", ".vcf");
			// as phones hand them out: bytes in the charset that the card names
			Files.write(file.toPath(), card.getBytes(card.contains("CHARSET=SHIFT_JIS") ? "Shift_JIS" : "UTF-8"));
			return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0,
					file.length());
		} catch (IOException e) {
			throw new FileNotFoundException(e.toString());
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		inserted.add(values);
		return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
	}
}
