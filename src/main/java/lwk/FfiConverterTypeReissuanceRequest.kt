package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeReissuanceRequest: FfiConverter<ReissuanceRequest, Pointer> {
    override fun lower(value: ReissuanceRequest): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): ReissuanceRequest {
        return ReissuanceRequest(value)
    }

    override fun read(buf: ByteBuffer): ReissuanceRequest {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 bytes, matching the single putLong in write and getLong in read. Keep all three
     * in step.
     */
    override fun allocationSize(value: ReissuanceRequest) = 8UL

    override fun write(value: ReissuanceRequest, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
