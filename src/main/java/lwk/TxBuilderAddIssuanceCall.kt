/*
 * Lowers request through its record converter and passes it to the native add-issuance method on
 * the builder at ptr, then checks the status.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderAddIssuanceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val request: IssuanceRequest
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_add_issuance(ptr, FfiConverterTypeIssuanceRequest.lower(request), status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
