/*
 * Runs the native liquidex_take method as a function over a call status. invoke lowers the list of
 * validated proposals as a sequence, calls Rust with the builder pointer, checks the status, then
 * returns Unit.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderLiquidexTakeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
    private val `proposals`: List<ValidatedLiquidexProposal>,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The whole list is lowered in one go by the sequence converter.
        UniffiLib.`uniffi_lwk_fn_method_txbuilder_liquidex_take`(`pointer`, FfiConverterSequenceTypeValidatedLiquidexProposal.lower(`proposals`), status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
