/*
 * Runnable that OralEvalSdk posts so that the Arbitrator is constructed on the SDK's background
 * handler thread.
 */
package unnamed;

import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;

class ArbitratorStarter implements Runnable
{

	final OralEvalSdk sdk;

	ArbitratorStarter(OralEvalSdk oralEvalSdk)
	{
		sdk = oralEvalSdk;
	}

	@Override
	public void run()
	{
		new Arbitrator(this.sdk);
	}
}
