/*
 * Drives an offline evaluation as an EasyFlow state machine over an OfflineEvalContext. The
 * constructor builds the transitions, attaches one entry handler per state and starts the flow,
 * which enters running at once. The only external input is eGetResult, which trigger turns into
 * the internal getResult event. The per-state handlers and the message handler receive this
 * instance and share its handler, worker and quitting fields. quit sets quitting first so later
 * external events are dropped, then tells the worker to quit.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;

import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.util.HashMap;

import unnamed.OfflineEvalMessageHandler;
import unnamed.OfflineEvalRunningHandler;
import unnamed.OfflineEvalWaitingResultHandler;
import unnamed.OfflineEvalStoppedHandler;
import unnamed.OfflineEvalContext;

import static au.com.ds.ef.FlowBuilder.on;
import static com.altemex.edu.oraleval.sdk.sep15.handlers.OfflineEval.Events.*;
import static com.altemex.edu.oraleval.sdk.sep15.handlers.OfflineEval.States.*;

public class OfflineEval implements IHandler<OfflineEval.ExternalEvents>{

    // status
    public enum States implements StateEnum {
        running, waittingResult, stopped
    }

    // event within state machine
    public enum Events implements EventEnum {
        error, getResult, gotResult
    }

    /** Events from the Arbitrator: eGetResult asks for the result once the voice has ended. */
    public enum ExternalEvents {
        eGetResult
    }

    /**
     * Holds the most recently constructed instance; it is assigned before the handler and flow are
     * created, so code reached during construction can already use it.
     */
    public static OfflineEval THIS;

    public Handler handler;
    public OfflineEvalContext worker;

    public boolean quitting = false;
    
    EasyFlow<OfflineEvalContext> flow;

    public OfflineEval(final ISDK sdk) {
        Log.i("OfflineEngine", "new " + this.getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());

        THIS = this;
        handler = sdk.newHandler(this.getClass().getSimpleName(), new OfflineEvalMessageHandler(this));
        worker = new OfflineEvalContext();
        // From running, error goes straight to stopped; getResult moves to waittingResult, where
        // either error or gotResult ends in stopped.
        flow = FlowBuilder.from(running).transit(
                on(error).finish(stopped),
                on(getResult).to(waittingResult).transit(
                        on(error).finish(stopped),
                        on(gotResult).finish(stopped)
                )
        );
        flow.whenEnter(running, new OfflineEvalRunningHandler(this, sdk));
        flow.whenEnter(waittingResult, new OfflineEvalWaitingResultHandler(this));
        flow.whenEnter(stopped, new OfflineEvalStoppedHandler(this));

        flow.start(worker);
    }

    @Override
    public void quit() {
        quitting = true;
        worker.quit();
    }

    @Override
    public void trigger(OfflineEval.ExternalEvents ev, HashMap<String, Object> args) {
        // Once quit has run, every external event is dropped without logging.
        if(!quitting){
            LogBuffer.ONE.i("OfflineEngine", "to handle external event:"+ev);
            if(OfflineEval.ExternalEvents.eGetResult.equals(ev)){
                worker.safeTrigger(Events.getResult);
            }
            else{
                LogBuffer.ONE.w("OfflineEngine", "unhandled event:"+ev);
            }
        }
    }
}
