/*
 * Calls the native display method on the object behind the pointer to get its text form. The
 * status the call filled is checked before the raw result is returned.
 */
package lwk

import com.sun.jna.Pointer

internal class AssetBlindingFactorToStringRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer) : Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any = UniffiLib.uniffi_lwk_fn_method_assetblindingfactor_uniffi_trait_display(
        pointer, status)
    .also {
        uniffiCheckCallStatus(errorHandler, status)
    }

}
