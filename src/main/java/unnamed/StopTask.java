/*
 * Runnable that OralEvalSdk.stop posts to the SDK thread. If an arbitrator exists, it fires the
 * external stop event, and it logs any exception instead of throwing it.
 */
package unnamed;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

class StopTask implements Runnable
{

	final OralEvalSdk sdk;

	StopTask(OralEvalSdk oralEvalSdk)
	{
		sdk = oralEvalSdk;
	}

	@Override
	public void run()
	{
		try {
			if (Arbitrator.THIS != null) {
				Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exStop, null);
			}
		} catch (Exception e) {
			LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
		}
	}
}
