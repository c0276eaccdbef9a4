/*
 * Calls the native drain-lbtc-wallet method with only ptr and status, no other argument, then
 * checks the status through errorHandler.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderDrainLbtcWalletCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer
) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_txbuilder_drain_lbtc_wallet(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
    
}
