/*
 * Wraps the native from_string constructor as a function of a call status: the string is lowered
 * for the call, and the status is checked after it returns.
 */
package lwk

internal class AssetBlindingFactorCompanionFromStringRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val s: String) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.uniffi_lwk_fn_constructor_assetblindingfactor_from_string(FfiConverterString.lower(s), status)
    .also {
        uniffiCheckCallStatus(errorHandler, status)
    }

}
