/*
 * Invokes the native balance method on a wallet-transaction handle and returns its raw RustBuffer
 * once the call status has been checked.
 */
package lwk

import com.sun.jna.Pointer

class WalletTxBalanceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        val _retval = UniffiLib.uniffi_lwk_fn_method_wallettx_balance(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return _retval
    }
}
