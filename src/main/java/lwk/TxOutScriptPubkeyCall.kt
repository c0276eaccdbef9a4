/*
 * Fetches a TxOut's script as a native handle and returns it only after the call status has been
 * checked.
 */
package lwk

import com.sun.jna.Pointer

internal class `TxOutScriptPubkeyCall`(
    private val `errorHandler`: UniffiRustCallStatusErrorHandler,
    private val `ptr`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(uniffiRustCallStatus: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = `UniffiLib`.`uniffi_lwk_fn_method_txout_script_pubkey`(
            `ptr`,
            uniffiRustCallStatus
            )
        uniffiCheckCallStatus(`errorHandler`, uniffiRustCallStatus)
        // The !! runs after the check, so a null handle with no error status throws
        // NullPointerException.
        return returnValue!!
    }

}
