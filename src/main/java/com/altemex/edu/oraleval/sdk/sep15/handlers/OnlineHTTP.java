/*
 * Runs one online evaluation over HTTP as an EasyFlow state machine on an OnlineHttpContext:
 * connecting, then sendingVoice, then gettingResult, with any failure or the result ending in
 * stopped. The constructor creates the context, builds the transitions, registers an entry handler
 * per state and starts the flow in connecting. The token and sdk go only to the connecting
 * handler. The Arbitrator's eGetResult, passed through trigger, marks sending done and advances to
 * gettingResult. quit sets quitting and releases the context.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.util.HashMap;

import unnamed.OnlineHttpMessageHandler;
import unnamed.OnlineHttpConnectingHandler;
import unnamed.OnlineHttpSendingHandler;
import unnamed.OnlineHttpGettingResultHandler;
import unnamed.OnlineHttpStoppedHandler;
import unnamed.OnlineHttpContext;

import static au.com.ds.ef.FlowBuilder.on;
import static com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP.Events.*;
import static com.altemex.edu.oraleval.sdk.sep15.handlers.OnlineHTTP.States.*;

public class OnlineHTTP implements IHandler<OnlineHTTP.ExternalEvents> {

    //  errors
    final public static int CONNECT_FAIL = -7;
    final public static int READ_FAIL = -8;
    final public static int SEND_FAIL = -9;
    // status
    public enum States implements StateEnum {
        connecting, sendingVoice, gettingResult, stopped
    }

    public enum Events implements EventEnum {
        connectFailed,
        connectOK,
        sendVoiceFailed,
        getResult,
        gotResult,
        getResultFailed
    }

    /** Events from the Arbitrator: eGetResult asks for the result once the voice has ended. */
    public enum ExternalEvents {
        eGetResult
    }

    public static OnlineHTTP THIS;

    public boolean quitting = false;

    public Handler handler;
    public OnlineHttpContext worker;

    /**
     * Public and starting at 0; nothing in this class writes them after construction.
     */
    public int errorCode = 0, resultCode = 0;

    EasyFlow<OnlineHttpContext> flow;

    public OnlineHTTP(final ISDK sdk, String token) {
        Log.i("OnlineHttp", "new " + getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());

        THIS = this;
        handler = sdk.newHandler(getClass().getSimpleName(), new OnlineHttpMessageHandler(this, sdk));

        // If the context cannot be created, a Device SDKError with code -1003 is reported to the
        // Arbitrator as exOnlineHttpError, and the constructor returns before the flow is built,
        // so no state is ever entered.
        try {
            worker = new OnlineHttpContext();
        } catch(Exception e){
            SDKError error = new SDKError(SDKError.Category.Device, -1003, e);
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlineHttpError,
                    Utils.getParam(error, "error"));
            return;
        }

        flow = FlowBuilder.from(connecting).transit(
                on(connectOK).to(sendingVoice).transit(
                        on(getResult).to(gettingResult).transit(
                        on(gotResult).finish(stopped),
                        on(getResultFailed).finish(stopped)
                ),
                        on(sendVoiceFailed).finish(stopped)
                ),
                on(connectFailed).finish(stopped)
        );

        flow.whenEnter(connecting, new OnlineHttpConnectingHandler(this, token, sdk));
        flow.whenEnter(sendingVoice, new OnlineHttpSendingHandler(this));
        flow.whenEnter(gettingResult, new OnlineHttpGettingResultHandler(this));
        flow.whenEnter(stopped, new OnlineHttpStoppedHandler(this));

        flow.start(worker);
    }

    @Override
    public void quit() {
        quitting = true;
        worker.release();
    }

    @Override
    public void trigger(OnlineHTTP.ExternalEvents ev, HashMap<String, Object> args) {
        if(!quitting){
            LogBuffer.ONE.i("OnlineHttp", "to handle external event:"+ev);
            if(OnlineHTTP.ExternalEvents.eGetResult.equals(ev)){
                // The done flag is set before the transition, so it is already in place when the
                // gettingResult entry handler runs; getResult is only a valid transition out of
                // sendingVoice.
                worker.setSendDone(true);
                worker.safeTrigger(Events.getResult);
            }
            else{
                LogBuffer.ONE.w("OnlineHttp", "unhandled event:"+ev);
            }
        }
    }
}
