/*
 * Serializes a map from asset ids to unsigned 64-bit values, laid out as a 4-byte count and then
 * asset id and value pairs; only the value converter differs from the signed Long map.
 */
package lwk

public object FfiConverterMapTypeAssetIdULong: FfiConverterRustBuffer<Map<AssetId, kotlin.ULong>> {
    override fun read(buf: ByteBuffer): Map<AssetId, kotlin.ULong> {
        // A 4-byte count precedes the key and value pairs.
        val len = buf.getInt()
        return buildMap<AssetId, kotlin.ULong>(len) {
            repeat(len) {
                val k = FfiConverterTypeAssetId.read(buf)
                val v = FfiConverterULong.read(buf)
                // Later duplicates of an asset id replace earlier ones.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<AssetId, kotlin.ULong>): ULong {
        // An empty map sizes to exactly 4 bytes; each entry adds its key and value sizes.
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterTypeAssetId.allocationSize(k) +
            FfiConverterULong.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<AssetId, kotlin.ULong>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterTypeAssetId.write(k, buf)
            FfiConverterULong.write(v, buf)
        }
    }
}
