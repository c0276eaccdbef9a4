package lwk

import com.sun.jna.Pointer

/**
 * The object crosses inside buffers as its raw pointer, stored as one long.
 */
public object FfiConverterTypeBitcoinAddress: FfiConverter<BitcoinAddress, Pointer> {
    override fun lower(value: BitcoinAddress): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): BitcoinAddress {
        return BitcoinAddress(value)
    }

    override fun read(buf: ByteBuffer): BitcoinAddress {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, matching the long written below, whatever address it refers to.
     */
    override fun allocationSize(value: BitcoinAddress) = 8UL

    override fun write(value: BitcoinAddress, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
