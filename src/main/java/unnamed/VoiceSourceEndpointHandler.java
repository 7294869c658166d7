/*
 * On entering the endpoint state, opens the context on the PCM stream and fires initOk, or stores
 * the error and fires initFail. When the SDK configuration enables VAD, it then builds a VAD from
 * the configured before and after times.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;
import au.com.ds.ef.call.ContextHandler;
import au.com.ds.ef.err.LogicViolationError;

import cn.yunzhisheng.oraleval.sdk.OpusEncoder;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.io.InputStream;

public class VoiceSourceEndpointHandler implements ContextHandler {
    final InputStream pcmStream;
    final VoiceSource source;
    final ISDK sdk;

    public VoiceSourceEndpointHandler(VoiceSource source, InputStream pcmStream, ISDK sdk) {
        this.source = source;
        this.pcmStream = pcmStream;
        this.sdk = sdk;
    }

    public void onEndpoint(VoiceSourceContext context) throws LogicViolationError, OpusEncoder.VADInitFailException {
        LogBuffer.ONE.d("VoiceSource", "SM>>" + VoiceSource.States.endpoint.toString());
        SDKError err = context.open(pcmStream);
        if (err != null) {
            context.error = err;
            context.trigger(VoiceSource.Events.initFail);
        } else {
            context.trigger(VoiceSource.Events.initOk);
        }
        // This runs whatever the open outcome. With VAD disabled, source.vad is not touched here,
        // and the reading handler runs VAD only when source.vad is non-null.
        if (this.sdk.getCfg().isVadEnable()) {
            this.source.vad = new OpusEncoder.VAD(this.sdk.getCfg().getVadBeforeMs(), this.sdk.getCfg().getVadAfterMs());
        }
    }

    @Override
    public void call(StatefulContext context) throws LogicViolationError, OpusEncoder.VADInitFailException {
        onEndpoint((VoiceSourceContext) context);
    }
}
