/*
 * Runs the native get_swap_data method for one session pointer, lowering the swap id string before
 * the call.
 */
package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.getSwapData; the status is checked after the call.
internal class BoltzSessionGetSwapDataCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer,
    val swapId: String
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_get_swap_data(
            pointer,
            FfiConverterString.lower(swapId),
            `status`
        )
        uniffiCheckCallStatus(errorHandler, status)
        // Unlike the calls that create swaps, this result is returned without a non-null
        // assertion.
        return returnValue
    }
}
