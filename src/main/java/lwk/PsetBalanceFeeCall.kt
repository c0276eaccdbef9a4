/*
 * Calls the native fee method on the PsetBalance behind pointer, lets uniffiCheckCallStatus
 * inspect the filled status with errorHandler, then hands back the raw value as Any?.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetBalanceFeeCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_psetbalance_fee(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
