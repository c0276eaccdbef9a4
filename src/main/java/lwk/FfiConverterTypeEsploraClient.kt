package lwk

import com.sun.jna.Pointer

/**
 * EsploraClient travels as an 8-byte pointer; read and write must both use a Long so the buffer
 * offsets stay in step.
 */
public object FfiConverterTypeEsploraClient: FfiConverter<EsploraClient, Pointer> {
    override fun lower(value: EsploraClient): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): EsploraClient = EsploraClient(value)

    override fun read(buf: ByteBuffer): EsploraClient {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    // The Rust code always writes pointers as 8 bytes.
    override fun allocationSize(value: EsploraClient) = 8.toULong()

    override fun write(value: EsploraClient, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
