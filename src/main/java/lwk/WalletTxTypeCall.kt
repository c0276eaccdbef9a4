/*
 * Retrieves a wallet transaction's type from the native type_ method as an undecoded RustBuffer,
 * returned only after the status check.
 */
package lwk

import com.sun.jna.Pointer

class WalletTxTypeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        val _retval = UniffiLib.uniffi_lwk_fn_method_wallettx_type_(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return _retval
    }
}
