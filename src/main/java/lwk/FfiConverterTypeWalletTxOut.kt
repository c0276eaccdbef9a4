/*
 * Converts WalletTxOut objects to and from their native pointer, either directly (lower and lift)
 * or packed into a buffer as one 8-byte long (write and read).
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWalletTxOut: FfiConverter<WalletTxOut, Pointer> {
    override fun lower(value: WalletTxOut): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): WalletTxOut {
        return WalletTxOut(value)
    }

    override fun read(buf: ByteBuffer): WalletTxOut {
        // Pointers are read as 8-byte longs.
        return lift((buf.getLong().toPointer()))
    }

    /**
     * The size is fixed at 8 because write always stores exactly one long, whatever the object
     * holds.
     */
    override fun allocationSize(value: WalletTxOut) = 8UL

    override fun write(value: WalletTxOut, buf: ByteBuffer) {
        // Pointers are written as 8-byte longs.
        buf.putLong(lower(value).toLong())
    }
}
