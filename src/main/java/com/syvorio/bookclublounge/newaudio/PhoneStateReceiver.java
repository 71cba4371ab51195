package com.syvorio.bookclublounge.newaudio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Turns raw phone-state broadcasts into call events that subclasses handle.
 */
public abstract class PhoneStateReceiver extends BroadcastReceiver {
    protected abstract void onIncomingCallReceived();
    protected abstract void onIncomingCallAnswered();
    protected abstract void onIncomingCallEnded();
    protected abstract void onOutgoingCallStarted();
    protected abstract void onOutgoingCallEnded();
    protected abstract void onMissedCall();

    /**
     * These fields are static because each broadcast gets a new receiver instance. Static fields
     * carry the previous state between broadcasts within one process.
     */
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static boolean isIncoming;
    private static String savedNumber = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outgoing-call broadcast only records the number. The OFFHOOK state broadcast that
        // follows raises onOutgoingCallStarted.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            savedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
        } else {
            String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // A state string that is not OFFHOOK or RINGING is treated as IDLE.
            int stt = TelephonyManager.CALL_STATE_IDLE;
            if (!state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    stt = TelephonyManager.CALL_STATE_OFFHOOK;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    stt = TelephonyManager.CALL_STATE_RINGING;
                }
            }
            onCallStateChanged(context, stt, number);
        }
    }

    //CALL_STATE_RINGING - 전화가 온 상태,  CALL_STATE_OFFHOOK - 받고있는 상태,  CALL_STATE_IDLE - 대기상태
    public void onCallStateChanged(Context context, int state, String number) {
        // Repeated broadcasts of the same state are ignored, so each callback fires once per
        // transition.
        if (lastState == state) { //전화오기전, 전화가 오면 벨이 울린다. 전화를 받아도 상태가 변한다. 전화를 끊어도 상태가 변한다.
            return; //상태 변화가 없는 경우 return
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING: //벨이 울리고 있을때( == 전화가 왔을때)
                isIncoming = true;
                savedNumber = number;
                onIncomingCallReceived(); //전화가 왔을때 처리
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK: //전화를 받았을때
                // 전화를 거는것도 전화를 받아도 동일 동일
                if (lastState != TelephonyManager.CALL_STATE_RINGING) { //벨 안울림
                    isIncoming = false;
                    onOutgoingCallStarted(); //전화 거는거때 처리
                } else {
                    isIncoming = true;
                    onIncomingCallAnswered(); //전화 받았을 때 처리
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE: //전화가 끊기거나 안받았을때
                // IDLE directly after RINGING means the call was never answered. Otherwise
                // isIncoming, kept from the start of the call, selects which end callback fires.
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    //벨 울리다가 안받을때
                    onMissedCall();
                } else if (isIncoming) {
                    onIncomingCallEnded(); //전화를 받았다가 끊었을때
                } else {
                    onOutgoingCallEnded(); //전화를 걸었다가 끊었을때
                }
                break;
        }
        // Updated only after the switch, because the cases compare against the previous state.
        lastState = state;
    }
}
