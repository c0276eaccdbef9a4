/*
 * Converts LwkTestEnv objects to and from native pointers, carrying each one in a ByteBuffer as a
 * single 8-byte long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeLwkTestEnv: FfiConverter<LwkTestEnv, Pointer> {

    override fun lower(value: LwkTestEnv): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LwkTestEnv {
        return LwkTestEnv(value)
    }

    /**
     * Turns the long back into a pointer and goes through lift, so the buffer path and the direct
     * path build the object the same way.
     */
    override fun read(buf: ByteBuffer): LwkTestEnv {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: LwkTestEnv) = 8UL

    override fun write(value: LwkTestEnv, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
