/*
 * Runs one online evaluation over a host and port as an EasyFlow state machine on an
 * OnlinePrivContext. The machine steps through dnsing, connecting, starting, sendingVoice and
 * gettingResult, and each step has its own failure event that ends in stopped. The constructor
 * stores the host and port, creates the context, builds the transitions, registers one entry
 * handler per state and starts the flow in dnsing. The Arbitrator's eGetResult, passed through
 * trigger, marks the context done and moves sendingVoice to gettingResult. quit sets quitting and
 * closes the channel; after that, external events are only logged.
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

import unnamed.OnlinePrivMessageHandler;
import unnamed.OnlinePrivDnsHandler;
import unnamed.OnlinePrivConnectingHandler;
import unnamed.OnlinePrivStartingHandler;
import unnamed.OnlinePrivSendingHandler;
import unnamed.OnlinePrivGettingResultHandler;
import unnamed.OnlinePrivStoppedHandler;
import unnamed.OnlinePrivContext;

import static au.com.ds.ef.FlowBuilder.on;
import static com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv.Events.*;
import static com.altemex.edu.oraleval.sdk.sep15.handlers.OnlinePriv.States.*;

public class OnlinePriv  implements IHandler<OnlinePriv.ExternalEvents> {

    //  errors
    final public static int CONNECT_FAIL = -1;
    final public static int SEND_START_FAIL = -2;
    final public static int SEND_VOICE_FAIL = -3;
    final public static int SEND_STOP_FAIL = -4;
    final public static int READ_START_FAIL = -5;
    final public static int READ_STOP_FAIL = -6;

    public enum States implements StateEnum {
        dnsing, connecting, starting, sendingVoice, gettingResult, stopped
    }

    public enum Events implements EventEnum {
        dnsFailed,
        dnsOK,
        connectFailed,
        connectOK,
        startOK,
        startFailed,
        sendVoiceFailed,
        getResult,
        gotResult,
        getResultFailed
    }

    /** Events from the Arbitrator: eGetResult asks for the result once the voice has ended. */
    public enum ExternalEvents {
        eGetResult
    }

    /**
     * Per-step result codes, all public and 0 at start; this class itself never changes them.
     */
    public int dnsCode = 0, connectCode = 0, startCode = 0, readCode = 0;
    public boolean quitting = false;

    public static OnlinePriv THIS;

    public Handler handler;
    public OnlinePrivContext worker;

    EasyFlow<OnlinePrivContext> flow;

    private String host;
    private int port;

    public OnlinePriv(final ISDK sdk, String url, int port) {
        Log.i("OnlinePriv", "new " + getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());

        this.host = url;
        this.port = port;

        THIS = this;
        handler = sdk.newHandler(getClass().getSimpleName(), new OnlinePrivMessageHandler(this, sdk));

        // A failure creating the context is reported to the Arbitrator as exOnlinePrivError_other
        // with a Device SDKError of code -1003, and the constructor returns before building or
        // starting the flow.
        try {
            worker = new OnlinePrivContext(host, this.port);
        } catch(Exception e){
            SDKError error = new SDKError(SDKError.Category.Device, -1003, e);
            Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exOnlinePrivError_other,
                    Utils.getParam(error, "error"));
            return;
        }

        // Only the success events move forward one step, while each step's failure event jumps
        // straight to stopped. For example, connectFailed is accepted only while connecting, and
        // getResult is valid only in sendingVoice.
        flow = FlowBuilder.from(dnsing).transit(
                on(dnsOK).to(connecting).transit(
                    on(connectOK).to(starting).transit(
                        on(startOK).to(sendingVoice).transit(
                            on(getResult).to(gettingResult).transit(
                                on(gotResult).finish(stopped),
                                on(getResultFailed).finish(stopped)
                            ),
                            on(sendVoiceFailed).finish(stopped)
                        ),
                        on(startFailed).finish(stopped)
                    ),
                    on(connectFailed).finish(stopped)
                ),
                on(dnsFailed).finish(stopped)
        );

        flow.whenEnter(dnsing, new OnlinePrivDnsHandler(this));
        flow.whenEnter(connecting, new OnlinePrivConnectingHandler(this));
        flow.whenEnter(starting, new OnlinePrivStartingHandler(this, sdk));
        flow.whenEnter(sendingVoice, new OnlinePrivSendingHandler(this));
        flow.whenEnter(gettingResult, new OnlinePrivGettingResultHandler(this));
        flow.whenEnter(stopped, new OnlinePrivStoppedHandler(this));

        flow.start(worker);
    }

    @Override
    public void quit() {
        quitting = true;
        worker.closeChannel();
    }

    @Override
    public void trigger(OnlinePriv.ExternalEvents ev, HashMap<String, Object> args) {
        if(quitting){
            LogBuffer.ONE.i("OnlinePriv", "ignore evternal event:"+ev);
        }
        else{
            LogBuffer.ONE.i("OnlinePriv", "to handle evternal event:"+ev);
            if(OnlinePriv.ExternalEvents.eGetResult.equals(ev)){
                // Sets the done flag before the transition so it is in place when the
                // gettingResult entry handler runs.
                worker.setDone(true);
                worker.safeTrigger(Events.getResult);
            }
            else{
                LogBuffer.ONE.w("OnlinePriv", "unhandled event:"+ev);
            }
        }
    }

    /**
     * Static accessor for the private port, for code outside this instance.
     */
    public static int getPort(OnlinePriv onlinePriv) {
        return onlinePriv.port;
    }

}
