/*
 * Moves WaterfallsClient handles across the native boundary: lower hands out the pointer from
 * uniffiClonePointer, lift wraps a pointer in a new WaterfallsClient, and read and write go
 * through these two with the pointer stored as a long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeWaterfallsClient: FfiConverter<WaterfallsClient, Pointer> {
    override fun lower(value: WaterfallsClient): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): WaterfallsClient {
        return WaterfallsClient(value)
    }

    override fun read(buf: ByteBuffer): WaterfallsClient {
        // Pointers are read as 8-byte longs.
        return lift((buf.getLong().toPointer()))
    }

    override fun allocationSize(value: WaterfallsClient) = 8UL

    override fun write(value: WaterfallsClient, buf: ByteBuffer) {
        // Pointers are written as 8-byte longs.
        buf.putLong(lower(value).toLong())
    }
}
