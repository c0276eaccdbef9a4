/*
 * Asks the native library to clone the Wollet's pointer, and returns the new non-null Pointer once
 * the call status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class WolletUniffiClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val wollet: Wollet,
) : Function1<UniffiRustCallStatusStruct.ByReference, Pointer> {
    /**
     * The first !! throws if wollet.pointer is null. The one after also throws if the native clone
     * returns null.
     */
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer = UniffiLib.uniffi_lwk_fn_clone_wollet(
        wollet.pointer!!,
        status,
    ).also {
        uniffiCheckCallStatus(errorHandler, status)
    }!!
}
