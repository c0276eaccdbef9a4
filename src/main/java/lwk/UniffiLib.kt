/*
 * Declares the JVM side of the native lwk library's entry points and binds them when the object is
 * first used, through JNA direct mapping, so each external function runs the native symbol with
 * the same name. Native objects cross as Pointer handles: a constructor or method hands one out,
 * the matching clone function makes another handle to the same object, and the matching free
 * function releases one. Each handle the JVM obtains goes to exactly one free. Strings, lists and
 * other compound values travel in RustBufferStruct buffers, which are released with
 * ffi_lwk_rustbuffer_free. Most calls also take a status struct by reference, which the caller
 * reads after the call returns. Asynchronous results go through the rust_future group at the end:
 * poll with a continuation, then complete, then free.
 */
package lwk

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

// Binds the native lwk library through JNA, registers the callback interfaces
// and holds the cleaner shared by all objects of the library.
internal object UniffiLib : Library {
    /**
     * Runs once, on the first access to UniffiLib from any thread. The JVM serializes object
     * initialization, so other threads that touch UniffiLib wait here until registration has
     * finished. If any step throws, initialization fails and later accesses to UniffiLib fail with
     * NoClassDefFoundError, so none of the functions below can be called.
     */
    init {
        // Touch the integrity-checking library first so its checks run before registration.
        IntegrityCheckingUniffiLib
        // Binds each external function of this object to the native symbol with the same name,
        // which is why the Kotlin names repeat the native ones exactly; renaming a function breaks
        // its binding. A declared function with no matching symbol in the loaded library makes
        // registration fail with UnsatisfiedLinkError, and that aborts the whole init block.
        Native.register(UniffiLib::class.java, findLibraryName("lwk"))
        // Runs only after Native.register, since it hands this bound library object over. Anything
        // that calls into the library has to stay below Native.register.
        uniffiCallbackInterfaceForeignStore.register(this)
        // Installs the second callback interface through the same bound object. After these two
        // calls, native code can reach JVM implementations of both the foreign store and logging
        // interfaces.
        uniffiCallbackInterfaceLogging.register(this)
    }

    /**
     * Built on first use rather than in init, so loading the library does not create it. by lazy
     * uses synchronized initialization by default, so concurrent first accesses from several
     * threads still get one shared cleaner.
     */
    internal val CLEANER: UniffiCleaner by lazy {
        UniffiCleaner.create()
    }

    /**
     * Almost every function here takes uniffiCallStatus as its last argument. The caller passes a
     * fresh status and reads it after the call, because native errors come back in that struct
     * rather than as JVM exceptions. clone returns another handle to the same address, so passing
     * one handle into a call leaves a second handle usable.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_address(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_address(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Builds an address from the text in s. On a parse failure the error is written to the status,
     * and the returned Pointer must not be wrapped or freed as a handle. The buffer passed as s is
     * handed to the native side, so the caller does not free it afterward.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_address_new(`s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_is_blinded(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Returns a new network handle, separate from the address handle it was read from. It must be
     * freed with uniffi_lwk_fn_free_network.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_network(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_qr_code_text(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * pixelPerModule crosses as a buffer instead of an Int. In this binding scheme a number goes
     * into a buffer only when it is wrapped in a compound value such as an optional, so the caller
     * serializes it before the call. The returned buffer holds the URI and is freed after
     * decoding.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_qr_code_uri(`ptr`: Pointer?,
        `pixelPerModule`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a script handle, freed with uniffi_lwk_fn_free_script. Pointer carries no type, so
     * nothing on the JVM side stops this handle from being passed where a different kind of handle
     * is expected.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_script_pubkey(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_to_unconfidential(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * addressresult handles follow the same clone and free pairing as address. A handle obtained
     * from clone, a constructor or a method is freed exactly once, by the owner that received it.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_addressresult(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_addressresult(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns an address handle that needs its own uniffi_lwk_fn_free_address call, apart from the
     * free of the addressresult handle it came from.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_addressresult_address(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_addressresult_index(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    /**
     * amp0 handles come from uniffi_lwk_fn_constructor_amp0_new and are released with
     * uniffi_lwk_fn_free_amp0. clone is needed when two owners each hold the same native object
     * and each will free its own handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp0(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp0(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The network arrives as a handle. username, password and ampId arrive as three separate
     * buffers, and all three have the same JVM type, so passing them in the wrong order still
     * compiles. A failure comes back in the status, with no usable handle returned.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_amp0_new(`network`: Pointer?,
        `username`: RustBufferStruct.ByValue,
        `password`: RustBufferStruct.ByValue,
        `ampId`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0_address(`ptr`: Pointer?,
        `index`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0_amp_id(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Int is a signed 32-bit type. A native count above 2147483647 arrives negative; for example,
     * 2147483648 reads as -2147483648, and toUInt() restores it if the native value is unsigned.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0_last_index(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    /**
     * Takes a pset handle and returns a pset handle, and the caller frees the returned handle
     * separately from the one it passed in. A signing failure shows up only in the status.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0_sign(`ptr`: Pointer?,
        `pset`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0_wollet_descriptor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp0connected(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp0connected(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Combines a network handle with a signer-data handle into a connected handle.
     * uniffi_lwk_fn_method_signer_amp0_signer_data returns a Pointer that can serve as signerData.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_amp0connected_new(`network`: Pointer?,
        `signerData`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0connected_get_challenge(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * sig has the same buffer type that get_challenge returns and that
     * uniffi_lwk_fn_method_signer_amp0_sign_challenge takes and returns. A challenge can therefore
     * pass through the signer and then into this call. The result is a logged-in handle that the
     * caller owns.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0connected_login(`ptr`: Pointer?,
        `sig`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp0loggedin(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp0loggedin(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * pointer is an Int, the type uniffi_lwk_fn_method_amp0loggedin_next_account returns.
     * accountXpub is a buffer, like the one uniffi_lwk_fn_method_signer_amp0_account_xpub returns.
     * The result comes back as a buffer that the caller decodes and then frees once.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0loggedin_create_amp0_account(`ptr`: Pointer?,
        `pointer`: Int,
        `accountXpub`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns Unit, so success or failure is visible only through the status struct. A caller that
     * skips the status check cannot tell whether the watch-only login was created.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0loggedin_create_watch_only(`ptr`: Pointer?,
        `username`: RustBufferStruct.ByValue,
        `password`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns all ids packed into one buffer. The caller decodes the whole list and then frees the
     * buffer once with ffi_lwk_rustbuffer_free.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0loggedin_get_amp_ids(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The Int result has the type create_amp0_account expects for pointer, so it can be passed
     * straight through without conversion.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0loggedin_next_account(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    /**
     * amp0pset handles are freed with uniffi_lwk_fn_free_amp0pset, not with the pset free
     * function, even though they hold a pset.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp0pset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp0pset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Takes a pset handle together with a blindingNonces buffer and returns a new amp0pset handle.
     * The buffer is handed to the native side and is not freed by the caller.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_amp0pset_new(`pset`: Pointer?,
        `blindingNonces`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0pset_blinding_nonces(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a pset handle read out of the amp0pset. That handle is released with
     * uniffi_lwk_fn_free_pset and is tracked separately from the amp0pset handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0pset_pset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp0signerdata(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp0signerdata(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Each uniffi_trait_display function returns the object's display text as a buffer. The text
     * has to be decoded out of the buffer before the buffer is freed.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0signerdata_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * amp2 has two constructors. constructor_amp2_new takes serverKey and url buffers, while
     * constructor_amp2_new_testnet takes only the status.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp2(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp2(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * serverKey and url are both buffers with the same JVM type, so swapping them compiles without
     * warning. Only the native side can reject the result, through the status.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_amp2_new(`serverKey`: RustBufferStruct.ByValue,
        `url`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_amp2_new_testnet(
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp2_cosign(`ptr`: Pointer?,
        `pset`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp2_descriptor_from_str(`ptr`: Pointer?,
        `keyoriginXpub`: RustBufferStruct.ByValue,
        `descriptorBlindingKey`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp2_elip153_from_external_signer(`ptr`: Pointer?,
        `accountNum`: Int,
        `userKey`: Pointer?,
        `viewKey`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp2_elip153_from_signer(`ptr`: Pointer?,
        `signer`: Pointer?,
        `accountNum`: Int,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp2_elip153_user_path(`ptr`: Pointer?,
        `accountNum`: Int,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp2_elip153_view_path(`ptr`: Pointer?,
        `accountNum`: Int,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp2_register_wallet(`ptr`: Pointer?,
        `desc`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * amp2descriptor handles are released here. The Pointer returned by
     * uniffi_lwk_fn_method_amp2descriptor_descriptor is a different kind of handle and needs its
     * own free.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp2descriptor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp2descriptor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Wraps a descriptor handle in an amp2descriptor handle. The descriptor accessor below goes
     * the other way and returns a separate handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_amp2descriptor_new_with_custom_descriptor(`desc`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp2descriptor_descriptor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp2descriptor_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * anyclient gives one handle type for three kinds of client. Its constructors below differ
     * only in which kind of client handle they accept.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_anyclient(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_anyclient(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Each from_* constructor accepts a plain Pointer, so passing an esplora handle to
     * from_electrum compiles. The constructor used must match the kind of client that produced the
     * handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_anyclient_from_electrum(`client`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_anyclient_from_esplora(`client`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_anyclient_from_waterfalls(`client`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_clone_assetamount(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_assetamount(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Long is a signed 64-bit type. A native unsigned amount above 9223372036854775807 arrives
     * negative; for example, 18446744073709551615 reads as -1, and toULong() restores it.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_assetamount_amount(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * The asset comes back in a buffer, not as a handle. The caller decodes it and frees the
     * buffer once.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_assetamount_asset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Asset blinding factor handles are freed with uniffi_lwk_fn_free_assetblindingfactor. Each of
     * the three constructors below produces a new one.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_assetblindingfactor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_assetblindingfactor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * from_bytes takes the raw bytes in a buffer, and from_string takes text. to_bytes returns a
     * buffer of the same JVM type as the from_bytes argument.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_assetblindingfactor_from_bytes(`bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_assetblindingfactor_from_string(`s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_assetblindingfactor_zero(
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_assetblindingfactor_to_bytes(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns the display text in a buffer, which the caller frees after reading, as with
     * to_bytes.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_assetblindingfactor_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * bip handles have the type passed as the bip argument of
     * uniffi_lwk_fn_method_signer_keyorigin_xpub. They are freed with uniffi_lwk_fn_free_bip.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_bip(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_bip(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The four constructors take nothing besides the status. Each call returns a fresh handle, so
     * each call needs its own free, even when the same constructor is called twice.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bip_new_bip49(
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bip_new_bip84(
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bip_new_bip86(
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bip_new_bip87(
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_clone_bip21(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_bip21(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    // Native function bindings for the BIP21, BIP321, bitcoin address, block header,
    // BOLT11 invoice and Boltz session types, which the library exposes to the JVM.

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bip21_new(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_address(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_amount(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * as_str returns the whole text held by the bip21 object. The methods below each return one
     * field, and every result is its own buffer to decode and free.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_as_str(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * label, lightning, message and offer return buffers. The caller decodes each one according to
     * the field's declared type, rather than reading raw bytes as text.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_label(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Decoding must finish before ffi_lwk_rustbuffer_free is called on this buffer, because
     * freeing releases the memory it points at.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_lightning(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Same handling as label: buffer result, decoded by the caller and then freed once.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_message(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Returns the offer field in a buffer and does not return a handle, so there is nothing to
     * pass to a free function except the buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_offer(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The payjoin field comes back in a buffer. The flag below is read separately through its own
     * call.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_payjoin(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The Byte carries a boolean, 0 for false and 1 for true. The caller converts it back to
     * Boolean after checking the status.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_payjoin_output_substitution(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte

    /**
     * The silent payment address comes back as a buffer, not as an address handle, so no address
     * free function applies to it.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip21_silent_payment_address(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * bip321 handles are separate from bip21 handles and are freed with uniffi_lwk_fn_free_bip321.
     * Its accessors mirror bip21 and add ark.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_bip321(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_bip321(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Parses s. A failure is reported in the status, and in that case the returned Pointer is not
     * a handle to keep.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bip321_new(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_amount(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * ark has no bip21 counterpart. Like the other fields, it comes back as a buffer to decode and
     * free.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_ark(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Returns the full text of the bip321 object in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_as_str(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The label field comes back in a buffer with the same handling as the bip21 accessors.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_label(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The lightning field comes back in a buffer and is decoded by the caller.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_lightning(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The message field comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_message(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The offer field comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_offer(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The payjoin field comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_payjoin(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Returns a byte flag in the same 0 or 1 form as the bip21 version.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_payjoin_output_substitution(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte

    /**
     * The silent payment address comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bip321_silent_payment_address(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * bitcoinaddress handles are a different kind from address handles. Each kind must be freed
     * with its own free function.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_bitcoinaddress(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_bitcoinaddress(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Parses s into a bitcoin address handle. A parse error is reported through the status.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bitcoinaddress_new(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bitcoinaddress_is_mainnet(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte

    /**
     * Returns the address text in a buffer. is_mainnet above returns its answer as a byte flag
     * instead.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bitcoinaddress_uniffi_trait_display(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Block header handles are freed here. The Pointer results of the client tip functions can be
     * block header handles only if they are typed that way on the native side.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_blockheader(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_blockheader(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * The hash comes back in a buffer. merkle_root and prev_blockhash below use the same form.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_block_hash(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The height is returned as a signed Int.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_height(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int

    /**
     * The merkle root comes back in a buffer that the caller decodes and frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_merkle_root(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The previous block hash comes back in a buffer, in the same form as block_hash.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_prev_blockhash(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * time is an Int. If the native field is unsigned and exceeds 2147483647, it reads as negative
     * here; for example, 2147483648 arrives as -2147483648, and toUInt() restores it.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_time(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int

    /**
     * version is a signed Int, so a version with its top bit set reads as negative.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_blockheader_version(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int

    /**
     * bolt11invoice handles are freed with uniffi_lwk_fn_free_bolt11invoice. The bolt11_invoice
     * accessor of invoiceresponse returns one.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_bolt11invoice(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_bolt11invoice(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Parses s as an invoice. A failure shows in the status, and the returned Pointer is then not
     * usable.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_bolt11invoice_new(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_amount_milli_satoshis(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * expiry_time is a signed Long. A value above 9223372036854775807 would read as negative.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_expiry_time(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long

    /**
     * The description comes back in a buffer, which the caller decodes and frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_invoice_description(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Returned as a Long, with the same sign rule as expiry_time.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_min_final_cltv_expiry_delta(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long

    /**
     * Returns a buffer rather than a network handle, unlike address_network. The result is decoded
     * from bytes, not wrapped as a handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_network(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The payee public key comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_payee_pub_key(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The payment hash comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_payment_hash(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The payment secret comes back in a buffer, freed once after it is read.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_payment_secret(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The timestamp is returned as a signed Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_timestamp(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long

    /**
     * Returns the invoice text in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_bolt11invoice_uniffi_trait_display(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * boltzsession handles carry the swap state that the methods below read and change. Each
     * handle is freed once with uniffi_lwk_fn_free_boltzsession.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_boltzsession(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_boltzsession(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * builder crosses as a buffer, so the whole builder value is serialized into it rather than
     * passed as a handle. constructor_boltzsession_new instead takes network and client handles.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_boltzsession_from_builder(
        `builder`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_boltzsession_new(
        `network`: Pointer?,
        `client`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_btc_to_lbtc(
        `ptr`: Pointer?,
        `amount`: Long,
        `refundAddress`: Pointer?,
        `claimAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_btc_to_ln(
        `ptr`: Pointer?,
        `lightningPayment`: Pointer?,
        `refundAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_completed_swap_ids(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Takes a lightning payment handle and returns a new handle, which the caller owns and frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_fetch_bolt12_invoice(
        `ptr`: Pointer?,
        `lightningPayment`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_fetch_swaps_info(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * swapId goes in as a buffer, and the swap data comes out as a buffer. After decoding, the id
     * lists from pending_swap_ids and completed_swap_ids give values of the right kind.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_get_swap_data(
        `ptr`: Pointer?,
        `swapId`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * amount is a signed Long, description and webhook are buffers, and claimAddress is an address
     * handle. The returned handle is freed by the caller.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_invoice(
        `ptr`: Pointer?,
        `amount`: Long,
        `description`: RustBufferStruct.ByValue,
        `claimAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_is_lockup_unspent(
        `ptr`: Pointer?,
        `data`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte

    /**
     * Has the same argument shape as btc_to_lbtc: amount, refundAddress, claimAddress, webhook.
     * Calling the wrong one of the two compiles without complaint.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_lbtc_to_btc(
        `ptr`: Pointer?,
        `amount`: Long,
        `refundAddress`: Pointer?,
        `claimAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_ln_to_btc(
        `ptr`: Pointer?,
        `amount`: Long,
        `description`: RustBufferStruct.ByValue,
        `claimAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_next_index_to_use(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int

    /**
     * Returns the pending swap ids together in one buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_pending_swap_ids(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Returns a handle whose state the preparepayresponse functions read. Its serialize buffer has
     * the type that restore_prepare_pay accepts.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_prepare_pay(
        `ptr`: Pointer?,
        `lightningPayment`: Pointer?,
        `refundAddress`: Pointer?,
        `webhook`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_quote(
        `ptr`: Pointer?,
        `sendAmount`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_quote_receive(
        `ptr`: Pointer?,
        `receiveAmount`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_refresh_swap_info(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * Returns Unit, so any failure for the given swapId shows only in the status.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_remove_swap(
        `ptr`: Pointer?,
        `swapId`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit

    /**
     * The rescue file contents come back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_rescue_file(
        `ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * The five restorable_* functions take a swap list handle plus one or two address handles and
     * return a buffer. Here claimAddress precedes refundAddress, the reverse of btc_to_lbtc. Both
     * are plain Pointer, so a swapped pair compiles.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_btc_to_lbtc_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `claimAddress`: Pointer?,
        `refundAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Uses the same claimAddress then refundAddress order as restorable_btc_to_lbtc_swaps.
     * lbtc_to_btc itself uses the opposite order.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_lbtc_to_btc_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `claimAddress`: Pointer?,
        `refundAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Takes only a claim address, with no refund address.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_reverse_btc_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `claimAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Takes only a claim address, with the same shape as restorable_reverse_btc_swaps.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_reverse_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `claimAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue

    /**
     * Takes only a refund address, as restorable_submarine_swaps does.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_boltzsession_restorable_submarine_btc_swaps(
        `ptr`: Pointer?,
        `swapList`: Pointer?,
        `refundAddress`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue


    // Direct JNA bindings to the native lwk functions for boltzsession, contract,
    // currencycode, customelementsnetworkbuilder, derivationpath,
    // descriptorpublickey, electrumclient, esploraclient, externalutxo,
    // foreignstore, foreignstorelink and invoice.
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_restorable_submarine_swaps(`ptr`: Pointer?,`swapList`: Pointer?,`refundAddress`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * data is a buffer of the same type that invoiceresponse_serialize returns. restore_lockup and
     * restore_prepare_pay pair in the same way with their serialize functions. Each returns a
     * handle the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_restore_invoice(`ptr`: Pointer?,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_restore_lockup(`ptr`: Pointer?,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_restore_prepare_pay(`ptr`: Pointer?,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_set_next_index_to_use(`ptr`: Pointer?,`nextIndexToUse`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Takes only the session handle and returns a new handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_boltzsession_swap_restore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_contract(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_contract(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * precision and version are Bytes, which are signed on the JVM. 200 is sent as -56, but the
     * bit pattern is unchanged, so an unsigned native field receives 200. The four buffers share
     * one JVM type, so their order is not checked.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_contract_new(`domain`: RustBufferStruct.ByValue,`issuerPubkey`: RustBufferStruct.ByValue,`name`: RustBufferStruct.ByValue,`precision`: Byte,`ticker`: RustBufferStruct.ByValue,`version`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_contract_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * currencycode handles are freed here. The type also has equality and hash functions below.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_currencycode(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_currencycode(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * alpha3 is a buffer. An unrecognised code is reported through the status.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_currencycode_new(`alpha3`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_alpha3(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns exp as a signed Byte. Values 128 to 255 would read as negative.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_exp(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * The name comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_name(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * eq_eq and eq_ne compare the objects behind two handles, not the Pointer values. Two distinct
     * handles can therefore compare equal.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_uniffi_trait_eq_eq(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Returns the byte flag for inequality, 1 when the objects differ.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_uniffi_trait_eq_ne(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * hash returns a 64-bit Long. A JVM hashCode built from it has to fold it to an Int, and
     * handles that are equal under eq_eq give the same Long.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_currencycode_uniffi_trait_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * customelementsnetworkbuilder handles are freed here, separately from the network handle that
     * build returns.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_customelementsnetworkbuilder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_customelementsnetworkbuilder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Starts an empty builder. build below returns the network as a new handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_customelementsnetworkbuilder_new(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_customelementsnetworkbuilder_build(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_customelementsnetworkbuilder_with_genesis_hash(`ptr`: Pointer?,`genesisHash`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The with_* calls return Unit and change the builder behind the handle. They must come before
     * build for their values to appear in the network that build returns.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_customelementsnetworkbuilder_with_parent_genesis_hash(`ptr`: Pointer?,`parentGenesisHash`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * policyAsset crosses as a buffer. Any error the native side raises for it comes back only in
     * the status, since the call returns nothing.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_customelementsnetworkbuilder_with_policy_asset(`ptr`: Pointer?,`policyAsset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * derivationpath handles are freed here. The path can be read back with to_vec or as display
     * text.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_derivationpath(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_derivationpath(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * from_vec and new both take a buffer. to_vec returns a buffer of the same JVM type. ss_path
     * instead builds a path from a network handle, an accountType buffer and an accountNum Int.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_derivationpath_from_vec(`path`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_derivationpath_new(`path`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_derivationpath_ss_path(`network`: Pointer?,`accountType`: RustBufferStruct.ByValue,`accountNum`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_derivationpath_to_vec(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns the path's display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_derivationpath_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * descriptorpublickey handles are freed here. They have the type
     * uniffi_lwk_fn_constructor_wolletdescriptor_ss_desc_from_external_signer accepts as key.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_descriptorpublickey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_descriptorpublickey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Parses s. A failure is reported in the status.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_descriptorpublickey_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_descriptorpublickey_derivation_path(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The fingerprint comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_descriptorpublickey_fingerprint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The xpub comes back as a buffer, not as a handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_descriptorpublickey_xpub(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_descriptorpublickey_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * electrumclient handles are freed here. anyclient_from_electrum accepts them.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_electrumclient(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_electrumclient(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * There are three constructors. from_builder takes a serialized builder, from_url takes a URL
     * buffer, and new takes a URL plus two Byte flags, tls and validateDomain, each 1 for true and
     * 0 for false.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_electrumclient_from_builder(`builder`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_electrumclient_from_url(`electrumUrl`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_electrumclient_new(`electrumUrl`: RustBufferStruct.ByValue,`tls`: Byte,`validateDomain`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_broadcast(`ptr`: Pointer?,`tx`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_full_scan(`ptr`: Pointer?,`wollet`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * index is a signed Int that bounds the scan, which full_scan does without. Both return a
     * buffer rather than an update handle, so the result is decoded before use with
     * uniffi_lwk_fn_method_wollet_apply_update.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_full_scan_to_index(`ptr`: Pointer?,`wollet`: Pointer?,`index`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Takes a txid handle and returns a new handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_get_tx(`ptr`: Pointer?,`txid`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_has_txs(`ptr`: Pointer?,`descriptor`: Pointer?,`gapLimit`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Returns Unit. The only outcome of a ping is the status struct.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_ping(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns a handle that the caller owns.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_electrumclient_tip(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_esploraclient(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_esploraclient(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * from_builder takes a serialized builder. new and new_waterfalls take a URL buffer plus a
     * network handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_esploraclient_from_builder(`builder`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_esploraclient_new(`url`: RustBufferStruct.ByValue,`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_esploraclient_new_waterfalls(`url`: RustBufferStruct.ByValue,`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_broadcast(`ptr`: Pointer?,`tx`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_full_scan(`ptr`: Pointer?,`wollet`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Has the same shape as the electrum full_scan_to_index: a signed Int bound and a buffer
     * result.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_full_scan_to_index(`ptr`: Pointer?,`wollet`: Pointer?,`index`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * gapLimit crosses as a buffer rather than an Int, so it is serialized before the call. The
     * answer comes back as a byte flag.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_has_txs(`ptr`: Pointer?,`descriptor`: Pointer?,`gapLimit`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Returns a handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_esploraclient_tip(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_externalutxo(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_externalutxo(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * from_unchecked_data builds from outpoint, txout and unblinded handles. new takes a vout, a
     * transaction handle and an isSegwit flag. maxWeightToSatisfy has the Int type that
     * uniffi_lwk_fn_method_wollet_max_weight_to_satisfy returns.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_externalutxo_from_unchecked_data(`outpoint`: Pointer?,`txout`: Pointer?,`unblinded`: Pointer?,`maxWeightToSatisfy`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_externalutxo_new(`vout`: Int,`tx`: Pointer?,`unblinded`: Pointer?,`maxWeightToSatisfy`: Int,`isSegwit`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_foreignstore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_foreignstore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * JNA sends a Structure argument as a pointer to its memory, and this call takes no status.
     * The native side calls through the vtable's function pointers later, so the struct and the
     * callbacks it holds must stay reachable for as long as the library may call them.
     */
    @JvmStatic external fun uniffi_lwk_fn_init_callback_vtable_foreignstore(`vtable`: UniffiVTableCallbackInterfaceForeignStoreStruct,
    ): Unit
    /**
     * Takes the key as a buffer and returns the result in a buffer, which the caller decodes.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_foreignstore_get(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * key and value are both buffers. A failure shows only in the status, since the call returns
     * Unit.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_foreignstore_put(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,`value`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns Unit. Any error for the key is reported through the status.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_foreignstore_remove(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * foreignstorelink handles are freed here, separately from the foreign store handle they wrap.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_foreignstorelink(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_foreignstorelink(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Wraps a foreign store handle in a link handle.
     * uniffi_lwk_fn_constructor_wollet_with_custom_store and
     * uniffi_lwk_fn_constructor_lwkteststore_new each take a store Pointer argument.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_foreignstorelink_new(`store`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_invoice(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_invoice(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns the amount as a signed Long.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_amount_sats(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * The bolt11 form comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_bolt11_invoice(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue


    /**
     * The bolt12 form comes back in a buffer, which the caller decodes.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_bolt12_invoice(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Returns a byte flag, 1 when the invoice is bolt11.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_is_bolt11(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * Returns a byte flag, 1 when the invoice is bolt12.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_is_bolt12(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoice_uniffi_trait_display(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * invoiceresponse handles come from invoice-style calls and are freed with
     * uniffi_lwk_fn_free_invoiceresponse.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_invoiceresponse(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_invoiceresponse(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * advance returns its result in a buffer, decoded by the caller after checking the status.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_advance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * This returns an object handle rather than a buffer, so the result needs its own free. It is
     * the kind of handle that lightningpayment_from_bolt11_invoice accepts.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_bolt11_invoice(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_boltz_fee(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The claim txid comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_claim_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Returns a byte flag. A call failure is reported separately, in the status.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_complete_pay(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * The fee comes back in a buffer, not as a Long, so the caller decodes it.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_fee(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The lockup txid comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_lockup_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The serialized form comes back in a buffer. Its JVM type matches the data argument of
     * restore_invoice.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_serialize(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The swap id comes back in a buffer. After decoding, it is the kind of value get_swap_data
     * and remove_swap accept.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_invoiceresponse_swap_id(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * issuance handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_issuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_issuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * The asset comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_asset(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The asset amount comes back in a buffer rather than as a Long, so it is decoded.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_asset_satoshi(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Returns a byte flag, 1 when the issuance is confidential.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_is_confidential(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * Returns a byte flag, 1 when this is an issuance.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_is_issuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * Returns a byte flag for the null case.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_is_null(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * Returns a byte flag, 1 when this is a reissuance.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_is_reissuance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * The previous txid comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_prev_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The previous vout comes back in a buffer rather than as an Int, so it is decoded.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_prev_vout(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The token comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_token(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The token amount comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuance_token_satoshi(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * issuancerequest handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_issuancerequest(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_issuancerequest(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * satoshiAsset and satoshiToken are signed Longs with the same JVM type, so swapping them
     * compiles.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_issuancerequest_new(`satoshiAsset`: Long,`satoshiToken`: Long,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_issuancerequest_add_asset_output(`ptr`: Pointer?,`satoshi`: Long,`address`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * Returns Unit and changes the request behind the handle. The address argument is a buffer,
     * not an address handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuancerequest_add_token_output(`ptr`: Pointer?,`satoshi`: Long,`address`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * Takes a contract handle and returns Unit, reporting failures through the status.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuancerequest_contract(`ptr`: Pointer?,`contract`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * Takes an input handle and returns Unit.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_issuancerequest_pin_input(`ptr`: Pointer?,`input`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * lightningpayment handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_lightningpayment(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_lightningpayment(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * Takes a bolt11 invoice handle. lightningpayment_new instead takes the text in s.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_lightningpayment_from_bolt11_invoice(`invoice`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_lightningpayment_new(`s`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_bolt11_invoice(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The amount comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_bolt12_invoice_amount(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Returns a byte flag, 1 when the offer has an amount.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_bolt12_offer_has_amount(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * The description comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_description(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Returns a byte flag, 1 when the payment is bolt12.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_is_bolt12(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * amountSats is a signed Long. The call returns Unit, so only the status shows failure.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_set_bolt12_invoice_amount(`ptr`: Pointer?,`amountSats`: Long,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * items is a signed Long. The call returns Unit and changes the payment behind the handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lightningpayment_set_bolt12_invoice_amount_via_items(`ptr`: Pointer?,`items`: Long,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * lockupresponse handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_lockupresponse(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_lockupresponse(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * advance returns a buffer, which the caller decodes.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_advance(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The boltz fee comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_boltz_fee(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The source chain comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_chain_from(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The destination chain comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_chain_to(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The claim address comes back in a buffer, not as an address handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_claim_address(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The claim txid comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_claim_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Returns a byte flag, 1 when complete.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_complete(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * Returns the expected amount as a signed Long.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_expected_amount(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Long
    /**
     * The fee comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_fee(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Returns a byte flag. boltzsession_is_lockup_unspent answers the same question from a data
     * buffer instead.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_is_lockup_unspent(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Byte
    /**
     * The lockup address comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_lockup_address(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The lockup txid comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_lockup_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The refund txid comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_refund_txid(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The serialized form comes back in a buffer whose JVM type matches restore_lockup's data
     * argument.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_serialize(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * txid is a buffer. Returns Unit and changes the response behind the handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_set_lockup_txid(`ptr`: Pointer?,`txid`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * The swap id comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_swap_id(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The URI comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lockupresponse_uri(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * logging handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_logging(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_logging(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * Has the same vtable rule as the foreign store version: no status, and the struct's memory
     * and callbacks must outlive any native logging call.
     */
    @JvmStatic external fun uniffi_lwk_fn_init_callback_vtable_logging(`vtable`: UniffiVTableCallbackInterfaceLogging,
    ): Unit
    /**
     * level and message are both buffers, so swapping them compiles. Returns Unit.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_logging_log(
        `ptr`: Pointer?,`level`: RustBufferByValue,`message`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * logginglink handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_logginglink(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_logginglink(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * Wraps a logging handle in a link handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_logginglink_new(`logging`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_lwktestenv(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_lwktestenv(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * Takes only the status. new_with_amp2 below has the same shape.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_lwktestenv_new(uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_lwktestenv_new_with_amp2(uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_amp2_url(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The URL comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_electrum_url(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * The URL comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_esplora_url(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * blocks is a signed Int. A negative value passes the same bit pattern; for example, -1
     * arrives as 4294967295 if the native side reads it unsigned.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_generate(`ptr`: Pointer?,`blocks`: Int,uniffi_out_err: UniffiRustCallStatus, ): Unit
    /**
     * The hash comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_genesis_block_hash(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Returns an address handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_get_new_address(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_height(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Long
    /**
     * satoshi is a signed Long. The asset comes back in a buffer of the type send_to_address takes
     * as asset.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_issue_asset(`ptr`: Pointer?,`satoshi`: Long,uniffi_out_err: UniffiRustCallStatus, ): RustBufferByValue
    /**
     * Returns a network handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_network(`ptr`: Pointer?,uniffi_out_err: UniffiRustCallStatus, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_send_to_address(
        `ptr`: Pointer?,`address`: Pointer?,`satoshi`: Long,`asset`: RustBufferByValue,uniffi_out_err: UniffiRustCallStatus, ): Pointer?


    // Native JNA bindings for the LWK types: test environment, test store, mnemonic, network,
    // outpoint, output details, payment, POS config and precision.

    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_waterfalls_url(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * lwkteststore handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_lwkteststore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_lwkteststore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * Takes a store handle and returns a test store handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_lwkteststore_new(`store`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lwkteststore_read(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns Unit. Failure shows only in the status.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwkteststore_remove(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * key and value are both buffers with the same JVM type, so their order is not checked.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwkteststore_write(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,`value`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * mnemonic handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_mnemonic(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_mnemonic(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * from_entropy takes bytes in a buffer, from_random takes a wordCount Byte, and new takes the
     * phrase text. Each returns a handle to free.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_mnemonic_from_entropy(`b`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_mnemonic_from_random(`wordCount`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_mnemonic_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_mnemonic_word_count(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_mnemonic_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * network handles are freed here. Many constructors above take one as an argument.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_network(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_network(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * mainnet, regtest_default and testnet take only the status. regtest takes a policyAsset
     * buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_network_mainnet(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_network_regtest(`policyAsset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_network_regtest_default(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_network_testnet(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_network_default_electrum_client(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_network_default_esplora_client(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_network_genesis_block_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * genesis_hash and genesis_block_hash both return buffers.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_genesis_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a byte flag, 1 for mainnet.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_is_mainnet(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * The parent genesis hash comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_parent_genesis_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * The policy asset comes back in a buffer. transaction_fee takes a buffer of that JVM type.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_policy_asset(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_tx_builder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_network_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Compares the two network objects, not the Pointer values.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_uniffi_trait_eq_eq(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * Returns the inequality flag.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_uniffi_trait_eq_ne(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * Returns a Long that stays consistent with eq_eq.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_uniffi_trait_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Long
    /**
     * outpoint handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_outpoint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_outpoint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * from_parts takes a txid handle and a signed Int vout. new parses text.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_outpoint_from_parts(`txid`: Pointer?,`vout`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_outpoint_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_outpoint_txid(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_outpoint_vout(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Int
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outpoint_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * outputdetails handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_outputdetails(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_outputdetails(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * The asset comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_asset(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * The derivation path comes back in a buffer rather than as a derivationpath handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_derivation_path(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a byte flag, 1 when the output is a fee.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_is_fee(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * Returns a byte flag, 1 when fully confidential.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_is_fully_confidential(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * Returns a byte flag, 1 when fully explicit.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_is_fully_explicit(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * Returns a byte flag, 1 when owned.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_is_owned(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * The amount comes back in a buffer rather than as a Long, so it is decoded.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_satoshi(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a script handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_script_pubkey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_vout(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Int
    /**
     * payment handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_payment(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_payment(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * Parses s. Failure shows in the status.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_payment_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_payment_bip21(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_bip321(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_bip353(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_bitcoin_address(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * info is a buffer of the same JVM type that resolve_lnurl_info returns, and amountSats is a
     * signed Long. Returns a handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_fetch_lnurl_invoice(`ptr`: Pointer?,`info`: RustBufferStruct.ByValue,`amountSats`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_payment_kind(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_lightning_invoice(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_lightning_offer(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer rather than a lightningpayment handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_lightning_payment(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_liquid_address(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_liquid_bip21(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_lnurl(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_resolve_bip353(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_payment_resolve_lnurl_info(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * posconfig handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_posconfig(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_posconfig(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * decode takes a buffer of the JVM type that encode returns. new takes descriptor and currency
     * handles, and with_options adds showGear and showDescription buffers.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_posconfig_decode(`encoded`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_posconfig_new(`descriptor`: Pointer?,`currency`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_posconfig_with_options(`descriptor`: Pointer?,`currency`: Pointer?,`showGear`: RustBufferStruct.ByValue,`showDescription`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_currency(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_descriptor(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_encode(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer rather than a byte flag, so the value is decoded.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_show_description(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns a buffer that is decoded, as show_description is.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_show_gear(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Compares the objects, not the Pointer values.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_uniffi_trait_eq_eq(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * Returns the inequality flag.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_uniffi_trait_eq_ne(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * Returns a Long that stays consistent with eq_eq.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_uniffi_trait_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Long
    /**
     * precision handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_precision(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_precision(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * precision is a signed Byte. sats_to_string takes a signed Long sats and returns the text in
     * a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_precision_new(`precision`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_precision_sats_to_string(`ptr`: Pointer?,`sats`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue

    /**
     * val is a buffer holding the text to convert. The result is a signed Long, and a failure
     * shows in the status.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_precision_string_to_sats(
        `ptr`: Pointer?,
        `val`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * preparepayresponse handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_preparepayresponse(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_preparepayresponse(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns a buffer that the caller decodes.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_advance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The boltz fee comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_boltz_fee(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a byte flag. A call failure shows separately, in the status.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_complete_pay(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * The fee comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_fee(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The lockup address comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_lockup_address(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The lockup txid comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_lockup_txid(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The refund txid comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_refund_txid(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Its JVM type matches restore_prepare_pay's data argument.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_serialize(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns Unit and changes the response behind the handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_set_lockup_txid(
        `ptr`: com.sun.jna.Pointer?,
        `txid`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The swap id comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_swap_id(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The URI comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_uri(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns an address handle to free. uri_amount returns a signed Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_uri_address(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_preparepayresponse_uri_amount(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * pset handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_pset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_pset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * base64 is a buffer holding the text.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_pset_new(
        `base64`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_combine(
        `ptr`: com.sun.jna.Pointer?,
        `other`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_extract_tx(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_finalize(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_inputs(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The outputs come back as a buffer list, in the same form as inputs.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_outputs(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a handle that the caller frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_unique_id(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_pset_uniffi_trait_display(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * psetbalance handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetbalance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetbalance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The balances come back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_balances(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * fee is a signed Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_fee(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * The fees come back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_fees(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * asset is a buffer, and the result is a signed Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_fees_in(
        `ptr`: com.sun.jna.Pointer?,
        `asset`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * The recipients come back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetbalance_recipients(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * psetdetails handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetdetails(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetdetails(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns a psetbalance handle that the caller frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_balance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_fingerprints_has(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer, as fingerprints_has does.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_fingerprints_missing(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a byte flag, 1 when a non-default sighash is present.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_has_non_default_sighash(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_inputs_issuances(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_outputs(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetdetails_signatures(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * psetinput handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetinput(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetinput(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_issuance(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_issuance_asset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_issuance_ids(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_issuance_token(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer rather than a script handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_previous_script_pubkey(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a txid handle. previous_vout below is a signed Int.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_previous_txid(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_previous_vout(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_redeem_script(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetinput_sighash(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * psetoutput handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetoutput(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetoutput(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The amount comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetoutput_amount(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The asset comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetoutput_asset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The blinder index comes back in a buffer rather than as an Int.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetoutput_blinder_index(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a script handle that the caller frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetoutput_script_pubkey(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_clone_psetsignatures(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_psetsignatures(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetsignatures_has_signature(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_psetsignatures_missing_signature(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * quotebuilder handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_quotebuilder(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_quotebuilder(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns a buffer. receive and send below return Unit and must be called before build.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_quotebuilder_build(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * asset is a buffer. Returns Unit and changes the builder behind the handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_quotebuilder_receive(
        `ptr`: com.sun.jna.Pointer?,
        `asset`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Has the same shape as receive.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_quotebuilder_send(
        `ptr`: com.sun.jna.Pointer?,
        `asset`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * recipient handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_recipient(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_recipient(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The address comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_recipient_address(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The asset comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_recipient_asset(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The value comes back in a buffer rather than as a Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_recipient_value(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * vout is a signed Int.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_recipient_vout(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    /**
     * reissuancerequest handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_reissuancerequest(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_reissuancerequest(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * assetToReissue is a buffer, and satoshiToReissue is a signed Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_reissuancerequest_new(
        `assetToReissue`: RustBufferStruct.ByValue,
        `satoshiToReissue`: Long,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_reissuancerequest_add_asset_output(
        `ptr`: com.sun.jna.Pointer?,
        `satoshi`: Long,
        `address`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Takes a transaction handle and returns Unit.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_reissuancerequest_issuance_tx(
        `ptr`: com.sun.jna.Pointer?,
        `tx`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Takes an input handle and returns Unit.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_reissuancerequest_pin_input(
        `ptr`: com.sun.jna.Pointer?,
        `input`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * script handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_script(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_script(
        `ptr`: com.sun.jna.Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * empty takes only the status. from_bytes and from_string take buffers.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_script_empty(
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_script_from_bytes(
        `bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_script_from_string(
        `s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): com.sun.jna.Pointer?


    // Native JNA bindings of the UniffiLib object for the script, secret key, signer,
    // swap list, transaction, transaction builder, transaction input and transaction
    // output functions.

    @JvmStatic external fun uniffi_lwk_fn_constructor_script_new(`hex`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_script_new_op_return(`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_script_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Returns a byte flag, 1 when provably unspendable.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_script_is_provably_unspendable(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Byte
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_script_jet_sha256_hex(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_script_to_asm(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer, as bytes does.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_script_to_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_script_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * secretkey handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_secretkey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_secretkey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * from_bytes takes a buffer, and from_wif takes text.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_secretkey_from_bytes(`bytes`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_secretkey_from_wif(`wif`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_secretkey_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Returns a pset handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_secretkey_sign(`ptr`: Pointer?,`pset`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_signer(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_signer(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * new takes mnemonic and network handles. random takes only a network.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_signer_new(`mnemonic`: Pointer?,`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_signer_random(`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_amp0_account_xpub(`ptr`: Pointer?,`account`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Takes a challenge buffer and returns a buffer, so it chains between
     * amp0connected_get_challenge and login.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_signer_amp0_sign_challenge(`ptr`: Pointer?,`challenge`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_signer_amp0_signer_data(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_derive_bip85_mnemonic(`ptr`: Pointer?,`index`: Int,`wordCount`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_derive_xpub(`ptr`: Pointer?,`path`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_fingerprint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * bip is a handle. The result comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_signer_keyorigin_xpub(`ptr`: Pointer?,`bip`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_signer_mnemonic(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_sign(`ptr`: Pointer?,`pset`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_singlesig_desc(`ptr`: Pointer?,`scriptVariant`: RustBufferStruct.ByValue,`blindingVariant`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_slip77_master_blinding_key(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * accountType is a buffer, and accountNum is a signed Int.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_signer_ss_desc(`ptr`: Pointer?,`accountType`: RustBufferStruct.ByValue,`accountNum`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_signer_wpkh_slip77_descriptor(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_swaplist(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_swaplist(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_swaplist_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_transaction(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_transaction(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * from_bytes, from_string and new all take buffers, so the caller picks the one matching its
     * input.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_transaction_from_bytes(`bytes`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_transaction_from_string(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_transaction_new(`hex`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Returns a signed Int.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_discount_vsize(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int
    /**
     * policyAsset is a buffer. The fee comes back as a signed Long.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_fee(`ptr`: Pointer?,`policyAsset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Long
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_inputs(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_outputs(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_to_bytes(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * Returns a txid handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_txid(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_verify_tx_amt_proofs(`ptr`: Pointer?,`utxos`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_transaction_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * txbuilder handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_txbuilder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_txbuilder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Takes a network handle. The add_* calls below return Unit and change the builder behind the
     * handle before finish.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_txbuilder_new(`network`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_burn(`ptr`: Pointer?,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * satoshi is a signed Long, and asset is a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_explicit_recipient(`ptr`: Pointer?,`address`: Pointer?,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * utxos is a buffer list.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_external_utxos(`ptr`: Pointer?,`utxos`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * addRangeproofs is a Byte flag, 1 for true.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_input_rangeproofs(`ptr`: Pointer?,`addRangeproofs`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * request is an issuance handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_issuance(`ptr`: Pointer?,`request`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Takes an address handle and a signed Long amount.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_lbtc_recipient(`ptr`: Pointer?,`address`: Pointer?,`satoshi`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * data is a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_op_return(`ptr`: Pointer?,`data`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Has the same shape as add_explicit_recipient.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_recipient(`ptr`: Pointer?,`address`: Pointer?,`satoshi`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * request is a reissuance handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_add_reissuance(`ptr`: Pointer?,`request`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Takes an address handle and returns Unit.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_drain_lbtc_to(`ptr`: Pointer?,`address`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Has the same shape as drain_lbtc_to.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_drain_lbtc_to_explicit(`ptr`: Pointer?,`address`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Takes only the builder handle.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_drain_lbtc_wallet(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * rate is a buffer rather than a number.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_fee_rate(`ptr`: Pointer?,`rate`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Returns a pset handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_finish(`ptr`: Pointer?,`wollet`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_finish_for_amp0(`ptr`: Pointer?,`wollet`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_issue_asset(`ptr`: Pointer?,`assetSats`: Long,`assetReceiver`: RustBufferStruct.ByValue,`tokenSats`: Long,`tokenReceiver`: RustBufferStruct.ByValue,`contract`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Takes utxo and address handles, a signed Long amount and an asset buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_liquidex_make(`ptr`: Pointer?,`utxo`: Pointer?,`address`: Pointer?,`amount`: Long,`asset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * proposals is a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_liquidex_take(`ptr`: Pointer?,`proposals`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * satoshiToReissue is a signed Long. The other arguments are buffers.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_reissue_asset(`ptr`: Pointer?,`assetToReissue`: RustBufferStruct.ByValue,`satoshiToReissue`: Long,`assetReceiver`: RustBufferStruct.ByValue,`issuanceTx`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * inputsOrder is a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_set_inputs_order(`ptr`: Pointer?,`inputsOrder`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * utxos is a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_set_wallet_utxos(`ptr`: Pointer?,`utxos`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txbuilder_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): RustBufferStruct.ByValue
    /**
     * txin handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_txin(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_txin(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * Returns an outpoint handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_txin_outpoint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_txin_sequence(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Int
    /**
     * txout handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_txout(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_txout(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Unit
    /**
     * satoshi is a signed Long, and assetId is a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_txout_from_explicit(`scriptPubkey`: Pointer?,`assetId`: RustBufferStruct.ByValue,`satoshi`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference
    ): Pointer?

    // JNA native bindings for the txout, txoutsecrets, txid, unvalidated and validated liquidex proposal,
    // update, value blinding factor, wallet transaction, wallet txout, and waterfalls types.
    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_asset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a byte flag, 1 when the output is a fee.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_is_fee(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * Returns a byte flag, 1 when partially blinded.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_is_partially_blinded(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * Returns a script handle that the caller frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_script_pubkey(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_unblind(`ptr`: Pointer?,
        `secretKey`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_unconfidential_address(`ptr`: Pointer?,
        `network`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * The value comes back in a buffer rather than as a Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txout_value(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * txoutsecrets handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_txoutsecrets(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_txoutsecrets(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * The asset comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_asset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_asset_bf(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_asset_commitment(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a byte flag, 1 when explicit.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_is_explicit(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * value is a signed Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_value(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_value_bf(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txoutsecrets_value_commitment(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * txid handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_txid(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_txid(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * from_bytes, from_string and new each take a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_txid_from_bytes(`bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_txid_from_string(`s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_txid_new(`hex`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_txid_bytes(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a buffer, as bytes does.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txid_to_bytes(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_txid_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * unvalidatedliquidexproposal handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_unvalidatedliquidexproposal(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_unvalidatedliquidexproposal(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Takes a pset handle. new takes text.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_from_pset(`pset`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_unvalidatedliquidexproposal_new(`s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_insecure_validate(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_needed_tx(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_validate(`ptr`: Pointer?,
        `previousTx`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_unvalidatedliquidexproposal_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * update handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_update(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_update(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * bytes is a buffer of the JVM type that update_serialize returns.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_update_new(`bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_update_only_tip(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * Returns a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_update_serialize(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * validatedliquidexproposal handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_validatedliquidexproposal(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_validatedliquidexproposal(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Returns a handle that the caller frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_validatedliquidexproposal_input(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_validatedliquidexproposal_output(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_validatedliquidexproposal_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * valueblindingfactor handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_valueblindingfactor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_valueblindingfactor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Mirrors the asset blinding factor constructors: from_bytes, from_string, and zero with no
     * input.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_valueblindingfactor_from_bytes(`bytes`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_valueblindingfactor_from_string(`s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_valueblindingfactor_zero(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_valueblindingfactor_to_bytes(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_valueblindingfactor_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * wallettx handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_wallettx(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_wallettx(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_balance(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * fee is a signed Long.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_fee(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long

    /**
     * Returns a buffer rather than an Int.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_height(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_inputs(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_outputs(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_timestamp(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a transaction handle. txid below returns a txid handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_tx(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_txid(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_type_(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * explorerUrl is a buffer. The result comes back in a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettx_unblinded_url(`ptr`: Pointer?,
        `explorerUrl`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * wallettxout handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_wallettxout(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_wallettxout(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Returns an address handle. ext_int below returns a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_address(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_ext_int(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_height(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Returns an outpoint handle that the caller frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_outpoint(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_script_pubkey(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_unblinded(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_wallettxout_wildcard_index(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int

    /**
     * waterfallsclient handles are freed here.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_waterfallsclient(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_waterfallsclient(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * from_builder takes a buffer. new takes a URL buffer and a network handle.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_waterfallsclient_from_builder(`builder`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_constructor_waterfallsclient_new(`url`: RustBufferStruct.ByValue,
        `network`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_broadcast(`ptr`: Pointer?,
        `tx`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_full_scan(`ptr`: Pointer?,
        `wollet`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * Has the same shape as the other full_scan_to_index functions.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_full_scan_to_index(`ptr`: Pointer?,
        `wollet`: Pointer?,
        `index`: Int,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue

    /**
     * gapLimit is a buffer.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_has_txs(`ptr`: Pointer?,
        `descriptor`: Pointer?,
        `gapLimit`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte

    /**
     * Returns a subscription handle that the caller frees.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_subscribe(`ptr`: Pointer?,
        `descriptor`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallsclient_tip(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_clone_waterfallssubscription(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?

    @JvmStatic
    external fun uniffi_lwk_fn_free_waterfallssubscription(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Returns Unit. The handle still needs free_waterfallssubscription afterward.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallssubscription_close_subscription(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit

    /**
     * Returns a buffer to decode.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_waterfallssubscription_next_update(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue


    /**
     * webhook handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_webhook(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_webhook(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * url and status are both buffers, so their order is not checked.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_webhook_new(`url`: RustBufferStruct.ByValue,
    `status`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_wollet(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_wollet(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * datadir is a buffer. with_custom_store takes a store handle instead.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_wollet_new(`network`: Pointer?,
    `descriptor`: Pointer?,
    `datadir`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_wollet_with_custom_store(`network`: Pointer?,
    `descriptor`: Pointer?,
    `store`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_add_details(`ptr`: Pointer?,
    `pset`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_address(`ptr`: Pointer?,
    `index`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_apply_transaction(`ptr`: Pointer?,
    `tx`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Takes an update handle and returns Unit.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_apply_update(`ptr`: Pointer?,
    `update`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_balance(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a descriptor handle. dwid below returns a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_descriptor(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_dwid(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_extract_wallet_utxos(`ptr`: Pointer?,
    `pset`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a pset handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_finalize(`ptr`: Pointer?,
    `pset`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_is_amp0(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Returns a byte flag, 1 when segwit.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_is_segwit(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Returns a signed Int that externalutxo constructors take as maxWeightToSatisfy.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_max_weight_to_satisfy(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    /**
     * Returns a psetdetails handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_pset_details(`ptr`: Pointer?,
    `pset`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_transaction(`ptr`: Pointer?,
    `txid`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_transactions(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * offset and limit are signed Ints. For example, offset 20 with limit 10 is the third page of
     * ten.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_transactions_paginated(`ptr`: Pointer?,
    `offset`: Int,
    `limit`: Int,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_txos(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Takes a key handle. The result comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_unblind_utxos_with(`ptr`: Pointer?,
    `blindingPrivkey`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a buffer to decode.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_utxos(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Takes txid and client handles and returns a handle that the caller frees.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wollet_wait_for_tx(`ptr`: Pointer?,
    `txid`: Pointer?,
    `client`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_clone_wolletbuilder(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_wolletbuilder(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Takes network and descriptor handles. The with_* calls below return Unit and must come
     * before build.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_wolletbuilder_new(`network`: Pointer?,
    `descriptor`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wolletbuilder_build(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wolletbuilder_utxo_only(`ptr`: Pointer?,
    `utxoOnly`: Byte,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * datadir is a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletbuilder_with_legacy_fs_store(`ptr`: Pointer?,
    `datadir`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * mergeThreshold is a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletbuilder_with_merge_threshold(`ptr`: Pointer?,
    `mergeThreshold`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * wolletdescriptor handles are freed here.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_wolletdescriptor(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_wolletdescriptor(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * descriptor is text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_wolletdescriptor_new(`descriptor`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_wolletdescriptor_ss_desc_from_external_signer(`network`: Pointer?,
    `accountType`: RustBufferStruct.ByValue,
    `accountNum`: Int,
    `masterBlindingKey`: RustBufferStruct.ByValue,
    `key`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_derive_blinding_key(`ptr`: Pointer?,
    `scriptPubkey`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Takes a network handle. The result comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_dwid(`ptr`: Pointer?,
    `network`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns a byte flag, 1 for amp0.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_is_amp0(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Returns a byte flag, 1 for mainnet.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_is_mainnet(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * extInt is a buffer, and index is a signed Int.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_script_pubkey(`ptr`: Pointer?,
    `extInt`: RustBufferStruct.ByValue,
    `index`: Int,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_url_encoded_descriptor(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns the display text in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_wolletdescriptor_uniffi_trait_display(`ptr`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Takes txin and contract handles. The asset id comes back in a buffer.
     */
    @JvmStatic external fun uniffi_lwk_fn_func_derive_asset_id(`txin`: Pointer?,
    `contract`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Has the same shape as derive_asset_id.
     */
    @JvmStatic external fun uniffi_lwk_fn_func_derive_token_id(`txin`: Pointer?,
    `contract`: Pointer?,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * redeemScript is a buffer. The result is a byte flag.
     */
    @JvmStatic external fun uniffi_lwk_fn_func_is_provably_segwit(`scriptPubkey`: Pointer?,
    `redeemScript`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Allocates a buffer of size bytes. The caller either passes it into a call, which takes it
     * over, or frees it.
     */
    @JvmStatic external fun ffi_lwk_rustbuffer_alloc(`size`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * The ForeignBytesStruct describes bytes held by the JVM. The result is an ordinary buffer,
     * released with ffi_lwk_rustbuffer_free.
     */
    @JvmStatic external fun ffi_lwk_rustbuffer_from_bytes(`bytes`: ForeignBytesStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Releases a buffer exactly once, after its contents are read. A buffer already passed into a
     * call is not freed here.
     */
    @JvmStatic external fun ffi_lwk_rustbuffer_free(`buf`: RustBufferStruct.ByValue,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * buf goes in by value, and the returned struct replaces it. The old struct must not be used
     * or freed afterward.
     */
    @JvmStatic external fun ffi_lwk_rustbuffer_reserve(`buf`: RustBufferStruct.ByValue,
    `additional`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * callbackData is handed back unchanged to callback, so the caller can tell which pending call
     * is ready. complete is called only after that.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future. free is still required afterward.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_u8(`handle`: Long,
    ): Unit
    /**
     * Releases the handle exactly once, after complete or cancel.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_u8(`handle`: Long,
    ): Unit
    /**
     * Returns a Byte. An unsigned result of 255 reads as -1 and needs toUByte().
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_u8(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Has the same protocol as the u8 group: poll, then complete, then free.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_i8(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_i8(`handle`: Long,
    ): Unit
    /**
     * The Byte result is signed here, so no conversion is needed.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_i8(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_u16(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_u16(`handle`: Long,
    ): Unit
    /**
     * Short is signed, so 65535 reads as -1 and needs toUShort().
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_u16(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Short
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_i16(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_i16(`handle`: Long,
    ): Unit
    /**
     * The Short result is signed.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_i16(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Short
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_u32(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_u32(`handle`: Long,
    ): Unit
    /**
     * 4294967295 reads as -1 and needs toUInt().
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_u32(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_i32(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_i32(`handle`: Long,
    ): Unit
    /**
     * The Int result is signed.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_i32(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_u64(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_u64(`handle`: Long,
    ): Unit
    /**
     * 18446744073709551615 reads as -1 and needs toULong().
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_u64(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_i64(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_i64(`handle`: Long,
    ): Unit
    /**
     * The Long result is signed.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_i64(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_f32(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_f32(`handle`: Long,
    ): Unit
    /**
     * Returns a Float.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_f32(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Float
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_f64(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_f64(`handle`: Long,
    ): Unit
    /**
     * Returns a Double.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_f64(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Double
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_pointer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_pointer(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_pointer(`handle`: Long,
    ): Unit
    /**
     * Returns a handle that the caller frees with its own free function.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_pointer(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic external fun ffi_lwk_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_rust_buffer(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_rust_buffer(`handle`: Long,
    ): Unit
    /**
     * Returns a buffer that the caller frees after decoding.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_rust_buffer(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Has the same protocol as the u8 group.
     */
    @JvmStatic external fun ffi_lwk_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    ): Unit
    /**
     * Cancels the future.
     */
    @JvmStatic external fun ffi_lwk_rust_future_cancel_void(`handle`: Long,
    ): Unit
    /**
     * Releases the handle once.
     */
    @JvmStatic external fun ffi_lwk_rust_future_free_void(`handle`: Long,
    ): Unit
    /**
     * Returns Unit, so the status is the only result.
     */
    @JvmStatic external fun ffi_lwk_rust_future_complete_void(`handle`: Long,
    uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    
}
