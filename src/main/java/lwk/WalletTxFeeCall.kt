/*
 * Fetches a wallet transaction's fee from the native method as a plain Long, checking the call
 * status before returning it.
 */
package lwk

import com.sun.jna.Pointer

class WalletTxFeeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Long {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Long {
        val _retval = UniffiLib.uniffi_lwk_fn_method_wallettx_fee(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return _retval
    }
}
