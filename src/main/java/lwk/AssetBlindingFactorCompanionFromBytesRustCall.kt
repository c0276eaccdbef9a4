/*
 * Wraps the native from_bytes constructor as a function of a call status: the byte array is
 * lowered for the call, and the status it filled is checked afterward.
 */
package lwk

internal class AssetBlindingFactorCompanionFromBytesRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val bytes: ByteArray) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.uniffi_lwk_fn_constructor_assetblindingfactor_from_bytes(FfiConverterByteArray.lower(bytes), status)
    .also {
        uniffiCheckCallStatus(errorHandler, status)
    }

}
