/*
 * Retrieves a wallet transaction's inputs from the native method as an undecoded RustBuffer,
 * returned only after the call status is checked.
 */
package lwk

import com.sun.jna.Pointer

class WalletTxInputsCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        val _retval = UniffiLib.uniffi_lwk_fn_method_wallettx_inputs(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return _retval
    }
}
