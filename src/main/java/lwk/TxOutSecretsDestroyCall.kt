/*
 * Calls the native free function for the TxOutSecrets handle at pointer, then checks the status.
 */
package lwk

import com.sun.jna.Pointer

internal class TxOutSecretsDestroyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // The native result is passed back as Any once the status check completes.
        return UniffiLib.uniffi_lwk_fn_free_txoutsecrets(pointer, status).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
