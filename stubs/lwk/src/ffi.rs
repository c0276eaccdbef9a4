// Stand-in for the native `lwk` library: the FFI core shared by every exported function.
use crate::error::{LwkError, Res};
use std::ffi::c_void;
use std::panic::{catch_unwind, AssertUnwindSafe};

/// A byte buffer owned by this library, passed by value across the FFI. Buffers handed to Kotlin
/// come from `from_vec`; Kotlin gives them back (as arguments or through ffi_lwk_rustbuffer_free).
#[repr(C)]
pub struct RustBuffer {
    pub capacity: i64,
    pub len: i64,
    pub data: *mut u8,
}

/// Bytes owned by the JVM, lent for one call.
#[repr(C)]
pub struct ForeignBytes {
    pub len: i32,
    pub data: *const u8,
}

/// code 0 ok, 1 error (error_buf = serialized LwkError), 2 unexpected (error_buf = UTF-8 message).
#[repr(C)]
pub struct RustCallStatus {
    pub code: i8,
    pub error_buf: RustBuffer,
}

impl RustBuffer {
    pub fn empty() -> RustBuffer {
        RustBuffer { capacity: 0, len: 0, data: std::ptr::null_mut() }
    }

    /// Hands the vector over; its data pointer is never null (an empty Vec has a dangling one).
    pub fn from_vec(v: Vec<u8>) -> RustBuffer {
        let mut v = std::mem::ManuallyDrop::new(v);
        RustBuffer { capacity: v.capacity() as i64, len: v.len() as i64, data: v.as_mut_ptr() }
    }

    /// Takes the buffer back (frees it when the Vec drops).
    pub fn into_vec(self) -> Vec<u8> {
        if self.data.is_null() {
            return Vec::new();
        }
        unsafe { Vec::from_raw_parts(self.data, self.len as usize, self.capacity as usize) }
    }

    pub fn as_slice(&self) -> &[u8] {
        if self.data.is_null() || self.len <= 0 {
            return &[];
        }
        unsafe { std::slice::from_raw_parts(self.data, self.len as usize) }
    }
}

/// Return value used when a call fails (Kotlin ignores it then).
pub trait FfiDefault {
    fn ffi_default() -> Self;
}

macro_rules! ffi_default_zero {
    ($($t:ty),*) => { $(impl FfiDefault for $t { fn ffi_default() -> Self { Default::default() } })* };
}
ffi_default_zero!(i8, u8, i16, u16, i32, u32, i64, u64, f32, f64, ());

impl FfiDefault for *const c_void {
    fn ffi_default() -> Self {
        std::ptr::null()
    }
}
impl FfiDefault for *mut c_void {
    fn ffi_default() -> Self {
        std::ptr::null_mut()
    }
}
impl FfiDefault for RustBuffer {
    fn ffi_default() -> Self {
        RustBuffer::empty()
    }
}

fn set_status(status: *mut RustCallStatus, code: i8, buf: RustBuffer) {
    match unsafe { status.as_mut() } {
        Some(s) => {
            s.code = code;
            s.error_buf = buf;
        }
        None => drop(buf.into_vec()),
    }
}

/// Runs `f` for an exported function: Ok → code 0; Err → code 1 with the serialized LwkError;
/// panic → code 2 with the panic message as raw UTF-8.
pub fn call<R: FfiDefault>(status: *mut RustCallStatus, f: impl FnOnce() -> Res<R>) -> R {
    match catch_unwind(AssertUnwindSafe(f)) {
        Ok(Ok(v)) => {
            if let Some(s) = unsafe { status.as_mut() } {
                s.code = 0;
            }
            v
        }
        Ok(Err(e)) => {
            set_status(status, 1, e.to_buffer());
            R::ffi_default()
        }
        Err(p) => {
            let msg = if let Some(s) = p.downcast_ref::<&str>() {
                s.to_string()
            } else if let Some(s) = p.downcast_ref::<String>() {
                s.clone()
            } else {
                "panic in the lwk stand-in".to_string()
            };
            set_status(status, 2, RustBuffer::from_vec(msg.into_bytes()));
            R::ffi_default()
        }
    }
}

/// Like `call`, for functions whose Kotlin caller declares no error type (it reads code 1 as a bare
/// "Unexpected CALL_ERROR"): a failure is reported as unexpected, code 2 with its message.
pub fn call_infallible<R: FfiDefault>(status: *mut RustCallStatus, f: impl FnOnce() -> Res<R>) -> R {
    let mut failed = None;
    let v = call(status, || Ok(f().unwrap_or_else(|e| { failed = Some(e); R::ffi_default() })));
    if let Some(e) = failed {
        let msg = match e { LwkError::Generic { msg } => msg, e => e.to_string() };
        set_status(status, 2, RustBuffer::from_vec(msg.into_bytes()));
    }
    v
}

#[no_mangle]
pub extern "C" fn ffi_lwk_rustbuffer_alloc(size: i64, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        if size < 0 {
            return Err(LwkError::generic(format!("negative buffer size {size}")));
        }
        Ok(RustBuffer::from_vec(vec![0u8; size as usize]))
    })
}

#[no_mangle]
pub extern "C" fn ffi_lwk_rustbuffer_from_bytes(bytes: ForeignBytes, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let v = if bytes.data.is_null() || bytes.len <= 0 {
            Vec::new()
        } else {
            unsafe { std::slice::from_raw_parts(bytes.data, bytes.len as usize) }.to_vec()
        };
        Ok(RustBuffer::from_vec(v))
    })
}

#[no_mangle]
pub extern "C" fn ffi_lwk_rustbuffer_free(buf: RustBuffer, status: *mut RustCallStatus) {
    call(status, || {
        drop(buf.into_vec());
        Ok(())
    })
}

#[no_mangle]
pub extern "C" fn ffi_lwk_rustbuffer_reserve(buf: RustBuffer, additional: i64, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || {
        let mut v = buf.into_vec();
        v.reserve(additional.max(0) as usize);
        Ok(RustBuffer::from_vec(v))
    })
}

#[no_mangle]
pub extern "C" fn ffi_lwk_uniffi_contract_version() -> u32 {
    29
}
