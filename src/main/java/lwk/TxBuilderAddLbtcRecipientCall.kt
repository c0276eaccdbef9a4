/*
 * Native add-lbtc-recipient call on ptr, which takes only address and satoshi, unlike the
 * recipient calls that also lower an asset argument.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderAddLbtcRecipientCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
    private val address: Address,
    private val satoshi: ULong
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_add_lbtc_recipient(ptr, FfiConverterTypeAddress.lower(address), FfiConverterULong.lower(satoshi), status)
        // Runs after the call, once status holds its result.
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
