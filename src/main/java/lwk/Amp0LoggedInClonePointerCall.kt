/*
 * Clones a native Amp0LoggedIn through a callable over a call-status struct, returning the new
 * pointer after the status is checked.
 */
package lwk

import com.sun.jna.Pointer

public class Amp0LoggedInClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val amp0LoggedIn: Amp0LoggedIn,
): (UniffiRustCallStatusStruct.ByReference) -> Pointer? {
    /**
     * The !! throws before any native code runs when the wrapped object's pointer is null.
     */
    override public operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = 

                            UniffiLib.uniffi_lwk_fn_clone_amp0loggedin(
                                amp0LoggedIn.pointer!!,
                                
                                status
                            )
                        
    .also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
