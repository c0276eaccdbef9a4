/*
 * Requests a wallet transaction's unblinded URL for a given explorer URL and returns the native
 * RustBuffer after the status check.
 */
package lwk

import com.sun.jna.Pointer

class WalletTxUnblindedUrlCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val explorerUrl: String,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        // explorerUrl is converted with FfiConverterString.lower before it is passed to the native
        // call.
        val _retval = UniffiLib.uniffi_lwk_fn_method_wallettx_unblinded_url(pointer, FfiConverterString.lower(explorerUrl), status)
        uniffiCheckCallStatus(errorHandler, status)
        return _retval
    }
}
