/*
 * Lowers request with the reissuance converter and sends it to the native add-reissuance method on
 * ptr, checking the status afterwards through errorHandler.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderAddReissuanceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val request: ReissuanceRequest
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_add_reissuance(ptr, FfiConverterTypeReissuanceRequest.lower(request), status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
