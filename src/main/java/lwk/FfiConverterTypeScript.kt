package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeScript: FfiConverter<Script, Pointer> {
    override fun lower(value: Script): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Script {
        return Script(value)
    }

    /**
     * The 8 bytes are a raw handle, so such a buffer only makes sense in the process that wrote
     * it.
     */
    override fun read(buf: ByteBuffer): Script {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Script) = 8UL

    override fun write(value: Script, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
