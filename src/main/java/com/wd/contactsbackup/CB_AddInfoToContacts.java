/*
 * Turns vCard text into contacts. parseVCard scans the given lines from the position kept in
 * mCurLine, skips to the next BEGIN:VCARD, and passes each line up to END:VCARD to parseProperty,
 * which fills mContact, mDisplayName and the per-kind lists. addContact then builds one batch of
 * provider inserts from that state: a raw contact first, then data rows that refer back to it.
 * Calls must alternate parse then add, since each parseVCard replaces the previous card's state,
 * and one object serves one list, because mCurLine carries over between calls.
 */
package com.wd.contactsbackup;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.util.Base64;

import com.wd.backupcontacts.AddressBean;
import com.wd.backupcontacts.ContactBean;
import com.wd.backupcontacts.IMBean;
import com.wd.backupcontacts.PublicBean;
import com.wd.backupcontacts.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the vCards of a file one by one (parseVCard) and writes the last one read into the
 * contacts provider (addContact), under the chosen account or on the phone.
 */
public class CB_AddInfoToContacts {
	/** line of the list that the next parseVCard starts from */
	private int mCurLine = 0;

	/**
	 * State of the card parsed last. It is rebuilt at each BEGIN:VCARD and stays null until the
	 * first parse, so addContact returns at once when nothing was parsed.
	 */
	private ContactBean mContact;
	/**
	 * Taken from FN and written as the structured name's display name.
	 */
	private String mDisplayName;
	private ArrayList<PublicBean> mPhones;
	private ArrayList<PublicBean> mEmails;
	private ArrayList<PublicBean> mWebsites;
	private ArrayList<AddressBean> mAddresses;
	private ArrayList<IMBean> mIMs;

	/**
	 * Parses the next vCard (BEGIN:VCARD to END:VCARD) of the unfolded lines.
	 * 
	 * @return the number of properties read, or -1 when no vCard is left
	 */
	public int parseVCard(ArrayList<String> lines) {
		// Lines before the card, null lines included (trim maps them to an empty string), are
		// skipped; the match ignores case and surrounding spaces.
		while (mCurLine < lines.size() && !"BEGIN:VCARD".equalsIgnoreCase(trim(lines.get(mCurLine)))) {
			mCurLine++;
		}
		// No BEGIN:VCARD left: -1 tells the caller the list is done, and the state of the last
		// card stays as it was.
		if (mCurLine >= lines.size()) {
			return -1;
		}
		// Step past BEGIN:VCARD so the loop below starts at the first property.
		mCurLine++;
		mContact = new ContactBean();
		mDisplayName = null;
		mPhones = new ArrayList<PublicBean>();
		mEmails = new ArrayList<PublicBean>();
		mWebsites = new ArrayList<PublicBean>();
		mAddresses = new ArrayList<AddressBean>();
		mIMs = new ArrayList<IMBean>();
		int count = 0;
		// A card with no END:VCARD runs to the end of the list, and its properties still count.
		while (mCurLine < lines.size()) {
			// mCurLine advances before the END check, so after END:VCARD it points at the
			// following line, where the next call resumes.
			String line = lines.get(mCurLine++);
			if (line == null) {
				continue;
			}
			if ("END:VCARD".equalsIgnoreCase(line.trim())) {
				break;
			}
			// Only kept properties count; VERSION, unknown names and lines without a ':' are read
			// and dropped.
			if (parseProperty(line)) {
				count++;
			}
		}
		// Example: BEGIN:VCARD, VERSION:3.0, FN:A, TEL:1, END:VCARD returns 2.
		return count;
	}

	/**
	 * Index just after the last card read, or the list size once -1 was returned, so it can serve
	 * as a progress value over the list.
	 */
	public int getCurFileLines() {
		return mCurLine;
	}

	/**
	 * Inserts the vCard last parsed as one raw contact with its data rows.
	 * 
	 * @param groupId contacts group that the contact joins, 0 for none
	 * @param starred whether the contact is marked as a favourite
	 * @param account {name, type}; null or "Phone" keeps the contact on the phone alone
	 */
	public void addContact(Context context, int groupId, boolean starred, String[] account)
			throws Exception {
		// No card parsed yet: nothing to insert.
		if (mContact == null) {
			return;
		}
		String accountName = null;
		String accountType = null;
		// account[1] is the type and account[0] the name; a null array or the type "Phone" leaves
		// both null, which the provider takes as no account. A non-null array needs at least two
		// entries.
		if (account != null && !"Phone".equals(account[1])) {
			accountName = account[0];
			accountType = account[1];
		}
		// the raw contact is operation 0 of the batch: every data row refers back to it
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, accountName)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType)
				.withValue(ContactsContract.RawContacts.STARRED, starred ? 1 : 0).build());
		// Operation count before any data row, used at the end to tell whether the card gave
		// anything to store.
		int before = ops.size();

		ContactBean c = mContact;
		// The name row is written when any name part is present; the parts that are absent go in
		// as null values.
		if (Utils.isNotNull(mDisplayName) || Utils.isNotNull(c.getFirstName()) || Utils.isNotNull(c.getLastName())
				|| Utils.isNotNull(c.getMiddleName()) || Utils.isNotNull(c.getNamePrefix())
				|| Utils.isNotNull(c.getNameSuffix()) || Utils.isNotNull(c.getPhoneticFamilyName())
				|| Utils.isNotNull(c.getPhoneticGivenName()) || Utils.isNotNull(c.getPhoneticMiddleName())) {
			ops.add(newData(StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME, mDisplayName)
					.withValue(StructuredName.PREFIX, c.getNamePrefix())
					.withValue(StructuredName.GIVEN_NAME, c.getFirstName())
					.withValue(StructuredName.MIDDLE_NAME, c.getMiddleName())
					.withValue(StructuredName.FAMILY_NAME, c.getLastName())
					.withValue(StructuredName.SUFFIX, c.getNameSuffix())
					.withValue(StructuredName.PHONETIC_FAMILY_NAME, c.getPhoneticFamilyName())
					.withValue(StructuredName.PHONETIC_MIDDLE_NAME, c.getPhoneticMiddleName())
					.withValue(StructuredName.PHONETIC_GIVEN_NAME, c.getPhoneticGivenName()).build());
		}
		// Each list entry becomes its own row, in the card's order; duplicates are not merged.
		for (PublicBean phone : mPhones) {
			ops.add(newData(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, phone.getContent())
					.withValue(Phone.TYPE, phone.getTypeID()).withValue(Phone.LABEL, phone.getLabel()).build());
		}
		for (PublicBean email : mEmails) {
			ops.add(newData(Email.CONTENT_ITEM_TYPE).withValue(Email.DATA, email.getContent())
					.withValue(Email.TYPE, email.getTypeID()).withValue(Email.LABEL, email.getLabel()).build());
		}
		for (AddressBean adr : mAddresses) {
			ops.add(newData(StructuredPostal.CONTENT_ITEM_TYPE)
					.withValue(StructuredPostal.TYPE, adr.getTypeID())
					.withValue(StructuredPostal.LABEL, adr.getLabel())
					.withValue(StructuredPostal.POBOX, adr.getPobox())
					.withValue(StructuredPostal.NEIGHBORHOOD, adr.getNeighborhood())
					.withValue(StructuredPostal.STREET, adr.getStreet())
					.withValue(StructuredPostal.CITY, adr.getCity())
					.withValue(StructuredPostal.REGION, adr.getProvince())
					.withValue(StructuredPostal.POSTCODE, adr.getPostcode())
					.withValue(StructuredPostal.COUNTRY, adr.getCountry()).build());
		}
		for (PublicBean web : mWebsites) {
			ops.add(newData(Website.CONTENT_ITEM_TYPE).withValue(Website.URL, web.getContent())
					.withValue(Website.TYPE, web.getTypeID()).build());
		}
		for (IMBean im : mIMs) {
			ops.add(newData(Im.CONTENT_ITEM_TYPE).withValue(Im.DATA, im.getIMContent())
					.withValue(Im.TYPE, im.getTypeID()).withValue(Im.PROTOCOL, im.getIMType()).build());
		}
		// One organization row covers company, department and title together, written when any of
		// the three is present.
		if (Utils.isNotNull(c.getCompany()) || Utils.isNotNull(c.getDepartment()) || Utils.isNotNull(c.getTitle())) {
			ops.add(newData(Organization.CONTENT_ITEM_TYPE)
					.withValue(Organization.COMPANY, c.getCompany())
					.withValue(Organization.DEPARTMENT, c.getDepartment())
					.withValue(Organization.TITLE, c.getTitle()).build());
		}
		if (Utils.isNotNull(c.getNickName())) {
			ops.add(newData(Nickname.CONTENT_ITEM_TYPE).withValue(Nickname.NAME, c.getNickName())
					.build());
		}
		if (Utils.isNotNull(c.getNotes())) {
			ops.add(newData(Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, c.getNotes()).build());
		}
		// BDAY goes in as a birthday event holding the text exactly as read, with no date
		// reformatting.
		if (Utils.isNotNull(c.getBirthday())) {
			ops.add(newData(Event.CONTENT_ITEM_TYPE).withValue(Event.TYPE, Event.TYPE_BIRTHDAY)
					.withValue(Event.START_DATE, c.getBirthday()).build());
		}
		if (c.getImage() != null) {
			ops.add(newData(Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, c.getImage()).build());
		}
		// a vCard without any field makes no empty contact
		if (ops.size() > before) {
			// Group membership is added after the emptiness check, so a group alone never creates
			// a contact; a groupId of 0 or below adds no membership.
			if (groupId > 0) {
				ops.add(newData(GroupMembership.CONTENT_ITEM_TYPE).withValue(GroupMembership.GROUP_ROW_ID, groupId)
						.build());
			}
			// All rows are sent in a single applyBatch call; any failure it raises is thrown on to
			// the caller, as addContact declares.
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		}
	}

	/**
	 * Builds a data-row insert whose RAW_CONTACT_ID is taken from the result of operation 0, the
	 * raw contact insert, which therefore must stay the first operation of every batch.
	 */
	private ContentProviderOperation.Builder newData(String mimeType) {
		return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, mimeType);
	}

	/**
	 * Reads one "NAME;PARAM;TYPE=X:value" line into the current contact.
	 * 
	 * @return true when the property was one that is kept
	 */
	private boolean parseProperty(String line) {
		// A line with no ':', or one that starts with ':', has no property name and is dropped.
		int colon = line.indexOf(':');
		if (colon <= 0) {
			return false;
		}
		// head[0] is the name and the rest are parameters; both are upper-cased so matching
		// ignores case, while the value after ':' keeps its case.
		String[] head = line.substring(0, colon).split(";");
		String name = head[0].toUpperCase();
		// "item1.TEL" groups: the group is not kept
		if (name.indexOf('.') >= 0) {
			name = name.substring(name.lastIndexOf('.') + 1);
		}
		List<String> types = new ArrayList<String>();
		String charset = "UTF-8";
		boolean qp = false;
		boolean base64 = false;
		// A bare parameter such as HOME counts as a TYPE, except a bare QUOTED-PRINTABLE or
		// BASE64, which sets the encoding the vCard 2.1 way. Example:
		// TEL;TYPE=CELL,VOICE;ENCODING=QUOTED-PRINTABLE gives the types CELL and VOICE and sets
		// qp.
		for (int i = 1; i < head.length; i++) {
			String p = head[i].toUpperCase();
			int eq = p.indexOf('=');
			String key = eq < 0 ? "TYPE" : p.substring(0, eq);
			String value = eq < 0 ? p : p.substring(eq + 1);
			if (key.equals("CHARSET")) {
				charset = value;
			} else if (key.equals("ENCODING") || eq < 0 && (value.equals("QUOTED-PRINTABLE") || value.equals("BASE64"))) {
				qp |= value.equals("QUOTED-PRINTABLE");
				// B is the vCard 3.0 name for base64.
				base64 |= value.equals("BASE64") || value.equals("B");
			} else if (key.equals("TYPE")) {
				for (String t : value.split(",")) {
					types.add(t);
				}
			}
		}
		// Everything after the first ':' is the value, so any colons inside it stay.
		String raw = line.substring(colon + 1);
		// Only base64 photos are kept; whitespace is removed before decoding, and data that does
		// not decode drops the property instead of failing the card.
		if (name.equals("PHOTO")) {
			if (!base64) {
				return false;
			}
			try {
				mContact.setImage(Base64.decode(raw.replaceAll("\\s", ""), Base64.DEFAULT));
			} catch (IllegalArgumentException e) {
				return false;
			}
			return true;
		}
		// Quoted-printable decoding runs before unescaping and splitting, and the CHARSET
		// parameter (UTF-8 when absent) sets how the decoded bytes are read.
		if (qp) {
			raw = CB_QuotedPrintable.decode(raw.getBytes(), charset);
		}
		// parts is split at unescaped ';' for structured properties. Example: N:Doe;John;;Dr.;
		// gives Doe, John, an empty part, Dr. and another empty part.
		List<String> parts = split(raw, true);
		// Without splitting, split returns exactly one element, so get(0) always exists; value is
		// the whole unescaped text, trimmed.
		String value = split(raw, false).get(0).trim();
		// N parts come in the order family, given, middle, prefix, suffix; part turns empty ones
		// into null.
		if (name.equals("N")) {
			mContact.setLastName(part(parts, 0));
			mContact.setFirstName(part(parts, 1));
			mContact.setMiddleName(part(parts, 2));
			mContact.setNamePrefix(part(parts, 3));
			mContact.setNameSuffix(part(parts, 4));
		} else if (name.equals("FN")) {
			mDisplayName = value;
		} else if (name.equals("SOUND") && types.contains("X-IRMC-N")) {
			mContact.setPhoneticFamilyName(part(parts, 0));
			mContact.setPhoneticGivenName(part(parts, 1));
			mContact.setPhoneticMiddleName(part(parts, 2));
		} else if (name.equals("X-PHONETIC-LAST-NAME")) {
			mContact.setPhoneticFamilyName(value);
		} else if (name.equals("X-PHONETIC-FIRST-NAME")) {
			mContact.setPhoneticGivenName(value);
		} else if (name.equals("X-PHONETIC-MIDDLE-NAME")) {
			mContact.setPhoneticMiddleName(value);
		} else if (name.equals("TEL")) {
			mPhones.add(newPublic(phoneType(types), value));
		} else if (name.equals("EMAIL")) {
			// The first match wins in the order HOME, WORK, CELL; for example EMAIL;TYPE=WORK,HOME
			// is stored as home.
			int type = types.contains("HOME") ? Email.TYPE_HOME : types.contains("WORK") ? Email.TYPE_WORK
					: types.contains("CELL") ? Email.TYPE_MOBILE : Email.TYPE_OTHER;
			mEmails.add(newPublic(type, value));
		} else if (name.equals("URL")) {
			int type = types.contains("HOME") ? Website.TYPE_HOME : types.contains("WORK") ? Website.TYPE_WORK
					: Website.TYPE_OTHER;
			mWebsites.add(newPublic(type, value));
		} else if (name.equals("ADR")) {
			AddressBean adr = new AddressBean();
			// ADR parts come in the order PO box, extended address (stored as neighbourhood),
			// street, city, region, postcode, country.
			adr.setTypeID(types.contains("HOME") ? StructuredPostal.TYPE_HOME
					: types.contains("WORK") ? StructuredPostal.TYPE_WORK : StructuredPostal.TYPE_OTHER);
			adr.setPobox(part(parts, 0));
			adr.setNeighborhood(part(parts, 1));
			adr.setStreet(part(parts, 2));
			adr.setCity(part(parts, 3));
			adr.setProvince(part(parts, 4));
			adr.setPostcode(part(parts, 5));
			adr.setCountry(part(parts, 6));
			mAddresses.add(adr);
		} else if (name.equals("ORG")) {
			mContact.setCompany(part(parts, 0));
			mContact.setDepartment(part(parts, 1));
		} else if (name.equals("TITLE")) {
			mContact.setTitle(value);
		} else if (name.equals("NICKNAME")) {
			mContact.setNickName(value);
		} else if (name.equals("NOTE")) {
			mContact.setNotes(value);
		} else if (name.equals("BDAY")) {
			mContact.setBirthday(value);
		} else if (imProtocol(name) >= 0) {
			IMBean im = new IMBean();
			im.setTypeID(types.contains("HOME") ? Im.TYPE_HOME : types.contains("WORK") ? Im.TYPE_WORK
					: Im.TYPE_OTHER);
			im.setIMType(imProtocol(name));
			im.setIMContent(value);
			mIMs.add(im);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * CELL wins over every other type, then PAGER, HOME and WORK; FAX only changes the home, work
	 * and other cases. Example: TEL;TYPE=WORK;TYPE=FAX gives TYPE_FAX_WORK, while
	 * TEL;TYPE=CELL;TYPE=FAX gives TYPE_MOBILE.
	 */
	private static int phoneType(List<String> types) {
		boolean fax = types.contains("FAX");
		if (types.contains("CELL")) {
			return Phone.TYPE_MOBILE;
		} else if (types.contains("PAGER")) {
			return Phone.TYPE_PAGER;
		} else if (types.contains("HOME")) {
			return fax ? Phone.TYPE_FAX_HOME : Phone.TYPE_HOME;
		} else if (types.contains("WORK")) {
			return fax ? Phone.TYPE_FAX_WORK : Phone.TYPE_WORK;
		}
		return fax ? Phone.TYPE_OTHER_FAX : Phone.TYPE_OTHER;
	}

	/**
	 * Names must match exactly and in upper case, as parseProperty passes them; -1 means the name
	 * is not an IM property. The two arrays pair up by index, so a new protocol goes into both at
	 * the same position.
	 */
	private static int imProtocol(String name) {
		String[] names = { "X-AIM", "X-MSN", "X-YAHOO", "X-SKYPE-USERNAME", "X-QQ", "X-GOOGLE-TALK", "X-ICQ",
				"X-JABBER" };
		int[] protocols = { Im.PROTOCOL_AIM, Im.PROTOCOL_MSN, Im.PROTOCOL_YAHOO, Im.PROTOCOL_SKYPE,
				Im.PROTOCOL_QQ, Im.PROTOCOL_GOOGLE_TALK, Im.PROTOCOL_ICQ, Im.PROTOCOL_JABBER };
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return protocols[i];
			}
		}
		return -1;
	}

	/**
	 * The label stays null; only the type and the text are set.
	 */
	private static PublicBean newPublic(int type, String content) {
		PublicBean bean = new PublicBean();
		bean.setTypeID(type);
		bean.setContent(content);
		return bean;
	}

	/** Removes the vCard escapes, splitting a structured value at unescaped ';' when asked. */
	private static List<String> split(String value, boolean structured) {
		List<String> parts = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '\\' && i + 1 < value.length()) {
				char next = value.charAt(++i);
				cur.append(next == 'n' || next == 'N' ? '\n' : next);
			} else if (ch == ';' && structured) {
				parts.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(ch);
			}
		}
		// The last part is always added, so an empty value yields one empty string.
		parts.add(cur.toString());
		return parts;
	}

	/**
	 * Missing or blank parts give null, so absent fields are stored as null rather than as empty
	 * text.
	 */
	private static String part(List<String> parts, int index) {
		if (index < parts.size() && parts.get(index).trim().length() > 0) {
			return parts.get(index).trim();
		}
		return null;
	}

	/**
	 * Null-safe trim used in the BEGIN:VCARD search, where a null line must not stop the scan.
	 */
	private static String trim(String line) {
		return line == null ? "" : line.trim();
	}
}
