package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeTxid: FfiConverter<Txid, Pointer> {
    override fun lower(value: Txid): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Txid {
        return Txid(value)
    }

    override fun read(buf: ByteBuffer): Txid {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Txid is sent as a handle, not as its bytes, so the size is 8 regardless of value.
     */
    override fun allocationSize(value: Txid) = 8UL

    override fun write(value: Txid, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
