/*
 * Encodes a nullable WebHook with a one-byte tag: 0 for null, or 1 followed by the
 * FfiConverterTypeWebHook bytes.
 */
package lwk

public object FfiConverterOptionalTypeWebHook: FfiConverterRustBuffer<WebHook?> {
    override fun read(buf: ByteBuffer): WebHook? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeWebHook.read(buf)
    }

    override fun allocationSize(value: WebHook?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeWebHook.allocationSize(value)
        }
    }

    override fun write(value: WebHook?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // Keeps the order read expects: tag first, then the WebHook bytes.
            buf.put(1)
            FfiConverterTypeWebHook.write(value, buf)
        }
    }
}
