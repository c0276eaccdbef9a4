package lwk

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

// Binds the native lwk library through JNA, registers the callback interfaces
// and holds the cleaner shared by all objects of the library.
internal object UniffiLib : Library {
    init {
        // Touch the integrity-checking library first so its checks run before registration.
        IntegrityCheckingUniffiLib
        // Binds every external fun of this object to the same-named symbol in the loaded library.
        // Until this line has run, none of them can be called. If this init block throws, the JVM
        // reports ExceptionInInitializerError on first access and NoClassDefFoundError on every
        // later use of UniffiLib.
        Native.register(UniffiLib::class.java, findLibraryName("lwk"))
        // Runs only after Native.register, since it hands this bound library object over. Anything
        // that calls into the library has to stay below line 14.
        uniffiCallbackInterfaceForeignStore.register(this)
        uniffiCallbackInterfaceLogging.register(this)
    }

    /**
     * Lazy, so the cleaner is not built during the init block but on first use. Kotlin's default
     * lazy is synchronized, so concurrent first callers still share a single cleaner.
     */
    internal val CLEANER: UniffiCleaner by lazy {
        UniffiCleaner.create()
    }

    @JvmStatic
    external fun uniffi_lwk_fn_clone_address(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_address(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The string argument crosses as a RustBuffer by value. When construction fails, the outcome
     * is in the call status, so the returned Pointer? must not be used without checking it.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_constructor_address_new(`s`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_is_blinded(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Byte
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_network(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_qr_code_text(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * pixelPerModule crosses as a RustBuffer rather than a plain Int, so the caller must lower it
     * into a buffer before the call.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_address_qr_code_uri(`ptr`: Pointer?,
        `pixelPerModule`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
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
     * Each object type has a clone_ and free_ pair that takes its handle as `ptr`. Clone returns a
     * Pointer? handle distinct from the one passed in.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_clone_addressresult(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_addressresult(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_addressresult_address(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_method_addressresult_index(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp0(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp0(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The network is passed as an object handle, while username, password and ampId each cross as
     * separate RustBuffers.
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
     * The index comes back as a 32-bit Int directly, with no buffer to read or release.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0_last_index(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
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
     * The constructor takes two object handles and no buffers.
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
     * The signature crosses as a RustBuffer, and the result is a new object handle.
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
     * Here `pointer` is a plain Int passed by value, not an object handle like the Pointer?
     * arguments.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0loggedin_create_amp0_account(`ptr`: Pointer?,
        `pointer`: Int,
        `accountXpub`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    /**
     * Returns Unit, so the call status is the only sign of whether the call succeeded.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0loggedin_create_watch_only(`ptr`: Pointer?,
        `username`: RustBufferStruct.ByValue,
        `password`: RustBufferStruct.ByValue,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0loggedin_get_amp_ids(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0loggedin_next_account(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Int
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp0pset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp0pset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Takes an object handle for pset and a buffer for blindingNonces. The blindingNonces accessor
     * below hands the nonces back in the same buffer form.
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
     * Display methods return their text as a RustBuffer that still has to be lifted into a Kotlin
     * String.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_amp0signerdata_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp2(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp2(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Both serverKey and url cross as RustBuffers. Any failure to accept them is reported through
     * the call status.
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
    @JvmStatic
    external fun uniffi_lwk_fn_clone_amp2descriptor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_amp2descriptor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Wraps an existing descriptor handle, passed as `desc`, in a new amp2descriptor handle.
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
    @JvmStatic
    external fun uniffi_lwk_fn_clone_anyclient(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_anyclient(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The from_ constructors take a client object handle and wrap it as an anyclient handle. The
     * three constructors differ only in the kind of client they accept.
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
     * The amount comes back as a 64-bit Long, not an Int.
     */
    @JvmStatic
    external fun uniffi_lwk_fn_method_assetamount_amount(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Long
    @JvmStatic
    external fun uniffi_lwk_fn_method_assetamount_asset(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_clone_assetblindingfactor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_assetblindingfactor(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * Takes raw bytes in a RustBuffer. The string and zero constructors that follow build the same
     * kind of handle by other routes.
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
    @JvmStatic
    external fun uniffi_lwk_fn_method_assetblindingfactor_uniffi_trait_display(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): RustBufferStruct.ByValue
    @JvmStatic
    external fun uniffi_lwk_fn_clone_bip(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Pointer?
    @JvmStatic
    external fun uniffi_lwk_fn_free_bip(`ptr`: Pointer?,
        uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
    ): Unit
    /**
     * The bip constructors take no arguments besides the call status. Each one picks its variant
     * by which symbol is called.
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

}
