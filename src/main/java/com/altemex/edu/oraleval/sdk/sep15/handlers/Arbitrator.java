package com.altemex.edu.oraleval.sdk.sep15.handlers;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import au.com.ds.ef.EasyFlow;
import au.com.ds.ef.FlowBuilder;
import au.com.ds.ef.StateEnum;
import au.com.ds.ef.SyncExecutor;

import cn.yunzhisheng.oraleval.sdk.OpusEncoder;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.intf.IHandler;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;
import com.altemex.edu.oraleval.sdk.sep15.utils.Utils;

import java.util.HashMap;

import unnamed.ArbitratorContext;
import unnamed.ArbitratorEventSwitchMap;
import unnamed.ArbitratorEvents;
import unnamed.ArbitratorMessageHandler;
import unnamed.ArbitratorPrivRunningHandler;
import unnamed.ArbitratorStoppedHandler;
import unnamed.ArbitratorWaitingResultHandler;
import unnamed.HttpSwitchHandler;
import unnamed.Ip2SwitchHandler;
import unnamed.PrivStateHandler;

import static au.com.ds.ef.FlowBuilder.on;
import static com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator.States.*;
import static unnamed.ArbitratorEvents.*;

/**
 * 仲裁者: the state machine of one evaluation. It owns the voice source and the engines and
 * decides which result counts.
 * <ul>
 * <li>privRunning: the private protocol to OnlineHostAddressPool.CURRENT (or the server set with
 * initServerAndPort), with the offline engine beside it when the config allows offline.</li>
 * <li>privRunning_ip_port2: after a name or connect failure, the private protocol again to an IP of
 * the pool at port 80.</li>
 * <li>httpRunning: after any other private-protocol failure, HTTP to a host of the pool.</li>
 * <li>waittingResult: the voice has ended (user stop, end of stream, VAD); the engines are asked
 * for their results.</li>
 * <li>stopped: the online result wins; the offline one counts once online has failed; with neither
 * the session ends with the error.</li>
 * </ul>
 * Voice packs go to the Store (PCM and Opus, which the engines read) and to the callback. Events
 * from the other parts' threads are handled on the session's thread, where the flow also runs.
 */
public class Arbitrator implements IHandler<Arbitrator.ExternalEvents> {

    public enum States implements StateEnum {
        privRunning, privRunning_ip_port2, httpRunning, waittingResult, stopped
    }

    /**
     * What the voice source, the engines and the SDK report. Arguments: "error" (SDKError, or an
     * OfflineSDKError from the offline engine), "result" and "url" (results), "reason"
     * (EndReason), "voiceData" and "audioSessionId" (voice), "dns" and "port" (private protocol:
     * whether a name was looked up, whether the port was not 80).
     */
    public enum ExternalEvents {
        exOnlinePrivError_dns,
        exOnlinePrivError_conn,
        exOnlinePrivError_other,
        exOnlineHttpError,
        exOfflineResult,
        exOfflineError,
        exOnlinePrivResult,
        exOnlineHttpResult,
        exVoiceSourceEnd,
        exStop,
        exVoiceData,
        exVoiceSourceError
    }

    public static Arbitrator THIS;

    public Handler handler;
    public ArbitratorContext context;
    /** Set when stopped; events and messages after it are dropped. */
    public boolean quitting = false;

    final ISDK sdk;
    EasyFlow<ArbitratorContext> flow;

    private OpusEncoder opusEncoder;
    private boolean started;
    private boolean ip2Tried;
    private boolean httpStarted;
    private boolean onlineFailed;
    private boolean offlineFailed;

    public Arbitrator(final ISDK sdk) {
        Log.i("Arbitrator", "new " + getClass().getSimpleName() + "@ t" + Thread.currentThread().getId());

        THIS = this;
        this.sdk = sdk;
        handler = sdk.newHandler(getClass().getSimpleName(), new ArbitratorMessageHandler(this));
        context = new ArbitratorContext(sdk.getCfg().isMp3Audio());
        Store.THIS = new Store();
        opusEncoder = new OpusEncoder();

        // Each state's transitions are listed once; the other branches only lead to it.
        flow = FlowBuilder.from(privRunning).transit(
                on(stop).to(waittingResult).transit(
                        on(privDNSErr).to(privRunning_ip_port2),
                        on(privConnErr).to(privRunning_ip_port2),
                        on(privErr).to(httpRunning),
                        on(privErr2).to(httpRunning),
                        on(gotOnlineResult).finish(stopped),
                        on(gotOfflineResult).finish(stopped),
                        on(httpErr).finish(stopped),
                        on(offlineAndOnlineAllError).finish(stopped),
                        on(contentError).finish(stopped)
                ),
                on(privDNSErr).to(privRunning_ip_port2).transit(
                        on(stop).to(waittingResult),
                        on(privErr2).to(httpRunning),
                        on(contentError).finish(stopped),
                        on(voiceError).finish(stopped)
                ),
                on(privConnErr).to(privRunning_ip_port2),
                on(privErr).to(httpRunning).transit(
                        on(stop).to(waittingResult),
                        on(gotOfflineResult).finish(stopped),
                        on(httpErr).finish(stopped),
                        on(offlineAndOnlineAllError).finish(stopped),
                        on(contentError).finish(stopped),
                        on(voiceError).finish(stopped)
                ),
                on(contentError).finish(stopped),
                on(voiceError).finish(stopped)
        );

        // With offline allowed, the offline engine runs beside the private protocol from the start.
        if (sdk.getCfg().is_useOfflineWhenFailedToConnectToServer()) {
            flow.whenEnter(privRunning, new ArbitratorPrivRunningHandler(this, sdk));
        } else {
            flow.whenEnter(privRunning, new PrivStateHandler(this, sdk));
        }
        flow.whenEnter(privRunning_ip_port2, new Ip2SwitchHandler(this, sdk));
        flow.whenEnter(httpRunning, new HttpSwitchHandler(this, sdk));
        flow.whenEnter(waittingResult, new ArbitratorWaitingResultHandler(this));
        flow.whenEnter(stopped, new ArbitratorStoppedHandler(this, sdk));

        new VoiceSource(sdk, sdk.getCfg().getAudioStream());

        // The flow runs where it is triggered, which is always the session's thread.
        flow.executor(new SyncExecutor());
        flow.start(context);
    }

    @Override
    public void quit() {
        quitting = true;
        if (opusEncoder != null) {
            opusEncoder.destory();
            opusEncoder = null;
        }
    }

    /**
     * Queues the event onto the session's thread; called from any thread.
     */
    @Override
    public void trigger(final ExternalEvents ev, final HashMap<String, Object> args) {
        sdk.getWorkingHandler().post(new Runnable() {
            @Override
            public void run() {
                handle(ev, args == null ? new HashMap<String, Object>() : args);
            }
        });
    }

    void handle(ExternalEvents ev, HashMap<String, Object> args) {
        if (quitting) {
            LogBuffer.ONE.i("Arbitrator", "ignore external event:" + ev);
            return;
        }
        if (ev != ExternalEvents.exVoiceData) {
            LogBuffer.ONE.i("Arbitrator", "to handle external event:" + ev + " in " + context.getState());
        }
        try {
            switch (ArbitratorEventSwitchMap.$SwitchMap$com$altemex$edu$oraleval$sdk$sep15$handlers$Arbitrator$ExternalEvents[ev.ordinal()]) {
                case 1: // exOnlinePrivError_dns
                case 2: // exOnlinePrivError_conn
                case 3: // exOnlinePrivError_other
                    onPrivError(ev, args);
                    break;
                case 4: // exOnlineHttpError
                    onHttpError((SDKError) args.get("error"));
                    break;
                case 5: // exOfflineResult
                    onOfflineResult((String) args.get("result"));
                    break;
                case 6: // exOfflineError
                    onOfflineError(args.get("error"));
                    break;
                case 7: // exOnlinePrivResult
                case 8: // exOnlineHttpResult
                    // StopCallbackRunner reports the message field as the online result with its url
                    // (offline false), and the online-result field as the offline result.
                    context.setErrorMessage((String) args.get("result"));
                    context.setResultText((String) args.get("url"));
                    context.safeTrigger(gotOnlineResult);
                    break;
                case 9: // exVoiceSourceEnd
                    onVoiceEnd((IOralEvalSDK.EndReason) args.get("reason"));
                    break;
                case 10: // exStop
                    finishVoice(IOralEvalSDK.EndReason.UserAction);
                    break;
                case 11: // exVoiceData
                    Integer audioSessionId = (Integer) args.get("audioSessionId");
                    onVoiceData((byte[]) args.get("voiceData"), audioSessionId == null ? 0 : audioSessionId);
                    break;
                case 12: // exVoiceSourceError
                    context.setSdkError((SDKError) args.get("error"));
                    context.safeTrigger(voiceError);
                    break;
                default:
                    LogBuffer.ONE.w("Arbitrator", "unhandled event:" + ev);
            }
        } catch (Exception e) {
            LogBuffer.ONE.e("Arbitrator", "process event " + ev, e);
        }
        if (quitting) {
            quit();
        }
    }

    /**
     * A name or connect failure of the first private-protocol try retries at an IP on port 80,
     * unless that is where it already was; any other failure, or a failure of the retry, switches
     * to HTTP. Words the server does not know end the session: no other server knows them either.
     */
    private void onPrivError(ExternalEvents ev, HashMap<String, Object> args) {
        if (httpStarted) {
            LogBuffer.ONE.w("Arbitrator", "ignore " + ev + " after switching to http");
            return;
        }
        SDKError error = (SDKError) args.get("error");
        boolean retryAtIp = Boolean.TRUE.equals(args.get("dns")) || Boolean.TRUE.equals(args.get("port"));
        ArbitratorEvents event;
        if (error != null && error.category == SDKError.Category.Unknown_word) {
            event = contentError;
        } else if (ip2Tried) {
            event = privErr2;
        } else if (ev == ExternalEvents.exOnlinePrivError_dns && retryAtIp) {
            event = privDNSErr;
        } else if (ev == ExternalEvents.exOnlinePrivError_conn && retryAtIp) {
            event = privConnErr;
        } else {
            event = privErr;
        }
        context.setSdkError(error);
        if (context.safeTrigger(event)) {
            if (event == privDNSErr || event == privConnErr) {
                ip2Tried = true;
            } else if (event == privErr || event == privErr2) {
                httpStarted = true;
            }
        }
    }

    /**
     * HTTP is the last online try: without the offline engine the session ends with the error;
     * with it, its result (or its failure) decides.
     */
    private void onHttpError(SDKError error) {
        context.setSdkError(error);
        if (error != null && error.category == SDKError.Category.Unknown_word) {
            context.safeTrigger(contentError);
            return;
        }
        onlineFailed = true;
        if (!sdk.getCfg().is_useOfflineWhenFailedToConnectToServer()) {
            context.safeTrigger(httpErr);
        } else if (offlineFailed) {
            context.safeTrigger(offlineAndOnlineAllError);
        } else if (!TextUtils.isEmpty(context.getOnlineResult())) {
            context.safeTrigger(gotOfflineResult);
        } else {
            LogBuffer.ONE.w("Arbitrator", "online failed, the offline result will be used");
        }
    }

    private void onOfflineResult(String result) {
        // an empty result comes after an exOfflineError, which has said what went wrong
        if (TextUtils.isEmpty(result)) {
            return;
        }
        context.setOnlineResult(result);
        if (onlineFailed) {
            context.safeTrigger(gotOfflineResult);
        }
    }

    private void onOfflineError(Object error) {
        offlineFailed = true;
        context.setOfflineError(error instanceof IOralEvalSDK.OfflineSDKError
                ? (IOralEvalSDK.OfflineSDKError) error : IOralEvalSDK.OfflineSDKError.UNKNOWN);
        if (onlineFailed) {
            context.safeTrigger(offlineAndOnlineAllError);
        }
    }

    private void onVoiceData(byte[] pcm, int audioSessionId) {
        IOralEvalSDK.ICallback cb = sdk.cb();
        if (!started) {
            started = true;
            cb.onStart(sdk, audioSessionId);
        }
        Store.THIS.pcm.add(pcm);
        for (byte[] pack : opusEncoder.encode(pcm, pcm.length)) {
            Store.THIS.opus.add(pack);
        }
        cb.onVolume(sdk, Utils.volume(pcm, pcm.length));
        if (context.isMp3Enabled()) {
            byte[] mp3 = context.encodeMp3(pcm);
            if (mp3 != null && mp3.length > 0) {
                cb.onAudioData(sdk, mp3, 0, mp3.length);
            }
        } else {
            cb.onAudioData(sdk, pcm, 0, pcm.length);
        }
    }

    private void onVoiceEnd(IOralEvalSDK.EndReason reason) {
        if (context.isMp3Enabled()) {
            byte[] mp3 = context.flushMp3();
            if (mp3.length > 0) {
                sdk.cb().onAudioData(sdk, mp3, 0, mp3.length);
            }
        }
        finishVoice(reason);
    }

    /**
     * The first end of the voice (user stop or the source's own end) sets the end reason and
     * moves to waittingResult; later ones change nothing.
     */
    private void finishVoice(IOralEvalSDK.EndReason reason) {
        if (context.isFinished()) {
            return;
        }
        context.setFinished(true);
        if (reason != null) {
            context.setEndReason(reason);
        }
        context.safeTrigger(stop);
    }
}
