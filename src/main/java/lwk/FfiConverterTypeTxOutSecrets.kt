package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeTxOutSecrets: FfiConverter<TxOutSecrets, Pointer> {
    /**
     * The secrets stay on the native side. Only a cloned 8-byte handle to them crosses the
     * boundary.
     */
    override fun lower(value: TxOutSecrets): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): TxOutSecrets {
        return TxOutSecrets(value)
    }

    override fun read(buf: ByteBuffer): TxOutSecrets {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: TxOutSecrets) = 8UL

    override fun write(value: TxOutSecrets, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
