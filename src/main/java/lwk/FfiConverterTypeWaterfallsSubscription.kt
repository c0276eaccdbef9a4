/*
 * Passes WaterfallsSubscription handles to and from native code as bare pointers. In a buffer each
 * handle takes a fixed 8 bytes: write stores the long form of lower's pointer, and read turns that
 * long back into a pointer and wraps it through lift.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWaterfallsSubscription: FfiConverter<WaterfallsSubscription, Pointer> {
    override fun lower(value: WaterfallsSubscription): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): WaterfallsSubscription {
        return WaterfallsSubscription(value)
    }

    override fun read(buf: ByteBuffer): WaterfallsSubscription {
        // Pointers are read as 8-byte longs.
        return lift((buf.getLong().toPointer()))
    }

    override fun allocationSize(value: WaterfallsSubscription) = 8UL

    override fun write(value: WaterfallsSubscription, buf: ByteBuffer) {
        // Pointers are written as 8-byte longs.
        buf.putLong(lower(value).toLong())
    }
}
