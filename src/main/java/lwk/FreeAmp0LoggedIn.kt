/*
 * Passes a held pointer to the native free function through a callable over a call-status struct
 * and checks the status once the call returns.
 */
package lwk

import com.sun.jna.Pointer

// Releases the native Amp0LoggedIn object behind the given pointer
public class FreeAmp0LoggedIn(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
): (UniffiRustCallStatusStruct.ByReference) -> Any {
    override public operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = 

                        UniffiLib.uniffi_lwk_fn_free_amp0loggedin(
                            pointer,
                            
                            status
                        )
                    
    .also {
        // As in the other wrappers, also returns the native result unchanged and checks the status
        // only after the native call.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
