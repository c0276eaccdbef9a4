/*
 * Wraps FfiConverterTypeUpdate for a nullable Update: a flag byte precedes the Update bytes, and a
 * 0 flag alone stands for null.
 */
package lwk

public object FfiConverterOptionalTypeUpdate: FfiConverterRustBuffer<Update?> {
    override fun read(buf: ByteBuffer): Update? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        // Any flag other than 0 means the Update encoding follows here.
        return FfiConverterTypeUpdate.read(buf)
    }

    override fun allocationSize(value: Update?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeUpdate.allocationSize(value)
        }
    }

    override fun write(value: Update?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeUpdate.write(value, buf)
        }
    }
}
