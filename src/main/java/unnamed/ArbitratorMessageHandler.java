/*
 * Turns messages arriving on the arbitrator's handler into state-machine events: code 1 fires the
 * stop event, code 2 asks the context for the result, and any other code is only logged. Nothing
 * is triggered once the arbitrator is quitting.
 */
package unnamed;

import android.os.Message;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class ArbitratorMessageHandler implements MessageProcessor
{

	final Arbitrator arbitrator;

	public ArbitratorMessageHandler(Arbitrator arbitrator)
	{
		this.arbitrator = arbitrator;
	}

	/** {@inheritDoc}
	 * <br>集中对消息进行处理, 首先判断Handler实例的状态d
	 * <br>然后将Event对状态机进行触发. */  
	@Override
    public void handleMessage(Message msg)
    {
        // While arbitrator.quitting is set, late messages are only logged and dropped. They trigger no
        // events.
        if (this.arbitrator.quitting) {
        	LogBuffer.ONE.w("Arbitrator", "received message " + msg.what + " after handler stopped");
    		return;
    	}

		// An Exception thrown by a triggered transition is logged here rather than propagated to
		// the looper thread.
		try {
    		switch (msg.what) {
			case 1:
				this.arbitrator.context.trigger(ArbitratorEvents.stop);
				break;
				
			case 2:
				this.arbitrator.context.triggerGetResult();
				break;
				
				default:
				LogBuffer.ONE.e("Arbitrator", "unknown msg " + msg.what);
				break;
    		}
		} catch (Exception e) {
			LogBuffer.ONE.e("Arbitrator", "process message " + msg.what, e);
		}

    }

}
