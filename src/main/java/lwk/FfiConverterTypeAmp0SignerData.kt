/*
 * Converts Amp0SignerData to and from a pointer, wrapping each lifted pointer in a new instance.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeAmp0SignerData : FfiConverter<Amp0SignerData, Pointer> {
    override fun lower(value: Amp0SignerData): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Amp0SignerData = Amp0SignerData(value)

    override fun read(buf: ByteBuffer): Amp0SignerData = lift(buf.getLong().toPointer())

    /**
     * Must equal the eight bytes of the single long that write puts and read gets.
     */
    override fun allocationSize(value: Amp0SignerData) = 8.toULong()

    override fun write(value: Amp0SignerData, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
