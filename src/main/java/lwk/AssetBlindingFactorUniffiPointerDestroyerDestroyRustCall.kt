/*
 * Frees the native object behind the pointer and then checks the resulting status. The function
 * type declares Unit, so no result is passed back.
 */
package lwk

import com.sun.jna.Pointer

internal class AssetBlindingFactorUniffiPointerDestroyerDestroyRustCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val ptr: Pointer) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_free_assetblindingfactor(ptr, status)
    .also {
        uniffiCheckCallStatus(errorHandler, status)
    }

}
