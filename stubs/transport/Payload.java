// Stand-in for datatransport's EncodedPayload: the encoding and the bytes.
package transport;

import encoding.PayloadEncoding;

public final class Payload {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public Payload(PayloadEncoding encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
