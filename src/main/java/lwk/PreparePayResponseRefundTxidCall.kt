/*
 * Fetches the refund txid from the native object as a raw buffer for the caller to lift, and a
 * failing status throws first.
 */
package lwk

import com.sun.jna.Pointer

internal class PreparePayResponseRefundTxidCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_refund_txid(pointer,
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
