package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeSwapList: FfiConverter<SwapList, Pointer> {
    override fun lower(value: SwapList): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): SwapList {
        return SwapList(value)
    }

    override fun read(buf: ByteBuffer): SwapList {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: SwapList) = 8UL

    /**
     * Lowers first, cloning the handle, then writes that clone as the 8-byte Long that read
     * expects.
     */
    override fun write(value: SwapList, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
