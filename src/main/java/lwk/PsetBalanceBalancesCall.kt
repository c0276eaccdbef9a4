/*
 * Runs the native balances method on the PsetBalance behind pointer, fills the caller's status
 * struct, checks it with errorHandler, and returns the raw result untyped as Any?.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetBalanceBalancesCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_psetbalance_balances(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
