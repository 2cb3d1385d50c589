/*
 * Shows the feedback conversation. onCreate records the stored username as the "plain" contact in
 * the FeedbackAgent user info and loads the default conversation. It then attaches a
 * pull-to-refresh reply list with its adapter, starts a sync, and wires the back and send buttons.
 * Any exception during this setup is printed, and the activity finishes instead of showing a
 * partial screen.
 */
package com.selravan.kids.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.selravan.kids.R;
import com.selravan.kids.extra.PrefUtil;
import com.selravan.kids.extra.view.PullRefreshListView;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 意见反馈会话的activity
 * 
 */
public class ConversationActivity extends BaseActivity {

    PullRefreshListView replyList;
    EditText contentEdit;
    ConversationAdapter adapter;
    boolean loading;
    private FeedbackAgent  feedbackAgent;
    Conversation conversation;
    
    /**
     * Each call creates a new ConversationSyncCallback; conversation must already be set, which
     * onCreate does before its first call here.
     */
    void syncConversation() {
    	ConversationSyncCallback replysCallback = new ConversationSyncCallback(this);
       conversation.sync(replysCallback);
    }
  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umeng_fb_activity_conversation);
            try {
				feedbackAgent= new FeedbackAgent(this);
				UserInfo info = feedbackAgent.getUserInfo();

		        if (info == null) {
		            info = new UserInfo();
		        }
		        // Existing contact entries are kept and only "plain" is overwritten, with a fixed
		        // default name used when no username is stored.
		        Map<String, String> contact = info.getContact();
		     
		        if (contact == null) {
		            contact = new HashMap<String, String>();
		        }
		        
		        contact.put("plain", PrefUtil.getString(this, "username", "未知用户"));
		        info.setContact(contact);
		        feedbackAgent.setUserInfo(info);

				conversation = feedbackAgent.getDefaultConversation();
				replyList = (PullRefreshListView) findViewById(R.id.umeng_fb_reply_list);

			    replyList.setCanRefresh(true);
			    replyList.setPullRefreshListener(new ReplyRefreshListener(this));
			    adapter = new ConversationAdapter(this,this);
			    replyList.setAdapter(adapter);
			    
			    syncConversation();
			    findViewById(R.id.title_bar_left_iv).setOnClickListener(new ConversationBackListener(this));
			    ((TextView)findViewById(R.id.title_bar_title_tv)).setText("意见反馈");
			    contentEdit = (EditText) findViewById(R.id.umeng_fb_reply_content);
			    contentEdit.requestFocus();
			    findViewById(R.id.umeng_fb_send).setOnClickListener(new ConversationSendListener(this));
				
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
			
        
        
       
    }
    
  

}
