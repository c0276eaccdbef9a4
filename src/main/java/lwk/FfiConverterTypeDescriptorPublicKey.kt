package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypeDescriptorPublicKey: FfiConverter<DescriptorPublicKey, Pointer> {
    override fun lower(value: DescriptorPublicKey): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): DescriptorPublicKey {
        return DescriptorPublicKey(value)
    }

    override fun read(buf: ByteBuffer): DescriptorPublicKey {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, matching the long written below, whatever key the pointer refers to.
     */
    override fun allocationSize(value: DescriptorPublicKey) = 8UL

    override fun write(value: DescriptorPublicKey, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
