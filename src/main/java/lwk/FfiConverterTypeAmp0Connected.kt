/*
 * Maps Amp0Connected to a native pointer and back, and lift wraps the pointer in a new
 * Amp0Connected.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0Connected: FfiConverter<Amp0Connected, Pointer> {
    override fun lower(value: Amp0Connected): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Amp0Connected {
        return Amp0Connected(value)
    }

    override fun read(buf: ByteBuffer): Amp0Connected {
        return lift(toPointer(buf.getLong()))
    }

    override fun allocationSize(value: Amp0Connected) = 8UL

    /**
     * Writes exactly 8 bytes, matching allocationSize.
     */
    override fun write(value: Amp0Connected, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
