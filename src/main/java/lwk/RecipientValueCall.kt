/*
 * Reads the recipient's value as a RustBuffer.ByValue, checking the call status first; the buffer
 * is returned raw, not converted here.
 */
package lwk

import com.sun.jna.Pointer

internal class RecipientValueCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_recipient_value(pointer
        , status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
