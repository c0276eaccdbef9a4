/*
 * Makes a Script optional on the wire by preceding its FfiConverterTypeScript encoding with a tag
 * byte that is 0 for null and 1 otherwise.
 */
package lwk

public object FfiConverterOptionalTypeScript: FfiConverterRustBuffer<Script?> {
    override fun read(buf: ByteBuffer): Script? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeScript.read(buf)
    }

    override fun allocationSize(value: Script?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeScript.allocationSize(value)
        }
    }

    override fun write(value: Script?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The Script bytes are written only after the 1 tag, never for null.
            buf.put(1)
            FfiConverterTypeScript.write(value, buf)
        }
    }
}
