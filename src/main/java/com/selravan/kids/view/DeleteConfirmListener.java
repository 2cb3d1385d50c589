package com.selravan.kids.view;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.selravan.kids.activities.PushMessageActivity;
import com.selravan.kids.bean.CustomData;
import com.selravan.kids.component.MyContentProvider;

class DeleteConfirmListener implements View.OnTouchListener {
    final PopupDialog dialog;
    DeleteConfirmListener(PopupDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The delete runs once per release. Returning false leaves the touch to the view's own
        // handling.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            this.dialog.dismiss();
            // Type picks the provider URI. Any type outside 1 to 7 goes to the detach-notice URI.
            Uri uri = this.dialog.message.type == 1 ? MyContentProvider.authPassUri : this.dialog.message.type == 2 ? MyContentProvider.authPhoneUri : this.dialog.message.type == 3 ? MyContentProvider.ownerChangeUri : this.dialog.message.type == 4 ? MyContentProvider.isChagerUri : this.dialog.message.type == 5 ? MyContentProvider.isLowBatUri : this.dialog.message.type == 6 ? MyContentProvider.pushFencingUri : this.dialog.message.type == 7 ? MyContentProvider.sosMsgUri : MyContentProvider.detachNoticeUri;
            ((PushMessageActivity)this.dialog.fragment.getActivity()).removeMessage(uri, this.dialog.message._id, this.dialog.message);
            // The header check must run before the message is removed, while the neighbouring
            // indices still match.
            int index = this.dialog.fragment.messages.indexOf(this.dialog.message);
            // drop the date header when the deleted message was the only one under it
            if(index > 0) {
                CustomData previous = this.dialog.fragment.messages.get(index - 1);
                // The message is only in its group when headers sit on both sides of it, or when a
                // header precedes it and it is the last item.
                if(index < this.dialog.fragment.messages.size() - 1) {
                    CustomData next = this.dialog.fragment.messages.get(index + 1);
                    if(previous.type == 8 && next.type == 8) {
                        this.dialog.fragment.messages.remove(previous);
                    }
                }
                else if(previous.type == 8) {
                    this.dialog.fragment.messages.remove(previous);
                }
            }

            this.dialog.fragment.messages.remove(this.dialog.message);
            this.dialog.fragment.adapter.notifyDataSetChanged();
        }

        return false;
    }
}
