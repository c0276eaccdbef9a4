// Stand-in for the native `lwk` library: callback interfaces implemented in Kotlin (ForeignStore,
// Logging). Kotlin registers one vtable per interface at load time and passes each implementation
// as a handle (a u64 in a pointer-typed argument). The stand-in calls the vtable with that handle
// and calls `uniffi_free` once when its wrapper is dropped.
use crate::buf::{lift_bytes, lift_string, lift_with, lower_bytes, lower_string, lower_with};
use crate::error::{LwkError, Res};
use crate::ffi::{RustBuffer, RustCallStatus};
use crate::obj::{take, Ptr};
use std::ffi::c_void;
use std::sync::atomic::{AtomicPtr, Ordering};

/// Field order as UniffiVTableCallbackInterfaceForeignStoreStruct: get, put, remove, uniffiFree.
#[repr(C)]
pub struct ForeignStoreVTable {
    /// key: String (raw UTF-8); out: Option<ByteArray> (i8 tag, then i32 length + bytes).
    pub get: extern "C" fn(u64, RustBuffer, *mut RustBuffer, *mut RustCallStatus),
    /// key: String (raw UTF-8); value: ByteArray (i32 length + bytes).
    pub put: extern "C" fn(u64, RustBuffer, RustBuffer, *mut c_void, *mut RustCallStatus),
    pub remove: extern "C" fn(u64, RustBuffer, *mut c_void, *mut RustCallStatus),
    pub uniffi_free: extern "C" fn(u64),
}

/// Field order as UniffiVTableCallbackInterfaceLoggingStruct: log, uniffiFree.
/// Both level and message are Kotlin Strings (Logging.log(level: String, message: String)), so
/// both cross as raw UTF-8.
#[repr(C)]
pub struct LoggingVTable {
    pub log: extern "C" fn(u64, RustBuffer, RustBuffer, *mut c_void, *mut RustCallStatus),
    pub uniffi_free: extern "C" fn(u64),
}

static FOREIGN_STORE_VTABLE: AtomicPtr<ForeignStoreVTable> = AtomicPtr::new(std::ptr::null_mut());
static LOGGING_VTABLE: AtomicPtr<LoggingVTable> = AtomicPtr::new(std::ptr::null_mut());

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_init_callback_vtable_foreignstore(vtable: *const ForeignStoreVTable) {
    FOREIGN_STORE_VTABLE.store(vtable as *mut _, Ordering::SeqCst);
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_init_callback_vtable_logging(vtable: *const LoggingVTable) {
    LOGGING_VTABLE.store(vtable as *mut _, Ordering::SeqCst);
}

fn vtable<T>(p: &AtomicPtr<T>) -> &'static T {
    let v = p.load(Ordering::SeqCst);
    assert!(!v.is_null(), "callback vtable not registered");
    unsafe { &*v }
}

/// Runs one callback with a fresh status and turns it into a Result: code 1 carries a serialized
/// LwkError, code 2 a raw UTF-8 message (reported as Generic).
fn callback(f: impl FnOnce(*mut c_void, *mut RustCallStatus)) -> Res<()> {
    let mut out: u64 = 0; // out_return of Unit methods: must be a valid pointer for Kotlin
    let mut st = RustCallStatus { code: 0, error_buf: RustBuffer::empty() };
    f(&mut out as *mut u64 as *mut c_void, &mut st);
    let buf = std::mem::replace(&mut st.error_buf, RustBuffer::empty());
    match st.code {
        0 => {
            drop(buf.into_vec());
            Ok(())
        }
        1 => Err(lift_with(buf, LwkError::read)?),
        _ => Err(LwkError::generic(crate::buf::lift_string(buf))),
    }
}

/// A Kotlin ForeignStore, known by its handle.
pub struct ForeignStoreHandle {
    pub handle: u64,
}

impl ForeignStoreHandle {
    /// From a pointer-typed argument that carries a handle (FfiConverterTypeForeignStore.lower).
    pub fn from_ptr(p: Ptr) -> ForeignStoreHandle {
        ForeignStoreHandle { handle: p as usize as u64 }
    }

    pub fn get(&self, key: &str) -> Res<Option<Vec<u8>>> {
        let mut out = RustBuffer::empty();
        callback(|_, st| (vtable(&FOREIGN_STORE_VTABLE).get)(self.handle, lower_string(key), &mut out, st))?;
        lift_with(out, |r| r.option(|r| r.bytes()))
    }

    pub fn put(&self, key: &str, value: &[u8]) -> Res<()> {
        callback(|o, st| (vtable(&FOREIGN_STORE_VTABLE).put)(self.handle, lower_string(key), lower_bytes(value), o, st))
    }

    pub fn remove(&self, key: &str) -> Res<()> {
        callback(|o, st| (vtable(&FOREIGN_STORE_VTABLE).remove)(self.handle, lower_string(key), o, st))
    }
}

// The store as a native object, for ForeignStoreImpl on the Kotlin side: calls go through the handle.
object!(foreignstore, ForeignStoreHandle);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_foreignstore_get(ptr: Ptr, key: RustBuffer, status: *mut RustCallStatus) -> RustBuffer {
    crate::ffi::call(status, || {
        let value = take::<ForeignStoreHandle>(ptr).get(&lift_string(key))?;
        Ok(lower_with(|w| w.option(value, |w, v| w.bytes(&v))))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_foreignstore_put(ptr: Ptr, key: RustBuffer, value: RustBuffer, status: *mut RustCallStatus) {
    crate::ffi::call(status, || take::<ForeignStoreHandle>(ptr).put(&lift_string(key), &lift_bytes(value)?))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_foreignstore_remove(ptr: Ptr, key: RustBuffer, status: *mut RustCallStatus) {
    crate::ffi::call(status, || take::<ForeignStoreHandle>(ptr).remove(&lift_string(key)))
}

impl Drop for ForeignStoreHandle {
    fn drop(&mut self) {
        (vtable(&FOREIGN_STORE_VTABLE).uniffi_free)(self.handle);
    }
}

/// A Kotlin Logging, known by its handle.
pub struct LoggerHandle {
    pub handle: u64,
}

impl LoggerHandle {
    /// From a pointer-typed argument that carries a handle (FfiConverterTypeLogging.lower).
    pub fn from_ptr(p: Ptr) -> LoggerHandle {
        LoggerHandle { handle: p as usize as u64 }
    }

    pub fn log(&self, level: &str, msg: &str) -> Res<()> {
        callback(|o, st| (vtable(&LOGGING_VTABLE).log)(self.handle, lower_string(level), lower_string(msg), o, st))
    }
}

impl Drop for LoggerHandle {
    fn drop(&mut self) {
        (vtable(&LOGGING_VTABLE).uniffi_free)(self.handle);
    }
}
