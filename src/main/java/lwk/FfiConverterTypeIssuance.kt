package lwk

import com.sun.jna.Pointer

/**
 * Issuance is handled by pointer; each lift creates a fresh Issuance wrapper, even for a pointer
 * seen before.
 */
public object FfiConverterTypeIssuance: FfiConverter<Issuance, Pointer> {
    override fun lower(value: Issuance): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Issuance = Issuance(value)

    override fun read(buf: ByteBuffer): Issuance {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    // The Rust code always writes pointers as 8 bytes.
    override fun allocationSize(value: Issuance) = 8.toULong()

    override fun write(value: Issuance, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
