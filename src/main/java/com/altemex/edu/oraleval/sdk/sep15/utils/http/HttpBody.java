/*
 * Streams a multipart/form-data request body in three sections without buffering the audio. The
 * first is a prebuilt header holding the text and mode fields and the voice part's headers. The
 * second is the caller's voice stream, passed through as it is read, and the third is a prebuilt
 * closing boundary. read picks the section from totalRead compared with headerLength and from
 * whether voiceStream is still non-null. Mark, reset and skip are refused, so the body is read
 * once from front to back.
 */
package com.altemex.edu.oraleval.sdk.sep15.utils.http;

import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 实现multipart/form-data格式拼装
 */
public class HttpBody extends InputStream {

    /**
     * Line terminator the multipart format puts after each header line and around each boundary.
     */
    static final String CRLF = new String(new byte[] { (byte) 0x0D, (byte) 0x0A });

    /**
     * Set to null once the voice data ends or close runs; null marks the voice section as
     * finished.
     */
    private InputStream voiceStream;
    private final ByteArrayInputStream headerStream;
    private final ByteArrayInputStream trailerStream;
    private final String boundary;
    private final String boundaryLine;
    private final long headerLength;
    private final long trailerLength;
    /**
     * Bytes handed out across all sections; only positive read results are added.
     */
    private long totalRead;
    private long voiceBytesRead = 0L;

    public HttpBody(final String boundary, final String text, final String mode,
            final InputStream voiceStream) {
        this.voiceStream = voiceStream;
        this.boundary = boundary;
        // Begins with the line break, so each boundary also ends the previous field's value, which
        // appendFormField leaves unterminated; for boundary abc this line is 2 + 2 + 3 + 2 = 9
        // bytes.
        boundaryLine = CRLF + "--" + this.boundary + CRLF;

        final StringBuilder headerStringBuilder = new StringBuilder();
        this.appendFormField(headerStringBuilder, "text", text);
        this.appendFormField(headerStringBuilder, "mode", mode);
        headerStringBuilder.append(this.boundaryLine)
                .append("Content-Disposition: form-data; name=\"voice\"; filename=\"opus.bin\"")
                .append(CRLF).append("Content-Type: application/octet-stream").append(CRLF)
                .append(CRLF); // final header

        final byte[] headerBytes = headerStringBuilder.toString().getBytes();
        headerLength = headerBytes.length;
        headerStream = new ByteArrayInputStream(headerBytes);

        // For boundary abc the closing delimiter is 2 + 7 + 2 = 11 bytes.
        final byte[] trailerBytes = (CRLF + "--" + this.boundary + "--" + CRLF).getBytes();
        trailerStream = new ByteArrayInputStream(trailerBytes);
        trailerLength = trailerBytes.length;

        totalRead = 0L;
    }

    private void appendFormField(final StringBuilder builder, final String key, final String value) {
        builder.append(boundaryLine);
        builder.append("Content-Disposition: form-data; name=\"");
        builder.append(key);
        builder.append("\"");
        builder.append(CRLF);
        builder.append(CRLF);
        builder.append(value);
    }

    @Override
    public int available() throws IOException {
        if (totalRead < headerLength) {
            return headerStream.available();
        }
        if (voiceStream != null) {
            return voiceStream.available();
        }
        // Reached only after the voice stream is gone; reports what remains of the trailer.
        if (totalRead <= headerLength + voiceBytesRead + trailerLength) {
            return trailerStream.available();
        }
        return 0;
    }

    @Override
    public void close() throws IOException {
        // Only the voice stream needs closing because header and trailer are in-memory arrays;
        // after close, reads past the header go straight to the trailer.
        if (null != voiceStream) {
            voiceStream.close();
            voiceStream = null;
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        // NOOP
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        // Routes through the bulk read so the section switching lives in one place; the mask turns
        // the signed byte into 0 to 255, and -1 passes through unchanged.
        final byte[] buffer = new byte[1];
        final int result = read(buffer, 0, 1);
        return 1 == result ? (buffer[0] & 0xFF) : result;
    }

    @Override
    public int read(final byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int limit) throws IOException {
        int result = -1;
        // Each call serves one section only: the header stream returns at most its remaining
        // bytes, so header and voice bytes never share a buffer in one call.
        if (totalRead < headerLength) {
            result = headerStream.read(buffer, offset, limit);
            LogBuffer.ONE.i(HttpBody.class.getSimpleName(), "read " + result + "@" + limit + " before voice");
        } else if (voiceStream != null) {
            result = voiceStream.read(buffer, offset, limit);
            // Zero and -1 from the voice stream both end it; the trailer is read in the same call
            // so the caller sees no end of stream before the closing boundary.
            if (result <= 0) {
                voiceStream.close();
                voiceStream = null;

                result = trailerStream.read(buffer, offset, limit);
                LogBuffer.ONE.i(HttpBody.class.getSimpleName(), "read " + result + "@" + limit + " after voice");
            }else{
                LogBuffer.ONE.i(HttpBody.class.getSimpleName(), "read " + result + "@" + limit + " in voice");
                this.voiceBytesRead += result;
            }
        } else {
            result = trailerStream.read(buffer, offset, limit);
            LogBuffer.ONE.i(HttpBody.class.getSimpleName(), "read " + result + "@" + limit + " after voice");
        }
        if (result > 0) {
            totalRead += result;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        throw new IOException("not supported reset");
    }

    @Override
    public long skip(long byteCount) throws IOException {
        throw new IOException("not supported skip");
    }

}
