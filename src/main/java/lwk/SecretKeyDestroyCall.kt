/*
 * Passes ptr to the native secretkey free function, then checks the status via errorHandler; only
 * Unit is returned.
 */
package lwk

import com.sun.jna.Pointer

internal class SecretKeyDestroyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val ptr: Pointer
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        UniffiLib.uniffi_lwk_fn_free_secretkey(ptr, status)
        uniffiCheckCallStatus(errorHandler, status)
        Unit
    }
}
