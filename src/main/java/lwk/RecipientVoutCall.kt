package lwk

import com.sun.jna.Pointer

/**
 * Fetches the recipient vout as an Int, returned only after the call status is checked.
 */
internal class RecipientVoutCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : (UniffiRustCallStatusStruct.ByReference) -> Int {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Int {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_recipient_vout(pointer
        , status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
