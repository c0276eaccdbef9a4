package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypeDerivationPath: FfiConverter<DerivationPath, Pointer> {
    override fun lower(value: DerivationPath): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): DerivationPath {
        return DerivationPath(value)
    }

    override fun read(buf: ByteBuffer): DerivationPath {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, matching the long written below, whatever path it refers to.
     */
    override fun allocationSize(value: DerivationPath) = 8UL

    override fun write(value: DerivationPath, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
