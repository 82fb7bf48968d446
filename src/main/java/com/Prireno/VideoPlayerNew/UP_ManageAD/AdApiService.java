/*
 * Retrofit interface for form-encoded POSTs to a full URL given on each call. Each method sends
 * one field, a token or a custom key, and returns the raw response body.
 */
package com.Prireno.VideoPlayerNew.UP_ManageAD;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AdApiService {
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postToken(@Url String url, @Field("Token_videonew") String token);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postCustomKey(@Url String url, @Field("custom_key") String customKey);
}
