/*
 * Clones a WalletTx handle natively and returns the new pointer once the call status is checked.
 */
package lwk

import com.sun.jna.Pointer

class WalletTxCloneCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val tx: WalletTx,
    ) :
    (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // Throws NullPointerException if tx no longer holds a pointer.
        val ptr = tx.pointer!!
        val _retval = UniffiLib.uniffi_lwk_fn_clone_wallettx(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
        return _retval!!
    }
}
