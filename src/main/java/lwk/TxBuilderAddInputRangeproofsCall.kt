/*
 * Passes addRangeproofs, lowered by the Boolean converter, to the native input-rangeproofs method
 * on ptr, then checks the status that call filled.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderAddInputRangeproofsCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val addRangeproofs: Boolean
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_add_input_rangeproofs(ptr, FfiConverterBoolean.lower(addRangeproofs), status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
