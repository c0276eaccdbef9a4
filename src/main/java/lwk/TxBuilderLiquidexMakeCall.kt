/*
 * Runs the native liquidex_make method as a function over a call status. invoke lowers the
 * outpoint, address, amount and asset string, calls Rust with the builder pointer, checks the
 * status, then returns Unit.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderLiquidexMakeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
    private val `utxo`: OutPoint,
    private val `address`: Address,
    private val `amount`: kotlin.ULong,
    private val `asset`: kotlin.String,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The asset is passed as a plain String and lowered with the String converter.
        UniffiLib.`uniffi_lwk_fn_method_txbuilder_liquidex_make`(`pointer`, FfiConverterTypeOutPoint.lower(`utxo`), FfiConverterTypeAddress.lower(`address`), FfiConverterULong.lower(`amount`), FfiConverterString.lower(`asset`), status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
