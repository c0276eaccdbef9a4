/*
 * Runs the native set_wallet_utxos method as a function over a call status. invoke lowers the list
 * of outpoints as a sequence, calls Rust with the builder pointer, checks the status, then returns
 * Unit.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderSetWalletUtxosCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
    private val `utxos`: List<OutPoint>,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // Takes outpoints only, unlike addExternalUtxos, which takes ExternalUtxo values.
        UniffiLib.`uniffi_lwk_fn_method_txbuilder_set_wallet_utxos`(`pointer`, FfiConverterSequenceTypeOutPoint.lower(`utxos`), status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
