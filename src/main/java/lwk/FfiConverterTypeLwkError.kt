package lwk

/**
 * @suppress
 */
public object FfiConverterTypeLwkError : FfiConverterRustBuffer<LwkException> {
    /**
     * Layout is a 4-byte Int tag from 1 to 10, then that variant's fields in a fixed order. read,
     * write and allocationSize must list tags and fields identically.
     */
    override fun read(buf: ByteBuffer): LwkException {
        
            // Kotlin evaluates constructor arguments left to right, so fields are taken from the
            // buffer in the order write put them. Any tag outside 1 to 10 throws.
            return when(buf.getInt()) {
            1 -> LwkException.Generic(FfiConverterString.read(buf)
                )
            2 -> LwkException.GenericWithSwapId(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf)
                )
            3 -> LwkException.PoisonException(FfiConverterString.read(buf)
                )
            // The field order is string, ULong, string. Swapping two reads would shift every later
            // byte.
            4 -> LwkException.MagicRoutingHint(
                FfiConverterString.read(buf),
                FfiConverterULong.read(buf),
                FfiConverterString.read(buf)
                )
            5 -> LwkException.SwapExpired(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf)
                )
            // NoBoltzUpdate and ObjectConsumed carry no fields, so only the tag is consumed.
            6 -> LwkException.NoBoltzUpdate()
            7 -> LwkException.ObjectConsumed()
            // Unlike the Esplora and Amp2 variants, this one has no URL field. The optional string
            // may be absent.
            8 -> LwkException.BoltzBackendHttpException(
                FfiConverterUShort.read(buf),
                FfiConverterOptionalString.read(buf)
                )
            // EsploraHttpException and Amp2HttpException share one field layout, so only the tag
            // tells them apart.
            9 -> LwkException.EsploraHttpException(
                FfiConverterString.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterOptionalString.read(buf)
                )
            10 -> LwkException.Amp2HttpException(
                FfiConverterString.read(buf),
                FfiConverterUShort.read(buf),
                FfiConverterOptionalString.read(buf)
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
        
    }

    /**
     * For example, NoBoltzUpdate needs 4 bytes and Generic needs 4 plus its string's size.
     * BoltzBackendHttpException needs 4, plus a UShort, plus the optional string's size.
     */
    override fun allocationSize(value: LwkException): ULong {
        return when(value) {
            
            is LwkException.Generic -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.msg)
            )
            is LwkException.GenericWithSwapId -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.msg)
                + FfiConverterString.allocationSize(value.swapId)
            )
            is LwkException.PoisonException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.msg)
            )
            is LwkException.MagicRoutingHint -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.address)
                + FfiConverterULong.allocationSize(value.amount)
                + FfiConverterString.allocationSize(value.uri)
            )
            is LwkException.SwapExpired -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.swapId)
                + FfiConverterString.allocationSize(value.status)
            )
            is LwkException.NoBoltzUpdate -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is LwkException.ObjectConsumed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
            )
            is LwkException.BoltzBackendHttpException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterUShort.allocationSize(value.status)
                + FfiConverterOptionalString.allocationSize(value.error)
            )
            is LwkException.EsploraHttpException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.url)
                + FfiConverterUShort.allocationSize(value.status)
                + FfiConverterOptionalString.allocationSize(value.body)
            )
            is LwkException.Amp2HttpException -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.url)
                + FfiConverterUShort.allocationSize(value.status)
                + FfiConverterOptionalString.allocationSize(value.body)
            )
        }
    }

    /**
     * The tag numbers here must stay in step with read. Each branch writes its tag before any
     * field.
     */
    override fun write(value: LwkException, buf: ByteBuffer) {
        when(value) {
            is LwkException.Generic -> {
                buf.putInt(1)
                FfiConverterString.write(value.msg, buf)
            }
            is LwkException.GenericWithSwapId -> {
                buf.putInt(2)
                FfiConverterString.write(value.msg, buf)
                FfiConverterString.write(value.swapId, buf)
            }
            is LwkException.PoisonException -> {
                buf.putInt(3)
                FfiConverterString.write(value.msg, buf)
            }
            is LwkException.MagicRoutingHint -> {
                buf.putInt(4)
                FfiConverterString.write(value.address, buf)
                FfiConverterULong.write(value.amount, buf)
                FfiConverterString.write(value.uri, buf)
            }
            is LwkException.SwapExpired -> {
                buf.putInt(5)
                FfiConverterString.write(value.swapId, buf)
                FfiConverterString.write(value.status, buf)
            }
            is LwkException.NoBoltzUpdate -> {
                buf.putInt(6)
            }
            is LwkException.ObjectConsumed -> {
                buf.putInt(7)
            }
            is LwkException.BoltzBackendHttpException -> {
                buf.putInt(8)
                FfiConverterUShort.write(value.status, buf)
                FfiConverterOptionalString.write(value.error, buf)
            }
            is LwkException.EsploraHttpException -> {
                buf.putInt(9)
                FfiConverterString.write(value.url, buf)
                FfiConverterUShort.write(value.status, buf)
                FfiConverterOptionalString.write(value.body, buf)
            }
            is LwkException.Amp2HttpException -> {
                buf.putInt(10)
                FfiConverterString.write(value.url, buf)
                FfiConverterUShort.write(value.status, buf)
                FfiConverterOptionalString.write(value.body, buf)
            }
        }.let { /* used as an expression, so the when must be exhaustive */ }
    }

}
