/*
 * Reads voice from an InputStream as an EasyFlow state machine on a VoiceSourceContext. After
 * endpoint, initOk leads to initialized, and each readTick then alternates between initialized and
 * reading until stop, readFail or initFail ends in stopped. The constructor builds the flow and
 * registers entry handlers but, unlike the other handlers here, does not call flow.start; it posts
 * an empty message to its own handler instead. Only the stop event is acted on through trigger.
 */
package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.EventEnum;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;

import cn.yunzhisheng.oraleval.sdk.OpusEncoder;

import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.io.InputStream;
import java.util.HashMap;

import unnamed.VoiceSourceMessageHandler;
import unnamed.VoiceSourceEndpointHandler;
import unnamed.VoiceSourceInitializedHandler;
import unnamed.VoiceSourceStoppedHandler;
import unnamed.VoiceSourceReadingHandler;
import unnamed.VoiceSourceContext;

import static au.com.ds.ef.FlowBuilder.on;
import static com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource.Events.*;
import static com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource.States.*;

public class VoiceSource implements IHandler<VoiceSource.Events> {

    public static int AUDIO_INTERVAL = 200;
    /**
     * Computed once when the class loads: 32 * 1000 * 200 / 1000 = 6400; changing AUDIO_INTERVAL
     * later does not update it.
     */
    public static int PCM_PACK_LEN = (32 * 1000 * AUDIO_INTERVAL) / 1000;


    public enum States implements StateEnum {
        endpoint, initialized, reading, stopped
    }

    public enum Events implements EventEnum {
        initOk, initFail, readTick, readFail, stop
    }

    public static VoiceSource THIS;

    public Handler handler;
    public VoiceSourceContext worker;
    public boolean quitting = false;

    public OpusEncoder.VAD vad;

    public EasyFlow<VoiceSourceContext> flow;

    public VoiceSource(final ISDK sdk, InputStream is) {
        Log.i("VoiceSource", "new " + getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());

        THIS = this;
        handler = sdk.newHandler(getClass().getSimpleName(), new VoiceSourceMessageHandler(this));
        worker = new VoiceSourceContext();

        // stop is accepted from endpoint, initialized and reading, so a stop request ends the flow
        // at any point before stopped.
        flow = FlowBuilder.from(endpoint).transit(
                on(initOk).to(initialized).transit(
                        on(readTick).to(reading).transit(
                                on(readTick).to(initialized),
                                on(stop).finish(stopped),
                                on(readFail).finish(stopped)
                        ),
                        on(stop).finish(stopped)
                ),
                on(initFail).finish(stopped),
                on(stop).finish(stopped)
        );

        flow.whenEnter(endpoint, new VoiceSourceEndpointHandler(this, is, sdk));
        flow.whenEnter(initialized, new VoiceSourceInitializedHandler(this));
        flow.whenEnter(stopped, new VoiceSourceStoppedHandler(this));
        flow.whenEnter(reading, new VoiceSourceReadingHandler(this));

        // The message goes through the handler's queue, so whatever it sets off runs after the
        // constructor has returned.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void quit() {
        LogBuffer.ONE.i("VoiceSource", "quit VoiceSource");
        quitting = true;
        worker.release();
        // vad is cleared after destory, so a second quit does not release it again.
        if(vad!=null){
            vad.destory();
            vad = null;
        }
    }

    @Override
    public void trigger(Events ev, HashMap<String, Object> args) {
        if(quitting)
            return;

        // Every event other than stop falls through and is ignored without logging.
        if(ev.equals(Events.stop)){
            worker.safeTrigger(Events.stop);
            return;
        }

    }
}
