/*
 * Runs the native recipients method on the PsetBalance at pointer, checks the status struct the
 * call filled using errorHandler, and returns the result unconverted as Any?.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetBalanceRecipientsCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_psetbalance_recipients(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
