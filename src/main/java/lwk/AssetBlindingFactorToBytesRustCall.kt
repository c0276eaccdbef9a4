/*
 * Calls the native to_bytes method on the object behind the given pointer and checks the status.
 * Because of also, the raw result is returned unchanged.
 */
package lwk

import com.sun.jna.Pointer

internal class AssetBlindingFactorToBytesRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer) : Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any = UniffiLib.uniffi_lwk_fn_method_assetblindingfactor_to_bytes(
        pointer, status)
    .also {
        uniffiCheckCallStatus(errorHandler, status)
    }

}
