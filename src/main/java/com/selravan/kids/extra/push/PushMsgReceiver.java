package com.selravan.kids.extra.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.selravan.kids.extra.LogManager;

import java.util.List;

/**
 * Receives Frontia push events and forwards them to MainService as an Intent whose "type" extra
 * selects the action.
 */
public class PushMsgReceiver extends FrontiaPushMessageReceiver {
    /**
     * 绑定请求完成后的回调。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        LogManager.getInstance().log("百度push_service启动：errorCode：" + errorCode
                + ", channelId" + channelId + ", userId:" + userId);
        // On success, sends type 1040 with the new userId and channelId. On any non-zero error
        // code, sends type 2015 with no ids.
        if (errorCode == 0) {
            //更新userId,channelId
            Intent intent = new Intent(context, MainService.class);
            intent.putExtra("type", 1040);
            intent.putExtra("userId", userId);
            intent.putExtra("channelId", channelId);
            context.startService(intent);
        } else {
            Intent intent = new Intent(context, MainService.class);
            intent.putExtra("type", 2015);
            context.startService(intent);
        }
    }

    /**
     * @param context 上下文
     * @brief 解绑定
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {

    }

    /**
     * setTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码
     * @param successTags 设置成功的tag
     * @param failTags    设置失败的tag
     * @param requestId   分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {

    }

    /**
     * delTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码
     * @param successTags 成功删除的tag
     * @param failTags    删除失败的tag
     * @param requestId   分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {

    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context 上下文
     * @param message 推送的消息
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        LogManager.getInstance().log("收到推送消息");
        // The message text and customContentString are not forwarded. MainService only receives
        // type 1044.
        Intent intent=new Intent(context,MainService.class);
        intent.putExtra("type",1044);
        context.startService(intent);
    }

    /**
     * 用户点击通知时的回调。
     *
     * @param context 上下文
     * @param title 推送的通知的标题
     * @param description 推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        // Only logs the click and starts nothing.
        LogManager.getInstance().log("用户点击通知栏");
    }
}
