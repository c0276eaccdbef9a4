/*
 * Calls the native value method on the TxOutSecrets handle at pointer and returns the resulting
 * Long.
 */
package lwk

import com.sun.jna.Pointer

internal class TxOutSecretsValueCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Long {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Long {
        // The Long passes through unchanged once the status has been checked.
        return UniffiLib.uniffi_lwk_fn_method_txoutsecrets_value(pointer, status).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
