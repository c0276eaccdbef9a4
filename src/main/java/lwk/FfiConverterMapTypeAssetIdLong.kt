/*
 * Serializes a map from asset ids to signed Long values as a 4-byte count followed by each asset
 * id and its value, using the asset id and Long converters.
 */
package lwk

public object FfiConverterMapTypeAssetIdLong: FfiConverterRustBuffer<Map<AssetId, kotlin.Long>> {
    override fun read(buf: ByteBuffer): Map<AssetId, kotlin.Long> {
        // A 4-byte count precedes the key and value pairs.
        val len = buf.getInt()
        return buildMap<AssetId, kotlin.Long>(len) {
            repeat(len) {
                val k = FfiConverterTypeAssetId.read(buf)
                val v = FfiConverterLong.read(buf)
                // A duplicate asset id keeps only its last value.
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<AssetId, kotlin.Long>): ULong {
        val spaceForMapSize = 4UL
        val spaceForChildren = value.map { (k, v) ->
            FfiConverterTypeAssetId.allocationSize(k) +
            FfiConverterLong.allocationSize(v)
        }.sum()
        return spaceForMapSize + spaceForChildren
    }

    override fun write(value: Map<AssetId, kotlin.Long>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Entries go out in the map's iteration order, and read rebuilds them in the same order.
        value.forEach { (k, v) ->
            FfiConverterTypeAssetId.write(k, buf)
            FfiConverterLong.write(v, buf)
        }
    }
}
