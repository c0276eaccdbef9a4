/*
 * Passes rate through the optional-float converter, so null is lowered as well rather than
 * rejected here, to the native fee-rate method on ptr.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderFeeRateCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val rate: Float?
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_fee_rate(ptr, FfiConverterOptionalFloat.lower(rate), status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
