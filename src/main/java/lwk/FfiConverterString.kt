package lwk

public object FfiConverterString: FfiConverter<String, RustBufferStruct.ByValue> {
    // Note: we don't inherit from FfiConverterRustBuffer, because we use a
    // special encoding when lowering/lifting.  We can use `RustBuffer.len` to
    // store our length and avoid writing it out to the buffer.
    override fun lift(value: RustBufferStruct.ByValue): String {
        try {
            // The length is checked before narrowing to Int, because a larger value would not
            // convert correctly.
            require(value.len <= Int.MAX_VALUE) {"cannot handle RustBuffer longer than Int.MAX_VALUE bytes: length is ${value.len}"}
            val byteArr = value.asByteBuffer()!!.get(value.len.toInt())
            return byteArr.decodeToString()
        } finally {
            // This runs even when the check or decoding throws, so lifting always releases the
            // buffer it receives.
            RustBufferHelper.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // Unlike lift, a string nested inside another buffer carries its own 4-byte byte-length
        // prefix.
        val len = buf.getInt()
        val byteArr = buf.get(len)
        return byteArr.decodeToString()
    }

    override fun lower(value: String): RustBufferStruct.ByValue {
        // Malformed UTF-16 throws here instead of being silently replaced.
        val byteArr = value.encodeToByteArray(throwOnInvalidSequence = true)
        val rbuf = RustBufferHelper.allocValue(byteArr.size.toULong())
        rbuf.asByteBuffer()!!.put(byteArr)
        return rbuf
    }

    // We aren't sure exactly how many bytes our string will be once it's UTF-8
    // encoded.  Allocate 3 bytes per UTF-16 code unit which will always be
    // enough.
    override fun allocationSize(value: String): ULong {
        val sizeForLength = 4UL
        // For example, a 5-character string reserves 4 + 15 = 19 bytes.
        val sizeForString = value.length.toULong() * 3UL
        return sizeForLength + sizeForString
    }

    override fun write(value: String, buf: ByteBuffer) {
        val byteArr = value.encodeToByteArray(throwOnInvalidSequence = true)
        buf.putInt(byteArr.size)
        buf.put(byteArr)
    }
}
