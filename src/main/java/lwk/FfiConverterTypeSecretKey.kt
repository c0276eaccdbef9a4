package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeSecretKey: FfiConverter<SecretKey, Pointer> {
    /**
     * Hands out a clone of the key's handle. The key itself stays behind the handle and is not
     * copied here.
     */
    override fun lower(value: SecretKey): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): SecretKey {
        return SecretKey(value)
    }

    override fun read(buf: ByteBuffer): SecretKey {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: SecretKey) = 8UL

    override fun write(value: SecretKey, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
