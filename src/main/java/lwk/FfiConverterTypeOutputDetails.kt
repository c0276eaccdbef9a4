package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypeOutputDetails: FfiConverter<OutputDetails, Pointer> {
    override fun lower(value: OutputDetails): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): OutputDetails {
        return OutputDetails(value)
    }

    override fun read(buf: ByteBuffer): OutputDetails {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, matching the long written below, whatever details it refers to.
     */
    override fun allocationSize(value: OutputDetails) = 8UL

    override fun write(value: OutputDetails, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
