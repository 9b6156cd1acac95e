/*
 * HostInterceptor throws this when the configured base URL cannot form a valid request URL.
 */
package com.renlalio.extrasigner.data.remote

class InvalidServerUrl : ExtraException("Invalid server URL")
