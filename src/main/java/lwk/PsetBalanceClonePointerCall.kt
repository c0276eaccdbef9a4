/*
 * Clones a PsetBalance's native handle and returns the new raw Pointer, but only after the call
 * status has been checked with errorHandler.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetBalanceClonePointerCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `balance`: PsetBalance,) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_clone_psetbalance(
                `balance`.`pointer`!!,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
