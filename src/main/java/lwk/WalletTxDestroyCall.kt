/*
 * Calls the native free function for a wallet-transaction pointer, then checks the call status,
 * and returns nothing.
 */
package lwk

import com.sun.jna.Pointer

class WalletTxDestroyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val ptr: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference)  {
        UniffiLib.uniffi_lwk_fn_free_wallettx(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
}
