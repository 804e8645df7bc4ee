/*
 * Receives Aliyun push notifications and messages and turns door-call payloads into UI actions.
 * The notification summary and the message content both go through startCall, which keeps only
 * JSON whose "type" is "call" and passes it to callType to build a PushBean. Like the HMS service,
 * callType stores the bean in the static Contants.pushBeanList. It opens DoorCallProgressActivity
 * for state 2, broadcasts "location.reportsucc" for states 1, 6 and 4 of the saved help device,
 * and prunes the list after each handled push. The other callbacks only log.
 */
package com.tech.zkai.service.aliyunPush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.app.Contants;
import com.tech.zkai.model.PushBean;
import com.tech.zkai.ui.DoorCallProgressActivity;
import com.tech.zkai.utils.ActivityUtils;
import com.tech.zkai.utils.SPUtils;
import com.tech.zkai.utils.TimeUtil;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 阿里云的推送
 */
public class AliyMessageIntentService extends AliyunMessageIntentService {
    @SuppressLint("LongLogTag")
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Notification pushes carry the call JSON in the summary, so the summary is the text that
        // gets parsed.
        Log.i("AliyMessageIntentService", "收到一条推送通知 ： " + title +", summary:" + summary);
        startCall(context,summary);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // Message pushes carry the call JSON in their content.
        Log.i("AliyMessageIntentService", "收到一条推送消息 ： " + cPushMessage.getTitle()
                +", content:" + cPushMessage.getContent());
        startCall(context,cPushMessage.getContent());
    }

    /**
     * A payload that is not a JSON object (plain text, or none) is ignored. Only type "call" goes
     * on, and its "message" field is parsed into PushBean.
     */
    private void startCall(Context context,String mess){
        JSONObject object;
        try {
            object = JSONObject.parseObject(mess);
        } catch (JSONException e) {
            return;
        }
        if(object != null && "call".equals(Utils.IsNullString((String) object.get("type")))){
            // The raw text is passed on, so callType parses it a second time.
            callType(mess);
        }
    }

    private void callType(String mess){
        JSONObject object = JSONObject.parseObject(mess);

        // The "message" value is turned back into JSON text before parsing, so it is read the same
        // way whether the sender nested it as an object or as a string.
        PushBean pushBean = JSONObject.parseObject(object.get("message").toString(),PushBean.class);
        if(pushBean != null){
            // Stored before branching so that the list holds the latest bean for this call and
            // device.
            addPushBeanList(pushBean);
            // Besides the duplicate checks, this requires the call screen not to be in the
            // foreground and a saved user with a non-null code. If any check fails, a state-2 push
            // reaches the else branch, matches none of its cases, and stays stored.
            if (pushBean.getCallState() == 2
                    && !ActivityUtils.isForeground(APPApplication.getApp(),DoorCallProgressActivity.class.getName())
                    &&!pushBean.getCallId().equals(Contants.CallId)
                    && UserInfoUtil.getUserInfo() != null
                    && UserInfoUtil.getUserInfo().getCode() != null) {
                Utils.wakeUpAndUnlock(this);//点亮屏幕
                // Set before launching so that a repeated push of the same call is filtered out.
                Contants.CallId = pushBean.getCallId();
                Intent intent = new Intent(APPApplication.getAppContext(), DoorCallProgressActivity.class);
                intent.putExtra("pushBean",pushBean);
                intent.putExtra("TAG","Service");
                // NEW_TASK is needed for the application context, and EXCLUDE_FROM_RECENTS keeps
                // the call screen out of the recent-tasks list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                APPApplication.getAppContext().startActivity(intent);

                removePush(pushBean);
            }else {
                // An empty saved device id means no state broadcast is sent.
                String data = (String) SPUtils.getData(Contants.helpDeviceId_sp, "");
                if(pushBean.getCallState() == 1
                        &&!Utils.isEmpty(data)
                        &&pushBean.getDeviceId().equals(data)){
                    sendBroad("callState1");
                    removePush(pushBean);
                }else if(pushBean.getCallState() == 6
                        &&!Utils.isEmpty(data)
                        &&pushBean.getDeviceId().equals(data)){
                    sendBroad("other_callState6");
                    removePush(pushBean);
                }else if(pushBean.getCallState() == 4
                        &&!Utils.isEmpty(data)
                        &&pushBean.getDeviceId().equals(data)){

                    sendBroad("other_callState4");
                    removePush(pushBean);
                }
            }
        }
    }

    /**
     * Keeps at most one entry per call id and per device id. Example: with [A(call1, dev1)],
     * adding B(call1, dev2) removes A because the call ids match, giving [B].
     */
    private void addPushBeanList(PushBean pushBean){
        pushBean.setCallTime(TimeUtil.getCurrentTimeInMillis());
        if (Contants.pushBeanList == null){
            Contants.pushBeanList = new ArrayList<>();
        }
        if (Contants.pushBeanList.size() > 0){
            Iterator<PushBean> iterator = Contants.pushBeanList.iterator();
            while (iterator.hasNext()){
                PushBean pushBeanTemp = iterator.next();
                if (pushBeanTemp.getCallId().equals(pushBean.getCallId())
                        || pushBeanTemp.getDeviceId().equals(pushBean.getDeviceId())){
                    iterator.remove();
                }
            }
        }
        Contants.pushBeanList.add(pushBean);
    }

    /**
     * Drops entries for the same call or device, plus any other entry stamped more than 60000 ms
     * ago. Example: an unrelated entry stored 90 s ago is removed.
     */
    private void removePush(PushBean pushBean){
        if (Contants.pushBeanList != null && Contants.pushBeanList.size() > 0){
            Iterator<PushBean> iterator = Contants.pushBeanList.iterator();
            while (iterator.hasNext()){
                PushBean pushBeanTemp = iterator.next();
                if (pushBeanTemp.getCallId().equals(pushBean.getCallId())
                        || pushBeanTemp.getDeviceId().equals(pushBean.getDeviceId())){
                    iterator.remove();
                }else {
                    //如果是60秒之前的推送，都清掉
                    long time = TimeUtil.getCurrentTimeInMillis() - pushBeanTemp.getCallTime();
                    if (time > 60 * 1000){
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Listeners tell the call states apart by the "key" extra.
     */
    private void sendBroad(String key){
        Intent intent = new Intent();
        intent.putExtra("key",key);
        intent.setAction("location.reportsucc");
        sendBroadcast(intent);
    }


    /**
     * The remaining callbacks only log and trigger no call handling.
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("AliyMessageIntentService", "onNotificationOpened ：  : " + title+" : "+summary + " : " + extraMap);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("AliyMessageIntentService", "onNotificationClickedWithNoAction ：  : " + title+" : "+summary + " : " + extraMap);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("AliyMessageIntentService", "onNotificationRemoved ： " + messageId);
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("AliyMessageIntentService", "onNotificationReceivedInApp ：  : " + title+" : "+summary + "  " +extraMap+" : "+openType+" : "+openActivity+" : "+openUrl );
    }

    @Override
    public void onDestroy() {
        // Only delegates to the SDK's own cleanup.
        super.onDestroy();
    }
}
