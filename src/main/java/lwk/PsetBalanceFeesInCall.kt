/*
 * Calls the native fees_in method for one asset on the PsetBalance behind pointer and returns the
 * raw result as Any? once the call status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetBalanceFeesInCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,
        private val `asset`: String,) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_psetbalance_fees_in(
                `pointer`,
                FfiConverterString.lower(`asset`),
                
                uniffiRustCallStatus,
            )
            .also {
                    // Checked after the call so errors from the native side surface as
                    // exceptions.
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
