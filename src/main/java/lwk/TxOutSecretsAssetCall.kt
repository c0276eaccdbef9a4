/*
 * Calls the native asset method on the TxOutSecrets handle at pointer and yields its raw
 * RustBuffer, which is not decoded here.
 */
package lwk

import com.sun.jna.Pointer

internal class TxOutSecretsAssetCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        // The status is checked after the native call returns.
        return UniffiLib.uniffi_lwk_fn_method_txoutsecrets_asset(pointer, status).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
