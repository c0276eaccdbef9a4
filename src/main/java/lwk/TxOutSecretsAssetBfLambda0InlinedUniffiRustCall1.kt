package lwk

import com.sun.jna.Pointer

/**
 * Fetches the asset blinding factor as a RustBuffer that the caller must convert and release after
 * use.
 */
internal class TxOutSecretsAssetBfLambda0InlinedUniffiRustCall1(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        val uniffiRustCallStatus = status
        return UniffiLib.uniffi_lwk_fn_method_txoutsecrets_asset_bf(pointer, uniffiRustCallStatus).also {
            // An error recorded in the status is raised here through errorHandler instead of
            // returning the buffer.
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
