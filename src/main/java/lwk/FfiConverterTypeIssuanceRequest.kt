package lwk

import com.sun.jna.Pointer

/**
 * IssuanceRequest is passed by pointer; write stores the result of lower, so each write asks
 * uniffiClonePointer for the pointer again.
 */
public object FfiConverterTypeIssuanceRequest: FfiConverter<IssuanceRequest, Pointer> {
    override fun lower(value: IssuanceRequest): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): IssuanceRequest = IssuanceRequest(value)

    override fun read(buf: ByteBuffer): IssuanceRequest {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    // The Rust code always writes pointers as 8 bytes.
    override fun allocationSize(value: IssuanceRequest) = 8.toULong()

    override fun write(value: IssuanceRequest, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
