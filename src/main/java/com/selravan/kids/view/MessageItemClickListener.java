/*
 * Opens PushMsgDetailActivity for a tapped message, choosing the detail type by the message's
 * type. Type 6 sends detail type 61 when notice is 1 and 62 otherwise, and it is the only case
 * that adds fencingid. Types 7 and 9 pass their own type. Every launch carries the host
 * PushMessageActivity's terminal id and user-terminal id, plus the message's time, its coordinates
 * and its content as desc. Date headers and any other type do nothing.
 */
package com.selravan.kids.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selravan.kids.activities.PushMessageActivity;
import com.selravan.kids.activities.PushMsgDetailActivity;
import com.selravan.kids.bean.CustomData;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;
    MessageItemClickListener(MessageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // List positions run one ahead of messages, so position 1 opens messages[0].
        CustomData message = this.fragment.messages.get(position - 1);
        switch(message.type) {
            case 6: {
                if(message.notice == 1) {
                    intent = new Intent(this.fragment.getActivity(), PushMsgDetailActivity.class);
                    // The host must be PushMessageActivity. Its terminal id and its user-terminal
                    // id are sent as separate extras.
                    intent.putExtra("terminalid", ((PushMessageActivity)this.fragment.getActivity()).getTerminalId());
                    intent.putExtra("userterminalid", ((PushMessageActivity)this.fragment.getActivity()).getUserTerminalId());
                    // Keys such as origilng and origilat are spelled like the CustomData fields
                    // they copy, and the receiving activity must read the same key strings.
                    intent.putExtra("type", 61);
                    intent.putExtra("time", message.time);
                    intent.putExtra("origilng", message.origilng);
                    intent.putExtra("origilat", message.origilat);
                    intent.putExtra("fencingid", message.fencingid);
                    intent.putExtra("desc", message.content);
                    this.fragment.startActivity(intent);
                    // Leaving the switch here keeps the type 62 launch below from also running for
                    // the same tap.
                    break;
                }

                // Reached only when notice is not 1.
                intent = new Intent(this.fragment.getActivity(), PushMsgDetailActivity.class);
                intent.putExtra("terminalid", ((PushMessageActivity)this.fragment.getActivity()).getTerminalId());
                intent.putExtra("userterminalid", ((PushMessageActivity)this.fragment.getActivity()).getUserTerminalId());
                intent.putExtra("type", 62);
                intent.putExtra("time", message.time);
                intent.putExtra("origilng", message.origilng);
                intent.putExtra("origilat", message.origilat);
                intent.putExtra("fencingid", message.fencingid);
                intent.putExtra("desc", message.content);
                this.fragment.startActivity(intent);
                break;
            }
            case 7: {
                // Same extras as type 6 without fencingid, with detail type 7.
                intent = new Intent(this.fragment.getActivity(), PushMsgDetailActivity.class);
                intent.putExtra("terminalid", ((PushMessageActivity)this.fragment.getActivity()).getTerminalId());
                intent.putExtra("userterminalid", ((PushMessageActivity)this.fragment.getActivity()).getUserTerminalId());
                intent.putExtra("type", 7);
                intent.putExtra("time", message.time);
                intent.putExtra("origilng", message.origilng);
                intent.putExtra("origilat", message.origilat);
                intent.putExtra("desc", message.content);
                this.fragment.startActivity(intent);
                break;
            }
            case 9: {
                // Identical to type 7 except for the detail type 9.
                intent = new Intent(this.fragment.getActivity(), PushMsgDetailActivity.class);
                intent.putExtra("terminalid", ((PushMessageActivity)this.fragment.getActivity()).getTerminalId());
                intent.putExtra("userterminalid", ((PushMessageActivity)this.fragment.getActivity()).getUserTerminalId());
                intent.putExtra("type", 9);
                intent.putExtra("time", message.time);
                intent.putExtra("origilng", message.origilng);
                intent.putExtra("origilat", message.origilat);
                intent.putExtra("desc", message.content);
                this.fragment.startActivity(intent);
                break;
            }
        }
    }
}
