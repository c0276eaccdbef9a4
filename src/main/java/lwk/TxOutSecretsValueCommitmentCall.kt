/*
 * Calls the native value_commitment method on the TxOutSecrets handle at pointer and returns the
 * undecoded RustBuffer.
 */
package lwk

import com.sun.jna.Pointer

internal class TxOutSecretsValueCommitmentCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        // The status check runs inside also, so the buffer is returned only after the check
        // completes.
        return UniffiLib.uniffi_lwk_fn_method_txoutsecrets_value_commitment(pointer, status).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
