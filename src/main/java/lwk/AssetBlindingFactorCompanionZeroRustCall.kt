/*
 * Wraps the native zero constructor, which takes no input, as a function of a call status that is
 * checked once the call returns.
 */
package lwk

internal class AssetBlindingFactorCompanionZeroRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.uniffi_lwk_fn_constructor_assetblindingfactor_zero(status)
    .also {
        uniffiCheckCallStatus(errorHandler, status)
    }

}
