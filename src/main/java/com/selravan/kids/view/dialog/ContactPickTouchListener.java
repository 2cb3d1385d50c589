package com.selravan.kids.view.dialog;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

/**
 * Opens the system contact picker on release (1 is ACTION_UP).
 */
class ContactPickTouchListener implements android.view.View.OnTouchListener {
	final ContactEditDialog dialog;

	ContactPickTouchListener(ContactEditDialog contacteditdialog) {
		dialog = contacteditdialog;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			//Create an intent to "pick" a contact, as defined by the content provider URI
		    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		    // The pick result goes to the activity's onActivityResult with request code 100, not
		    // to this dialog.
		    dialog.activity.startActivityForResult(intent, 100);
		}
		return false;
	}
}
