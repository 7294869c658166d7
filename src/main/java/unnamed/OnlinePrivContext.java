/*
 * Holds the network state for one evaluation session driven by a state machine. The constructor
 * fills the address map at once for dotted hosts, or later from a background DnsResolveTask.
 * openChannel starts a non-blocking connect to the first address, and completeConnect must then
 * return true before any send or read. sendStart writes the start request and derives the wait and
 * timeout limits; sendVoiceData streams stored opus packets in frames; resetSend followed by
 * sendStop writes the stop request. readResponse and readResponseAndClear assemble an 8-byte head
 * and a sized body across calls. The error, result, done and url fields carry the outcome to the
 * state handlers.
 */
package unnamed;

import au.com.ds.ef.StatefulContext;

import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Attribute;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Request;
import com.altemex.edu.oraleval.sdk.sep15.privprotocol.Response;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.SDKErrorException;
import com.altemex.edu.oraleval.sdk.sep15.utils.Store;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;
import java.nio.channels.SocketChannel;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class OnlinePrivContext extends StatefulContext {
    public OnlinePrivContext(String host, int port) {
        super("cOnlinePriv");
        needsResolve = !ipPattern.matcher(host).matches();
        if (!needsResolve) {
            // With a dotted host hasAddresses is true at once; for a name the map stays empty
            // until the resolver thread stores an entry, and it stays empty if that thread fails.
            addresses.put(host, new InetSocketAddress(host, port));
        } else {
            // resolve the host name off the calling thread
            new Thread(new DnsResolveTask(this, host, port)).start();
        }
    }

    /**
     * Makes one non-blocking write and returns true only when position has reached limit. On
     * false, callers keep the same buffer and call again later to send the rest.
     */
    public static boolean writeBuffer(ByteChannel channel, ByteBuffer buffer) throws IOException {
        int wrote = channel.write(buffer);
        if (wrote > 0) {
            LogBuffer.ONE.i("OnlinePriv", "wrote " + wrote + " bytes to network as required " + buffer.limit());
        }
        return buffer.limit() == buffer.position();
    }

    public SDKError getError() {
        return error;
    }

    /**
     * The head is filled first. Once its 8 bytes are in, setHead runs and the body buffer is sized
     * from response.BodyLen; the body is then read across as many calls as needed. Null means only
     * that no exception occurred, not that the message is complete. Neither buffer is reset
     * afterwards. I/O failures map to code -6.
     */
    SDKError readResponse(Response response) {
        try {
            if (readBuffer(channel, headBuffer)) {
                response.setHead(headBuffer.array());
                if (bodyBuffer == null) {
                    bodyBuffer = ByteBuffer.wrap(new byte[response.BodyLen]);
                }
                if (readBuffer(channel, bodyBuffer)) {
                    response.setBody(bodyBuffer.array());
                }
            }
            return null;
        } catch (Exception e) {
            return new SDKError(SDKError.Category.Network, -6, e);
        }
    }

    /**
     * Code 12 carries audioAlias, or userId when the alias is null. The start request must go out
     * in one write: a partial write is reported as error -2 rather than resumed.
     */
    SDKError sendStart(String sessionId, String userId, String audioAlias, String protocolVersion, String audioTag, String refText, String languageCode) {
        Set<Attribute> attributes = new HashSet<>(10);
        attributes.add(new Attribute(2, "opus"));
        attributes.add(new Attribute(19, sessionId));
        attributes.add(new Attribute(18, userId));
        if (audioAlias != null) {
            attributes.add(new Attribute(12, audioAlias));
        } else {
            attributes.add(new Attribute(12, userId));
        }
        attributes.add(new Attribute(29, "1"));
        attributes.add(new Attribute(24, refText));
        attributes.add(new Attribute(25, languageCode));
        attributes.add(new Attribute(28, protocolVersion));
        for (Attribute attr : attributes) {
            LogBuffer.ONE.i("OnlinePriv", String.format("%x:%s", Integer.valueOf(attr.Code), attr.Value));
        }
        // added after logging, so it is not written to the log
        attributes.add(new Attribute(13, audioTag));
        try {
            byte[] startBuf = new Request(1, attributes).ToBytes();
            int wrote = channel.write(ByteBuffer.wrap(startBuf));
            if (wrote != startBuf.length) {
                return new SDKError(SDKError.Category.Network, -2, new RuntimeException("short write for start:" + wrote));
            }
        } catch (Exception e) {
            return new SDKError(SDKError.Category.Network, -2, e);
        }
        // longer texts get more time
        int wait = (10 + (refText.length() - 1)) / 10 * 500;
        // maxWaitMs only ever grows, so a short text never lowers it below 1000 or below a value
        // set earlier.
        if (wait > maxWaitMs) {
            maxWaitMs = wait;
        }
        timeoutMs = (10 + (refText.length() - 1)) / 10 * 1000;
        return null;
    }

    public void setError(SDKError error) {
        this.error = error;
    }

    void setResult(String result) {
        this.result = result;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    boolean exceedsMaxWait(int waitMs) {
        return waitMs > maxWaitMs;
    }

    /**
     * Same steps as readResponse, but after a complete body it clears the head and drops the body
     * buffer. The next call therefore starts a fresh message with a body sized from its own head.
     * I/O failures map to code -5.
     */
    SDKError readResponseAndClear(Response response) {
        try {
            if (readBuffer(channel, headBuffer)) {
                response.setHead(headBuffer.array());
                if (bodyBuffer == null) {
                    bodyBuffer = ByteBuffer.wrap(new byte[response.BodyLen]);
                }
                if (readBuffer(channel, bodyBuffer)) {
                    response.setBody(bodyBuffer.array());
                    headBuffer.clear();
                    bodyBuffer = null;
                }
            }
            return null;
        } catch (Exception e) {
            return new SDKError(SDKError.Category.Network, -5, e);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    boolean hasAddresses() {
        return addresses.size() > 0;
    }

    boolean exceedsTimeout(int timeOut) {
        return timeOut > timeoutMs;
    }

    /**
     * Makes one non-blocking read. It returns true only when the buffer is full, so a read of -1
     * at end of stream returns false unless the buffer was already full.
     */
    public boolean readBuffer(ByteChannel channel, ByteBuffer buffer) throws IOException {
        int read = channel.read(buffer);
        if (read > 0) {
            LogBuffer.ONE.i("OnlinePriv", "read " + read + " bytes from network");
        }
        return buffer.limit() == buffer.position();
    }

    /**
     * A frame left half-written by an earlier call is finished first. New frames are built only
     * while the previous one went out completely, so the loop stops at the first partial write and
     * resumes on the next call. sentPackIndex carries progress across calls.
     */
    SDKError sendVoiceData() {
        try {
            if (!sendComplete) {
                sendComplete = writeBuffer(channel, sendBuffer);
            }
            while (sendComplete && sentPackIndex < Store.THIS.opus.packCount()) {
                // Caps the opus payload of one frame within the 1200-byte buffer. Example with
                // 400-byte packets: 1182 goes to 782, then to 382, and the third packet (400 >=
                // 382) waits for the next frame. A packet exactly equal to the remaining space is
                // also deferred.
                int remainSpace = 1182;
                sendBuffer.clear();
                Request.putVoiceHeadButLeaveBodyLengthUnknown(sendBuffer);
                while (sentPackIndex < Store.THIS.opus.packCount()) {
                    byte[] opusPack = Store.THIS.opus.get(sentPackIndex, Store.Consumer.onlinePriv);
                    if (remainSpace <= opusPack.length) {
                        break;
                    }
                    sendBuffer.put(opusPack);
                    remainSpace -= opusPack.length;
                    sentPackIndex++;
                }
                Request.putVoiceTail(sendBuffer);
                Request.setFinalBodyLen(sendBuffer);
                sendBuffer.flip();
                sendComplete = writeBuffer(channel, sendBuffer);
            }
            return null;
        } catch (Exception e) {
            return new SDKError(SDKError.Category.Network, -3, e);
        }
    }

    /**
     * Prepares for sendStop: false forces sendStop to write, and the null buffer makes it build
     * the stop request.
     */
    void resetSend() {
        sendComplete = false;
        sendBuffer = null;
    }

    /**
     * The stop request is built once. Repeated calls keep writing the same buffer until it is
     * empty and then return true. Later calls return true without writing. Failures are thrown as
     * code -4.
     */
    boolean sendStop() throws SDKErrorException {
        if (!sendComplete) {
            try {
                if (sendBuffer == null) {
                    Request stopReq = new Request(16, new HashSet());
                    sendBuffer = ByteBuffer.wrap(stopReq.ToBytes());
                }
                int wrote = channel.write(sendBuffer);
                if (sendBuffer.hasRemaining()) {
                    LogBuffer.ONE.w("OnlinePriv", "short wrote for stop:" + wrote);
                    sendComplete = false;
                } else {
                    sendComplete = true;
                }
            } catch (Exception e) {
                throw new SDKErrorException(new SDKError(SDKError.Category.Network, -4, e));
            }
        }
        return sendComplete;
    }

    /**
     * Returns as soon as the connect has started; completeConnect reports when it finishes. If no
     * address is known yet, the channel is opened but no connect is issued.
     */
    SDKError openChannel() {
        try {
            channel = SocketChannel.open();
            channel.configureBlocking(false);
            // connect to the first known address only
            Iterator<SocketAddress> iterator = addresses.values().iterator();
            if (iterator.hasNext()) {
                SocketAddress address = iterator.next();
                channel.connect(address);
            }
            return null;
        } catch (Exception e) {
            return new SDKError(SDKError.Category.Network, -1, e);
        }
    }

    boolean completeConnect() throws IOException {
        return channel.finishConnect();
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Close errors are ignored, and nulling the channel makes repeated calls do nothing.
     */
    public void closeChannel() {
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception ignored) {
            }
            channel = null;
        }
    }

    String getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    int maxWaitMs = 1000;
    // hosts that look like a dotted address are used without a DNS lookup
    static Pattern ipPattern = Pattern.compile("([0-9.]+){4}");
    SocketChannel channel;
    /**
     * Holds one voice frame; sendStop replaces it with a buffer wrapping the stop request.
     */
    ByteBuffer sendBuffer = ByteBuffer.allocate(1200);
    ByteBuffer bodyBuffer = null;
    ByteBuffer headBuffer = ByteBuffer.wrap(new byte[8]);
    /**
     * Starts true so the first sendVoiceData call builds a frame instead of writing the empty
     * 1200-byte buffer.
     */
    boolean sendComplete = true;
    /**
     * Index of the next opus packet to take from the store, starting at 0.
     */
    int sentPackIndex;
    /**
     * Zero until sendStart sets it from the reference text.
     */
    int timeoutMs;
    final boolean needsResolve;
    SDKError error;
    private boolean done;
    private String result;
    /**
     * Concurrent because the resolver thread writes it while the state machine thread reads it.
     */
    final ConcurrentHashMap<String, SocketAddress> addresses = new ConcurrentHashMap<>(1);
    private String url;
}
