/*
 * Declares the generic Retrofit endpoints. Each call takes its target through @Url, resolved
 * against the client's base URL, plus a map of request headers. Each emits the raw response as a
 * Gson JsonElement, so parsing is left to the caller.
 */
package d.c.a.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Map entries are sent as URL-encoded form fields in the body, while the second map supplies
     * headers.
     */
    @POST
    @FormUrlEncoded
    Observable<com.google.gson.JsonElement> postForm(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, Object> params2);

    @FormUrlEncoded
    @PUT
    Observable<com.google.gson.JsonElement> putForm(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, Object> params2);

    @DELETE
    Observable<com.google.gson.JsonElement> deleteRequest(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, Object> params2);

    /**
     * The map named head is sent as query parameters, and the one named params becomes headers.
     */
    @GET
    Observable<com.google.gson.JsonElement> getRequest(@Url String url, @QueryMap Map<String, Object> head, @HeaderMap Map<String, Object> params);

    @Multipart
    @POST
    Observable<com.google.gson.JsonElement> uploadMultipart(@Url String url, @PartMap Map<String, RequestBody> files, @HeaderMap Map<String, Object> params, @Part List<MultipartBody.Part> parts);

    @POST
    Observable<com.google.gson.JsonElement> postBody(@Url String str, @Body RequestBody item, @HeaderMap Map<String, Object> params);
}
