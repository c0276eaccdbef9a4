/*
 * Calls the native script_pubkey method on the PsetOutput at pointer, checks the filled status
 * with errorHandler, and returns the result unconverted as Any? for the caller.
 */
package lwk

import com.sun.jna.Pointer

internal class PsetOutputScriptPubkeyCall (
        private val errorHandler: UniffiRustCallStatusErrorHandler,
        private val `pointer`: Pointer,) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_psetoutput_script_pubkey(
                `pointer`,
                
                uniffiRustCallStatus,
            )
            .also {
                    uniffiCheckCallStatus(errorHandler, uniffiRustCallStatus)
            }
}
