/*
 * Builds an InetSocketAddress for the host and port on whichever thread runs it and stores it in
 * the context's address map under the host; any exception is only logged, and the map is left
 * unchanged.
 */
package unnamed;

import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.net.InetSocketAddress;

class DnsResolveTask implements Runnable {
    DnsResolveTask(OnlinePrivContext context, String host, int port) {
        this.context = context;
        this.host = host;
        this.port = port;
    }

    @Override
    public void run() {
        try {
            context.addresses.put(host, new InetSocketAddress(host, port));
        } catch (Exception e) {
            LogBuffer.ONE.e("OnlinePriv", "resolve dns", e);
        }
    }

    final String host;
    final int port;
    final OnlinePrivContext context;
}
