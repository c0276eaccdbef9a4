/*
 * Calls the native is_explicit method on the TxOutSecrets handle at pointer and returns its raw
 * Byte.
 */
package lwk

import com.sun.jna.Pointer

internal class TxOutSecretsIsExplicitCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Byte {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Byte {
        // The Byte is returned as received and is not converted to a Boolean here.
        return UniffiLib.uniffi_lwk_fn_method_txoutsecrets_is_explicit(pointer, status).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
