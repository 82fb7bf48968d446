/*
 * Declares the Retrofit endpoints used by ApiRepository. Every method takes its target through
 * @Url, which replaces the base URL set in RetrofitClient when given a full URL and resolves
 * against it when relative. The two GET calls send data as headers or a query parameter, and the
 * two POST calls as form-encoded fields. Each returns an RxJava Observable that only performs the
 * request when subscribed.
 */
package app.network;

import com.google.gson.JsonObject;

import app.model.MediaResponseModel;
import app.model.ResponseDataModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface InstaApi {

    @GET
    Observable<JsonObject> fetchPage(@Url String pagePath,
               @Header("Cookie") String cookie,
               @Header("User-Agent") String userAgent);

    @POST
    @FormUrlEncoded
    Observable<JsonObject> submitSignedRequest(@Url String pagePath,
                                     @Field("shortKey") String shortKey,
                                     @Field("os") String os,
                                     @Field("sig") String sig,
                                     @Field("client_key") String clientKey);

    @POST
    @FormUrlEncoded
    Observable<MediaResponseModel> fetchMediaById(@Url String pagePath,
                                   @Field("id") String mediaId);

    @GET
    Observable<ResponseDataModel> fetchByUrl(@Url String pagePath,
                                   @Query("url") String mediaUrl);

}
