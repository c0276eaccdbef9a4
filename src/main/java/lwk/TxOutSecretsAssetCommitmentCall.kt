/*
 * Calls the native asset_commitment method on the TxOutSecrets handle at pointer and returns the
 * undecoded RustBuffer.
 */
package lwk

import com.sun.jna.Pointer

/**
 * Implements the function type, so an instance can be passed wherever a call from status to buffer
 * is expected.
 */
internal class TxOutSecretsAssetCommitmentCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBufferStruct.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBufferStruct.ByValue {
        return UniffiLib.uniffi_lwk_fn_method_txoutsecrets_asset_commitment(pointer, status).also {
            uniffiCheckCallStatus(errorHandler, status)
        }
    }
}
