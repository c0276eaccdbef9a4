/*
 * Callable that fetches the value blinding factor buffer natively and, through also, checks the
 * status with errorHandler before returning it, throwing if the call failed.
 */
package lwk

import com.sun.jna.Pointer

internal class TxOutSecretsValueBfCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        return UniffiLib.uniffi_lwk_fn_method_txoutsecrets_value_bf(pointer, status).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
