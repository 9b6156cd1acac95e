/*
 * An ExtraException subclass with a fixed message for a search given no value.
 */
package com.renlalio.extrasigner.data.remote

class SearchCannotBeNull : ExtraException("Search cannot be null")
