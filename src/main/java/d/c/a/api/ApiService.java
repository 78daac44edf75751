package d.c.a.api;

import io.reactivex.k;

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

/**
 * Every call takes its full URL per request, so the base URL is only a fallback; each response is
 * Gson's parsed JSON tree wrapped in an observable.
 */
public interface ApiService {

    @POST
    @FormUrlEncoded
    k<com.google.gson.k> postForm(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, Object> params2);

    @FormUrlEncoded
    @PUT
    k<com.google.gson.k> putForm(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, Object> params2);

    @DELETE
    k<com.google.gson.k> deleteRequest(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, Object> params2);

    @GET
    k<com.google.gson.k> getRequest(@Url String url, @QueryMap Map<String, Object> head, @HeaderMap Map<String, Object> params);

    @Multipart
    @POST
    k<com.google.gson.k> uploadMultipart(@Url String url, @PartMap Map<String, RequestBody> files, @HeaderMap Map<String, Object> params, @Part List<MultipartBody.Part> parts);

    @POST
    k<com.google.gson.k> postBody(@Url String str, @Body RequestBody item, @HeaderMap Map<String, Object> params);
}
