package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeValidatedLiquidexProposal: FfiConverter<ValidatedLiquidexProposal, Pointer> {
    /**
     * Lowering passes a clone of the handle, so the proposal stays usable on the Kotlin side
     * afterwards.
     */
    override fun lower(value: ValidatedLiquidexProposal): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): ValidatedLiquidexProposal {
        return ValidatedLiquidexProposal(value)
    }

    /**
     * Reads back exactly the 8 bytes that write put, with no clone.
     */
    override fun read(buf: ByteBuffer): ValidatedLiquidexProposal {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: ValidatedLiquidexProposal) = 8UL

    override fun write(value: ValidatedLiquidexProposal, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
