/*
 * Invokes the native blinder_index method on the PsetOutput behind pointer, then checks the call
 * status with errorHandler before returning the raw result as Any?.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetOutputBlinderIndexCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_psetoutput_blinder_index(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
