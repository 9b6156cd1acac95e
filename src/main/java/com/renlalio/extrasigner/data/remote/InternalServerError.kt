/*
 * An ExtraException subclass with a fixed message for internal server failures.
 */
package com.renlalio.extrasigner.data.remote

class InternalServerError : ExtraException("Internal server error")
