/*
 * Calls the native amount method on the PsetOutput behind pointer, checks the filled status struct
 * with errorHandler, and returns the raw value as Any? for conversion.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetOutputAmountCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_psetoutput_amount(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
