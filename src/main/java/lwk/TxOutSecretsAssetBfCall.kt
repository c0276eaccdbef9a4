/*
 * Calls the native asset_bf method on the TxOutSecrets handle at pointer and yields its raw
 * RustBuffer.
 */
package lwk

import com.sun.jna.Pointer

internal class TxOutSecretsAssetBfCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        // The also block checks the status after the call, then returns the buffer unchanged.
        return UniffiLib.uniffi_lwk_fn_method_txoutsecrets_asset_bf(pointer, status).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
