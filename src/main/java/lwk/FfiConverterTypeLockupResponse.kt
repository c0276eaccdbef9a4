/*
 * Maps LockupResponse objects to native pointers and back; buffer reads and writes go through lift
 * and lower, so a value crosses as one 8-byte long.
 */
package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeLockupResponse: FfiConverter<LockupResponse, Pointer> {

    override fun lower(value: LockupResponse): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): LockupResponse {
        // Builds a new LockupResponse around the incoming pointer rather than looking up an
        // existing object.
        return LockupResponse(value)
    }

    override fun read(buf: ByteBuffer): LockupResponse {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: LockupResponse) = 8UL

    override fun write(value: LockupResponse, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
