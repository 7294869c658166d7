/*
 * Handler bound to a given looper that hands every message to its MessageProcessor, letting
 * OralEvalSdk.newHandler attach processing logic to the SDK thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;

class SdkHandler extends Handler
{
	final OralEvalSdk sdk;
	final MessageProcessor processor;

	SdkHandler(OralEvalSdk sdk, Looper looper, MessageProcessor processor)
	{
		super(looper);
		this.sdk = sdk;
		this.processor = processor;
	}

	@Override
	public void handleMessage(Message msg)
	{
		this.processor.handleMessage(msg);
	}
}
