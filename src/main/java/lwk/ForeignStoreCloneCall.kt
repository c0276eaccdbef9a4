/*
 * Clones a foreign store's native pointer in a call that reports into status, and returns the
 * result only after that status is checked.
 */
package lwk

import com.sun.jna.Pointer

class ForeignStoreCloneCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val impl: ForeignStoreImpl) :
    (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The !! throws NullPointerException when impl holds no pointer.
        val pointer: Pointer = impl.pointer!!
        val returnValue =
            UniffiLib.uniffi_lwk_fn_clone_foreignstore(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
