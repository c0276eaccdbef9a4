/*
 * Runs the native set_inputs_order method as a function over a call status. invoke lowers the
 * outpoints as a sequence, calls Rust with the builder pointer, checks the status, then returns
 * Unit.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderSetInputsOrderCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
    private val `inputsOrder`: List<OutPoint>,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The sequence converter keeps the list order, which is what this setting conveys.
        UniffiLib.`uniffi_lwk_fn_method_txbuilder_set_inputs_order`(`pointer`, FfiConverterSequenceTypeOutPoint.lower(`inputsOrder`), status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
