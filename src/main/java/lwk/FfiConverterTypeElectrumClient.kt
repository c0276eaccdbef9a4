package lwk

import com.sun.jna.Pointer

/**
 * Passes ElectrumClient across the boundary as a raw pointer; lift wraps a received pointer, lower
 * hands Rust the one from uniffiClonePointer.
 */
public object FfiConverterTypeElectrumClient: FfiConverter<ElectrumClient, Pointer> {
    override fun lower(value: ElectrumClient): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): ElectrumClient = ElectrumClient(value)

    override fun read(buf: ByteBuffer): ElectrumClient {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    // The Rust code always writes pointers as 8 bytes.
    override fun allocationSize(value: ElectrumClient) = 8.toULong()

    override fun write(value: ElectrumClient, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
