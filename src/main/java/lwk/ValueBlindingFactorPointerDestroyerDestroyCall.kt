/*
 * Hands a value blinding factor's native handle to the native free function, then checks the call
 * status; the call yields no value.
 */
package lwk

import com.sun.jna.Pointer

internal class ValueBlindingFactorPointerDestroyerDestroyCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer) : (UniffiRustCallStatusByReference) -> Unit {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference) {

        UniffiLib.uniffi_lwk_fn_free_valueblindingfactor(pointer, __uniffiStatus
        )
        uniffiCheckCallStatus(errorHandler, __uniffiStatus)
    }
}
