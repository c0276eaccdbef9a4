/*
 * Asks the native side to clone the handle held by key, then checks the status; key.pointer!!
 * throws a NullPointerException if that handle is null.
 */
package lwk

import com.sun.jna.Pointer

internal class SecretKeyClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val `key`: SecretKey
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_secretkey(`key`.pointer!!,status)
        uniffiCheckCallStatus(errorHandler, status)
        returnValue
    }
}
