/*
 * Sends a new lockup txid to the native object, lowering the string with FfiConverterString before
 * the call, and throws afterwards if the status shows failure.
 */
package lwk

import com.sun.jna.Pointer

internal class PreparePayResponseSetLockupTxidCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val txid: String,
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = UniffiLib.uniffi_lwk_fn_method_preparepayresponse_set_lockup_txid(pointer,
        FfiConverterString.lower(txid),
        status).also { uniffiCheckCallStatus(errorHandler, status) }
}
