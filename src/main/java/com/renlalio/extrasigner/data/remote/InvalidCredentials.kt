/*
 * An ExtraException subclass with a fixed message for rejected login credentials.
 */
package com.renlalio.extrasigner.data.remote

class InvalidCredentials : ExtraException("Invalid username or password")
