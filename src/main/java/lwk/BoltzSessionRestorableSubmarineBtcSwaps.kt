/*
 * Queries the native session behind pointer for submarine swaps in swapList that can be restored,
 * taking only a refund BitcoinAddress and no claim address.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionRestorableSubmarineBtcSwaps(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val swapList: SwapList,
    private val refundAddress: BitcoinAddress,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_restorable_submarine_btc_swaps(
            pointer,
            FfiConverterTypeSwapList.lower(swapList),
            FfiConverterTypeBitcoinAddress.lower(refundAddress),
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // Returned as is; a failure recorded in status has raised before this point.
        return returnValue
    }
}
