package com.wd.contactsbackup;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Quoted-printable decoding as vCard 2.1 uses it for non-ASCII values.
 */
public class CB_QuotedPrintable {

	/**
	 * Decodes "=XX" escapes and drops soft line breaks ("=" before a line end), then reads the
	 * bytes in the given charset (UTF-8 when it is unknown). For example "=E5=B1=B1" in UTF-8
	 * gives the one character U+5C71.
	 */
	public static String decode(byte[] qp, String charset) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < qp.length; i++) {
			byte b = qp[i];
			if (b != '=') {
				out.write(b);
			} else if (i + 1 < qp.length && (qp[i + 1] == '\r' || qp[i + 1] == '\n')) {
				// soft line break
				i++;
				if (qp[i] == '\r' && i + 1 < qp.length && qp[i + 1] == '\n') {
					i++;
				}
			} else if (i + 2 < qp.length && Character.digit(qp[i + 1], 16) >= 0
					&& Character.digit(qp[i + 2], 16) >= 0) {
				out.write(Character.digit(qp[i + 1], 16) * 16 + Character.digit(qp[i + 2], 16));
				i += 2;
			} else if (i + 1 < qp.length) {
				// not an escape: keep the '=' as text
				out.write(b);
			}
		}
		Charset cs;
		try {
			cs = Charset.forName(charset);
		} catch (Exception e) {
			cs = Charset.forName("UTF-8");
		}
		return new String(out.toByteArray(), cs);
	}
}
