/*
 * Hands ptr to the native free function for the builder and checks the resulting status through
 * errorHandler like the other calls.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderFreeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_free_txbuilder(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
