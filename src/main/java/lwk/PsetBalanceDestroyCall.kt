/*
 * Frees the native PsetBalance object behind pointer; the call returns Unit, so a failure can only
 * surface through the status check that runs afterwards.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetBalanceDestroyCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_free_psetbalance(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
