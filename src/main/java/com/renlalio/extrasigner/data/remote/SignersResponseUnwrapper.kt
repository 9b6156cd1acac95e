/*
 * Acts as a Retrofit converter factory for endpoints declared to return List<Signer>. It decodes
 * the body as SignersResponse using the next converter after itself in the chain, then returns
 * that response's data. For any other type it returns null, so later factories handle the type. It
 * must therefore be registered before the factory that would decode List<Signer> directly.
 */
package com.renlalio.extrasigner.data.remote

import com.renlalio.extrasigner.data.models.Signer
import com.renlalio.extrasigner.data.models.SignersResponse
import com.squareup.moshi.Types
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class SignersResponseUnwrapper : Converter.Factory(){
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {

        // Check if the type is List<Signer> explicitly
        if (type != Types.newParameterizedType(List::class.java, Signer::class.java)) {
            return null
        }

        val super_converter: Converter<ResponseBody, SignersResponse> = retrofit
            .nextResponseBodyConverter(this, SignersResponse::class.java, annotations)

        return Converter { body -> super_converter.convert(body)!!.data }
    }
}
