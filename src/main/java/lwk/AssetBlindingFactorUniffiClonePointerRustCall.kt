/*
 * Asks the native side to clone the factor's handle. The non-null assertion throws
 * NullPointerException before any native call if the factor's pointer is null.
 */
package lwk

internal class AssetBlindingFactorUniffiClonePointerRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val factor: AssetBlindingFactor) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = UniffiLib.uniffi_lwk_fn_clone_assetblindingfactor(
        factor.pointer!!, status)
    .also {
        uniffiCheckCallStatus(errorHandler, status)
    }

}
