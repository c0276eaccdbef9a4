package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypePreparePayResponse: FfiConverter<PreparePayResponse, Pointer> {
    override fun lower(value: PreparePayResponse): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): PreparePayResponse {
        return PreparePayResponse(value)
    }

    override fun read(buf: ByteBuffer): PreparePayResponse {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, matching the long written below, whatever response it refers to.
     */
    override fun allocationSize(value: PreparePayResponse) = 8UL

    override fun write(value: PreparePayResponse, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
