/*
 * Invokes the native fees method for the PsetBalance at pointer; the status struct is checked
 * after the call, and the unconverted result is returned as Any?.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetBalanceFeesCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_psetbalance_fees(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
