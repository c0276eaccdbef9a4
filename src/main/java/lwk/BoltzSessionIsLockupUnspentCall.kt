/*
 * Runs the native is_lockup_unspent method for one session pointer, passing the data string after
 * lowering it.
 */
package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.isLockupUnspent; the status is checked after the call.
internal class BoltzSessionIsLockupUnspentCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer,
    val data: String
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_is_lockup_unspent(
            pointer,
            FfiConverterString.lower(data),
            `status`
        )
        uniffiCheckCallStatus(errorHandler, status)
        // This is returned without a non-null assertion, so the raw value is whatever the native
        // function gives back.
        return returnValue
    }
}
