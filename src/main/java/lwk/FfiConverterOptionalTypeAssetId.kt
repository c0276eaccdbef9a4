/*
 * Reads and writes an optional AssetId, using a leading byte of 0 for null and 1 for a value
 * encoded by FfiConverterTypeAssetId.
 */
package lwk

public object FfiConverterOptionalTypeAssetId: FfiConverterRustBuffer<AssetId?> {
    override fun read(buf: ByteBuffer): AssetId? {
        // A tag byte of 0 means null; otherwise the value follows.
        if (buf.get().toInt() == 0) {
            return null
        }
        // Reached for any tag other than 0; the buffer now sits at the start of the AssetId bytes.
        return FfiConverterTypeAssetId.read(buf)
    }

    override fun allocationSize(value: AssetId?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeAssetId.allocationSize(value)
        }
    }

    override fun write(value: AssetId?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeAssetId.write(value, buf)
        }
    }
}
