/*
 * Calls the native secretkey bytes method on the object at pointer, checks the status via
 * errorHandler, and returns the raw native result unconverted.
 */
package lwk

import com.sun.jna.Pointer

internal class SecretKeyBytesCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_secretkey_bytes(pointer,status)
        uniffiCheckCallStatus(errorHandler, status)
        returnValue
    }
}
