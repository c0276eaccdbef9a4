/*
 * Gets a wallet transaction's native txid pointer, checking the call status before returning it.
 */
package lwk

import com.sun.jna.Pointer

class WalletTxTxidCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val _retval = UniffiLib.uniffi_lwk_fn_method_wallettx_txid(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        // Throws NullPointerException when the native call yields a null pointer.
        return _retval!!
    }
}
