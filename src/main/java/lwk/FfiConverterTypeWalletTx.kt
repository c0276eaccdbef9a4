package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWalletTx: FfiConverter<WalletTx, Pointer> {
    /**
     * Passes a cloned handle, so native code and this WalletTx each hold their own reference.
     */
    override fun lower(value: WalletTx): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): WalletTx {
        return WalletTx(value)
    }

    override fun read(buf: ByteBuffer): WalletTx {
        // Pointers are read as 8-byte longs.
        return lift((buf.getLong().toPointer()))
    }

    override fun allocationSize(value: WalletTx) = 8UL

    override fun write(value: WalletTx, buf: ByteBuffer) {
        // Pointers are written as 8-byte longs.
        buf.putLong(lower(value).toLong())
    }
}
