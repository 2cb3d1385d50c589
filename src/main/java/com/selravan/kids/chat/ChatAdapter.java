/*
 * List adapter for a chat thread. It binds voice/text rows and image rows from a ChatMsg list,
 * shows a date header when messages are more than five minutes apart, and tracks which voice
 * message is playing. Row listeners (PlayClickListener, PlayLongClickListener,
 * ResendClickListener) reach into its package fields to start playback, switch between speaker and
 * earpiece, and retry transfers. attachPlayer must be called before playback or mode switching
 * work. It supplies the player, handler, page and AudioManager, and registers the adapter so
 * onPlayerState gets state changes.
 */
package com.selravan.kids.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.bean.ChatMsg;
import com.selravan.kids.view.AvatarRenderer;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatAdapter extends BaseAdapter implements PlayerListener {
    Context context;
    /**
     * The adapter holds this list by reference. setMessages and appendMessages adopt or extend the
     * caller's list, and PlayModeListener removes entries from it directly.
     */
    ArrayList<ChatMsg> messages;
    private final LayoutInflater inflater;
    /**
     * One animation instance per side is shared by all rows on that side.
     */
    private final AnimationDrawable rightPlayingAnim;
    private final AnimationDrawable leftPlayingAnim;
    private Drawable rightStaticIcon;
    private Drawable leftStaticIcon;
    /**
     * _id of the message being played, or null when nothing plays. Rows compare against it on
     * rebind, and PlayLongClickListener opens its dialog only while it is null.
     */
    String playingMsgId;
    AudioPlayer controller;
    /**
     * Play-state indicator of the most recently started row; onPlayerState starts or stops its
     * animation.
     */
    View playingView;
    AudioManager audioManager;
    /**
     * True while audio goes to the loudspeaker in MODE_NORMAL; PlayModeListener flips it to route
     * audio to the earpiece.
     */
    boolean speakerOn;
    ChatPage voicePlayer;
    Handler handler;


    public ChatAdapter(Context context, ArrayList<ChatMsg> msgs) {
        messages = msgs;
        this.context = context;
        inflater = LayoutInflater.from(context);
        leftPlayingAnim = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.audio_playing_left);
        rightPlayingAnim = (AnimationDrawable) context.getResources().getDrawable(
                R.drawable.audio_playing_right);
        rightStaticIcon = context.getResources().getDrawable(R.drawable.audio_playing_right3);
        leftStaticIcon = context.getResources().getDrawable(R.drawable.audio_playing_left3);

        updateDateDividers();
    }

    /**
     * Pads the duration label with spaces so the bubble widens with the clip length;
     * received messages are padded before the number, sent ones after it.
     */
    private String formatDuration(int seconds, boolean isReceived) {
        // Zero gets no padding. Any value above 14, or below 0, falls to the default and is shown
        // as 15, so longer clips keep the widest bubble.
        String content;
        switch (seconds) {
            case 0:
                content = "0\"";
                break;
            case 1:
                content = isReceived ? "        1\"" : "1\"        ";
                break;
            case 2:
                content = isReceived ? "          2\"" : "2\"          ";
                break;
            case 3:
                content = isReceived ? "            3\"" : "3\"            ";
                break;
            case 4:
                content = isReceived ? "              4\"" : "4\"              ";
                break;
            case 5:
                content = isReceived ? "                5\"" : "5\"                ";
                break;
            case 6:
                content = isReceived ? "                 6\"" : "6\"                 ";
                break;
            case 7:
                content = isReceived ? "                   7\"" : "7\"                   ";
                break;
            case 8:
                content = isReceived ? "                     8\"" : "8\"                     ";
                break;
            case 9:
                content = isReceived ? "                       9\"" : "9\"                       ";
                break;
            case 10:
                content = isReceived ? "                         10\"" : "10\"                         ";
                break;
            case 11:
                content = isReceived ? "                          11\"" : "11\"                          ";
                break;
            case 12:
                content = isReceived ? "                           12\"" : "12\"                           ";
                break;
            case 13:
                content = isReceived ? "                            13\"" : "13\"                            ";
                break;
            case 14:
                content = isReceived ? "                             14\"" : "14\"                             ";
                break;
            default:
                content = isReceived ? "                              15\"" : "15\"                              ";
                break;
        }

        return content;
    }

    private void bindTextMessage(View convertView, ChatMsg msg) {

        TextView dateView = convertView.findViewById(R.id.chat_item_sendtime_tv);
        if (msg.showDate) {
            dateView.setText(msg.displayTime);
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }
        SimpleDraweeView headView = convertView.findViewById(R.id.chat_item_userhead_iv);
        if (msg.isReceived) {
            Bitmap bitmap = BitmapFactory.decodeFile(msg.picPath);
            headView.setImageBitmap(bitmap);
            headView.setImageURI(msg.headUri);
        } else {
            headView.setImageURI(msg.headUri);
        }
        TextView tv = convertView.findViewById(R.id.chat_item_content_tv);
        View loadingView = convertView.findViewById(R.id.chat_item_loading_pb);
        View reSend = convertView.findViewById(R.id.chat_item_resend_iv);
        View redPoint = convertView.findViewById(R.id.chat_item_red_point);
        View playState = convertView.findViewById(R.id.chat_playstate_iv);

        // Status 0 shows the spinner with empty text, and 1 shows the resend button wired to
        // ResendClickListener. Status 2 is a finished voice message: it gets its length, a red
        // point while unread, and play and long-press listeners. Any other status leaves the
        // layout's defaults.
        switch (msg.status) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                reSend.setVisibility(View.GONE);
                playState.setVisibility(View.GONE);
                tv.setText("");
                redPoint.setVisibility(View.GONE);
                break;

            case 1:
                loadingView.setVisibility(View.GONE);
                reSend.setVisibility(View.VISIBLE);
                reSend.setOnClickListener(new ResendClickListener(this, msg));
                playState.setVisibility(View.GONE);
                tv.setText("");
                redPoint.setVisibility(View.GONE);
                break;

            case 2:
                loadingView.setVisibility(View.GONE);
                reSend.setVisibility(View.GONE);
                playState.setVisibility(View.VISIBLE);
                tv.setText(formatDuration(msg.duration, msg.isReceived));
                redPoint.setVisibility(msg.isread == 0 ? View.VISIBLE : View.GONE);
                // The Boolean tag records which side the row is on. setPlayingState reads it to
                // choose left or right drawables, so the tag must be set before that call.
                playState.setTag(msg.isReceived);
                tv.setOnClickListener(new PlayClickListener(this, msg, playState));
                tv.setOnLongClickListener(new PlayLongClickListener(this, msg));
                // A row rebuilt by notifyDataSetChanged gets its animation back when its _id
                // matches playingMsgId.
                setPlayingState(playState, msg._id.equals(playingMsgId));
                // Type 2 rows, which getView also sends here, also show the category marker.
                if (msg.type == 2) {
                    View category = convertView.findViewById(R.id.chat_item_category);
                    category.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Swaps the indicator background between the shared animation and the still icon for the row's
     * side. The tag must hold a Boolean, because a null tag fails on unboxing. A null view is
     * ignored, which happens before anything has played. The current animation is stopped before
     * being replaced so it does not keep running.
     */
    void setPlayingState(View v, boolean playing) {
        if (v != null) {
            boolean isReceived = (boolean) v.getTag();
            if (isReceived) {
                if (playing) {
                    v.setBackgroundDrawable(leftPlayingAnim);
                    leftPlayingAnim.start();
                } else {
                    Drawable d = v.getBackground();
                    if (d instanceof AnimationDrawable) {
                        AnimationDrawable anim = (AnimationDrawable) d;
                        anim.stop();
                    }
                    v.setBackgroundDrawable(leftStaticIcon);
                }
            } else {
                if (playing) {
                    v.setBackgroundDrawable(rightPlayingAnim);
                    rightPlayingAnim.start();
                } else {
                    Drawable d = v.getBackground();
                    if (d instanceof AnimationDrawable) {
                        AnimationDrawable anim = (AnimationDrawable) d;
                        anim.stop();
                    }
                    v.setBackgroundDrawable(rightStaticIcon);
                }
            }
        }
    }

    private void bindImageMessage(View convertView, ChatMsg msg) {
        TextView dateView = convertView.findViewById(R.id.chat_item_sendtime_tv);
        if (msg.showDate) {
            dateView.setText(msg.displayTime);
            dateView.setVisibility(View.VISIBLE);
        } else {
            dateView.setVisibility(View.GONE);
        }
        ImageView imageView = convertView.findViewById(R.id.chat_item_userhead_iv);

        // Received images, and sent ones whose file exists, load from the file path; otherwise
        // picPath is opened as an asset name.
        if (msg.isReceived || new File(msg.picPath).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(msg.picPath);
            imageView.setImageBitmap(bitmap);
        } else {
            try {
                InputStream in = context.getAssets().open(msg.picPath);
                try {
                    Bitmap headBitmap = BitmapFactory.decodeStream(in);
                    imageView.setImageBitmap(headBitmap);
                } finally {
                    // The finally block closes the asset stream even when decoding throws.
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        TextView tv = convertView.findViewById(R.id.chat_item_content_tv);
        View reSend = convertView.findViewById(R.id.chat_item_resend_iv);
        ImageView chatImageView = convertView.findViewById(R.id.chat_img_msg_iv);
        View loadingView = convertView.findViewById(R.id.chat_item_loading_pb);


        // Status 0 and 1 match the voice rows' spinner and resend states. Status 2 hides the text
        // and shows content decoded to 128 by 128 through AvatarRenderer.
        switch (msg.status) {
            case 0:
                loadingView.setVisibility(View.VISIBLE);
                tv.setText("");
                reSend.setVisibility(View.GONE);
                break;
            case 1:
                loadingView.setVisibility(View.GONE);
                tv.setText("");
                reSend.setVisibility(View.VISIBLE);
                reSend.setOnClickListener(new ResendClickListener(this, msg));
                break;
            case 2:
                loadingView.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                reSend.setVisibility(View.GONE);
                chatImageView.setVisibility(View.VISIBLE);
                Bitmap bm = AvatarRenderer.decodeBitmap(128, 128, msg.content);
                chatImageView.setImageBitmap(bm);
                break;
        }
    }

    /**
     * Walks the list in order and compares each time with the last message that got a header, not
     * with the message just before it. Example: 10:00, 10:03 and 10:06 give headers on 10:00 and
     * 10:06, since 10:06 is six minutes past 10:00 while 10:03 is only three. contrastTime starts
     * at 0, so the first message gets a header whenever its time is past the first five minutes of
     * the epoch.
     */
    public void updateDateDividers() {
        long contrastTime = 0;
        for (ChatMsg msg : messages) {
            if (msg.time - contrastTime > 5 * 60 * 1000) {
                msg.showDate = true;
                contrastTime = msg.time;
                // displayTime is computed once and kept, so a message labelled as today keeps that
                // label after the day changes.
                if (msg.displayTime == null) {
                    if (DateUtils.isToday(msg.time)) {
                        // Today's messages show the today string plus hour and minute. Older ones
                        // show a long date in the device locale.
                        msg.displayTime = context.getString(R.string.today) + new SimpleDateFormat(" HH:mm").format(new Date(msg.time));
                    } else {
                        msg.displayTime = DateFormat.getDateInstance(DateFormat.LONG, context.getResources().getConfiguration().locale).format(new Date(msg.time));
                    }
                }
            } else {
                msg.showDate = false;
            }

        }
    }

    @Override
    public void onPlayerState(int state, AudioPlayer player) {
        // State 1 starts the indicator of playingView. States 2 and 3 stop it and clear
        // playingMsgId so no row is marked playing. Other codes are ignored.
        switch (state) {
            case 1:
                setPlayingState(playingView, true);
                break;
            case 2:
                setPlayingState(playingView, false);
                playingMsgId = null;
                break;
            case 3:
                setPlayingState(playingView, false);
                playingMsgId = null;
                break;
        }
    }

    /**
     * Copies status and duration onto the first entry with the same _id and redraws. No match, or
     * no list, changes nothing.
     */
    public void updateMessage(ChatMsg msg) {
        if (messages != null) {
            for (ChatMsg message : messages) {
                if (message._id.equals(msg._id)) {
                    message.status = msg.status;
                    message.duration = msg.duration;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Starts in loudspeaker mode with MODE_NORMAL, matching speakerOn true. It then registers this
     * adapter so onPlayerState receives the player's state codes.
     */
    public void attachPlayer(AudioPlayer controller, Handler handler, ChatPage voicePlayer, AudioManager audioManager) {
        this.controller = controller;
        this.handler = handler;
        this.voicePlayer = voicePlayer;
        this.audioManager = audioManager;
        speakerOn = true;
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        controller.setPlayerListener(this);
    }

    public void setMessages(ArrayList<ChatMsg> messages) {
        this.messages = messages;
        updateDateDividers();
        notifyDataSetChanged();
    }

    public String getLastMessageId() {
        return (messages != null && !messages.isEmpty()) ? messages.get(messages.size() - 1)._id : null;
    }

    public void updateMessageStatus(ChatMsg msg) {
        if (messages != null) {
            for (ChatMsg message : messages) {
                if (message._id.equals(msg._id)) {
                    message.status = msg.status;
                    message.duration = msg.duration;
                    message.status = msg.status;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Adds to the end of the current list, or adopts msgs when there is none, then recomputes
     * every date header.
     */
    public void appendMessages(ArrayList<ChatMsg> msgs) {
        if (messages != null) {
            messages.addAll(msgs);
        } else {
            messages = msgs;
        }
        updateDateDividers();
        notifyDataSetChanged();
    }

    /**
     * Puts the new messages in front by appending the current list to msgs and adopting msgs, so
     * the caller's list becomes the adapter's list.
     */
    public void prependMessages(ArrayList<ChatMsg> msgs) {
        if (messages != null) {
            msgs.addAll(messages);
        }
        messages = msgs;
        updateDateDividers();
        notifyDataSetChanged();
    }

    public boolean isCallMode() {
        return speakerOn;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh layout on every call rather than reusing convertView, so the binders
        // always start from the layout's default visibility.
        ChatMsg msg = messages.get(position);
        // Types other than 0 and 2 use the image layout. Types 0 and 2 use the left layout for
        // received messages and the right layout for sent ones.
        if (msg.type != 0 && msg.type != 2) {
            convertView = inflater.inflate(R.layout.chatting_item_img_left, null);
            bindImageMessage(convertView, msg);
        } else {
            convertView = inflater.inflate(msg.isReceived ? R.layout.chatting_item_left : R.layout.chatting_item_right, null);
            bindTextMessage(convertView, msg);
        }
        return convertView;
    }
}
