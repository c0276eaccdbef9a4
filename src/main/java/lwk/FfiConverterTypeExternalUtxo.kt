package lwk

import com.sun.jna.Pointer

/**
 * ExternalUtxo crosses as a pointer; lift builds a new wrapper around whatever pointer it
 * receives, and lower gives Rust the uniffiClonePointer result.
 */
public object FfiConverterTypeExternalUtxo: FfiConverter<ExternalUtxo, Pointer> {
    override fun lower(value: ExternalUtxo): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): ExternalUtxo = ExternalUtxo(value)

    override fun read(buf: ByteBuffer): ExternalUtxo {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    // The Rust code always writes pointers as 8 bytes.
    override fun allocationSize(value: ExternalUtxo) = 8.toULong()

    override fun write(value: ExternalUtxo, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
