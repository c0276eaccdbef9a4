package lwk

// Bytes cross in a buffer with a 4-byte length prefix, like any other buffer-serialized value.
public object FfiConverterByteArray: FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray {
        val len = buf.getInt()
        return buf.get(len)
    }
    /**
     * A 3-byte array needs 7 bytes: the 4-byte length prefix plus the bytes themselves.
     */
    override fun allocationSize(value: ByteArray): ULong {
        return 4UL + value.size.toULong()
    }
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}
