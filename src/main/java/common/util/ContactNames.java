package common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Looks up the name that the phone's contacts give a number.
 */
public class ContactNames {

	/**
	 * Returns "" when the number is empty, has no contact, or the contacts cannot be read.
	 */
	public static String getName(Context context, String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return "";
		}
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String name = cursor.getString(0);
				return name == null ? "" : name;
			}
		} catch (RuntimeException e) {
			// no permission or no contacts provider
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return "";
	}
}
