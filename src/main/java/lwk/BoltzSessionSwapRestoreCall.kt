/*
 * Calls native swap_restore with only the session pointer, taking no data argument, and returns
 * the raw result once the status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionSwapRestoreCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `pointer`: Pointer?) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_swap_restore(
            `pointer`,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
