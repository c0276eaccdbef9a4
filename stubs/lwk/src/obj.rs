// Stand-in for the native `lwk` library: native objects are `Arc<T>` handed out as raw pointers.
//
// Every pointer passed in (the `ptr` receiver and object arguments) carries one reference owned by
// the callee (the Kotlin side clones before each call), so take it with `take` and let it drop.
// A pointer must only be given back to functions of the same type T it was made from.
// Types that change after creation keep a Mutex inside.
use std::ffi::c_void;
use std::sync::Arc;

pub type Ptr = *const c_void;

/// Makes a new object and hands out one reference to it.
pub fn into_ptr<T>(v: T) -> Ptr {
    arc_into_ptr(Arc::new(v))
}

/// Hands out one more reference to an existing Arc.
pub fn arc_into_ptr<T>(a: Arc<T>) -> Ptr {
    Arc::into_raw(a) as Ptr
}

/// Takes ownership of the reference carried by `p`. Panics (code 2) on null.
pub fn take<T>(p: Ptr) -> Arc<T> {
    assert!(!p.is_null(), "null object pointer");
    unsafe { Arc::from_raw(p as *const T) }
}

/// Adds a reference and returns the same pointer (the new reference).
pub fn clone_ptr<T>(p: Ptr) -> Ptr {
    assert!(!p.is_null(), "null object pointer");
    unsafe { Arc::increment_strong_count(p as *const T) };
    p
}

/// Drops the reference carried by `p`.
pub fn free_ptr<T>(p: Ptr) {
    drop(take::<T>(p));
}

/// `object!(name, Type);` exports uniffi_lwk_fn_clone_<name> and uniffi_lwk_fn_free_<name> for
/// `Arc<Type>` pointers (build.rs counts these two names as implemented).
macro_rules! object {
    ($name:ident, $t:ty) => {
        const _: () = {
            #[export_name = concat!("uniffi_lwk_fn_clone_", stringify!($name))]
            pub extern "C" fn clone(
                ptr: $crate::obj::Ptr,
                status: *mut $crate::ffi::RustCallStatus,
            ) -> $crate::obj::Ptr {
                $crate::ffi::call(status, || Ok($crate::obj::clone_ptr::<$t>(ptr)))
            }
            #[export_name = concat!("uniffi_lwk_fn_free_", stringify!($name))]
            pub extern "C" fn free(ptr: $crate::obj::Ptr, status: *mut $crate::ffi::RustCallStatus) {
                $crate::ffi::call(status, || Ok($crate::obj::free_ptr::<$t>(ptr)))
            }
        };
    };
}
