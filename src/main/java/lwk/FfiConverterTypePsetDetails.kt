package lwk

import com.sun.jna.Pointer

/**
 * Converts PsetDetails by handle: lowering clones it, and lifting wraps a handle received from
 * native code.
 */
public object FfiConverterTypePsetDetails: FfiConverter<PsetDetails, Pointer> {
    override fun lower(value: PsetDetails): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): PsetDetails {
        return PsetDetails(value)
    }

    override fun read(buf: ByteBuffer): PsetDetails {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: PsetDetails) = 8UL

    override fun write(value: PsetDetails, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
