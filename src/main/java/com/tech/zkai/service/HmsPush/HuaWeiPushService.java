/*
 * Handles HMS push callbacks for door calls. Token updates, send confirmations and send errors are
 * rebroadcast with TabMainFragment.PUSH_ACTION as a "method"/"msg" pair. Data messages are
 * unwrapped into a PushMessage, and those of type "call" carry a PushBean that is stored in the
 * static Contants.pushBeanList. State 2 opens DoorCallProgressActivity, while states 1, 6 and 4
 * for the saved help device become "location.reportsucc" broadcasts. Contants.CallId and
 * Contants.pushBeanList are static state that AliyMessageIntentService also writes, using the same
 * list rules.
 */
package com.tech.zkai.service.HmsPush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.app.Contants;
import com.tech.zkai.model.PushBean;
import com.tech.zkai.model.PushHuaWei;
import com.tech.zkai.model.PushMessage;
import com.tech.zkai.ui.DoorCallProgressActivity;
import com.tech.zkai.ui.TabMainFragment;
import com.tech.zkai.utils.ActivityUtils;
import com.tech.zkai.utils.SPUtils;
import com.tech.zkai.utils.TimeUtil;
import com.tech.zkai.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;

public class HuaWeiPushService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(ConstantClass.PUSH_TAG, token);
        Intent intent = new Intent();
        intent.setAction(TabMainFragment.PUSH_ACTION);
        intent.putExtra("method","onNewToken");
        intent.putExtra("msg",token);
        sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // An empty data string means a notification-only push, which is only logged below.
        if (remoteMessage.getData().length() > 0) {
            // The payload is three layers deep. The data JSON has a "msgContent" value whose text
            // is JSON with a "data" field, and that field must be a string holding the PushMessage
            // JSON, since it is cast to String before the last parse.
            PushMessage pushMessage = JSONObject.parseObject((String) JSONObject.parseObject(JSONObject.parseObject(remoteMessage.getData()).get("msgContent").toString()).get("data")).toJavaObject(PushMessage.class);
            startCall(APPApplication.getAppContext(),pushMessage);
        }

        if (remoteMessage.getNotification() != null) {
            Log.d(ConstantClass.PUSH_TAG,"Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void startCall(Context context, PushMessage pushMessage){
        PushHuaWei pushHuaWei = pushMessage.getContent();
        // Only content of type "call" reaches the call logic, and everything else is dropped.
        if("call".equals(Utils.IsNullString(pushHuaWei.getType()))){
            callType(pushHuaWei);
        }
    }

    private void callType(PushHuaWei pushHuaWei){
        PushBean pushBean = pushHuaWei.getMessage();
        if(pushBean != null){
            // The bean is stamped and stored before any branch, so a state that matches no branch
            // stays in the list until a later push for the same call or device replaces it.
            addPushBeanList(pushBean);
            // State 2 opens the call screen only when none is present and the call id differs from
            // the last one launched, so a repeated push for the same call does not open it twice.
            if (pushBean.getCallState() == 2
                    && !ActivityUtils.hasActivity(APPApplication.getApp(),"DoorCallProgressActivity")
                    &&!pushBean.getCallId().equals(Contants.CallId)) {
                // Recording the id before starting the activity makes the next duplicate push fail
                // the check above.
                Contants.CallId = pushBean.getCallId();
                Intent intent = new Intent(APPApplication.getAppContext(), DoorCallProgressActivity.class);
                intent.putExtra("pushBean",pushBean);
                intent.putExtra("TAG","Service");
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                APPApplication.getAppContext().startActivity(intent);

                removePush(pushBean);
            }else {
                // The saved help device id defaults to "", which fails the isEmpty checks, so no
                // state broadcast is sent.
                String data = (String) SPUtils.getData(Contants.helpDeviceId_sp, "");
                // States 1, 6 and 4 are broadcast only for the saved device, and other states or
                // devices leave the bean stored.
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
     * Keeps at most one entry per call id and per device id by removing any entry that matches
     * either before the new one is appended. Example: with [A(call1, dev1), B(call2, dev2)],
     * adding C(call3, dev1) removes A and gives [B, C].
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
     * Removes entries for the same call or device, and also any other entry stamped more than
     * 60000 ms ago. Example: an entry stored 61 s ago is removed, and one stored 30 s ago stays.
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
     * Receivers tell the call states apart by the "key" extra.
     */
    private void sendBroad(String key){
        Intent intent = new Intent();
        intent.putExtra("key",key);
        intent.setAction("location.reportsucc");
        sendBroadcast(intent);
    }

    @Override
    public void onMessageSent(String msgId) {
        // The sent message id is rebroadcast with "method" set to "onMessageSent".
        super.onMessageSent(msgId);
        Intent intent = new Intent();
        intent.setAction(TabMainFragment.PUSH_ACTION);
        intent.putExtra("method","onMessageSent");
        intent.putExtra("msg",msgId);
        sendBroadcast(intent);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        // The "msg" extra holds the message id, then the id again, the error code read after
        // casting the exception to SendException, and the exception message.
        super.onSendError(msgId, exception);
        Intent intent = new Intent();
        intent.setAction(TabMainFragment.PUSH_ACTION);
        intent.putExtra("method","onSendError");
        intent.putExtra("msg",msgId + "onSendError called, message id:" + msgId
                + " ErrCode:" +  ((SendException) exception).getErrorCode() + " message:" + exception.getMessage());
        sendBroadcast(intent);
    }

}
