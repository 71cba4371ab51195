/*
 * Declares the Retrofit HTTP API for audiobook, studio, bebe content, user, payment and inspection
 * endpoints. Each method returns an unexecuted Call, so the caller must execute or enqueue it. The
 * JSON reply is mapped onto the named model class by the converter configured on the Retrofit
 * instance. Paths are resolved against that instance's base URL. Most endpoints are POSTs that
 * take a ready-made RequestBody, and a few take path, query, map or multipart arguments instead.
 */
package com.syvorio.bookclublounge.newaudio;

import com.google.gson.JsonArray;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitService {

    /**
     * The RequestBody is sent unchanged, so its content type and encoding come from however the
     * caller built it.
     */
    @POST("api/v1/audiobook/player/content")
    Call<MusicListInfoListModel> getMusicListInfo(@Body RequestBody params);

    /**
     * The JsonArray is written out by the converter, so this endpoint receives a JSON array rather
     * than an object.
     */
    @POST("api/v1/bebe/contentPlayer")
    Call<BebMusicPlayListInfoModel> getBebebookContentPlayer(@Body JsonArray params);

    /**
     * POST with no body parameter; Retrofit sends an empty body, so only the request's headers
     * identify the user.
     */
    @POST("api/v1/studio/play/group/my")
    Call<GroupMyModel> getGroupMy();

    /**
     * The id is URL-encoded into the {studioId} path segment.
     */
    @POST("api/v1/studio/like/{studioId}")
    Call<ResponseModel> setStudioLike(@Path("studioId") String pid);

    @POST("api/v1/studiolist/group/player/content")
    Call<MusicListInfoListModel> getGroupListInfo(@Body RequestBody params);

    @POST("api/v1/studio/play/product/save")
    Call<SavePlayModel> savePlayList(@Body RequestBody params);

    /**
     * Several ids must already be joined into this one string by the caller, since it fills a
     * single path segment and is URL-encoded there.
     */
    @POST("api/v1/user/like/{productIds}")
    Call<ResponseModel> setUserLike(@Path("productIds") String pid);

    /**
     * The map is converted into a JSON object of string values.
     */
    @POST("api/v1/bebe/favorite/save")
    Call<ResponseModel> setUserBookmark(@Body Map<String, String> prams);

    @POST("api/v1/audiobook/player/valid")
    Call<MusicListInfoListValidModel> getMusicListValidInfo(@Body RequestBody params);

    @POST("api/v1/studiobook/part/player/content")
    Call<StudioListModel> getStudioMusicList(@Body RequestBody params);

    @GET("api/v1/inspection/check")
    Call<InspectionModel> getInspection();

    @POST("api/v1/user/status/play/active")
    Call<ResponseModel> getProductPid(@Body RequestBody params);

    /**
     * Multipart request: each map entry becomes a form part named by its key, which is the shape
     * Utils.toRequestBody produces text parts for, and file is sent as one more part.
     */
    @POST("api/v1/studio/record/save/")
    @Multipart
    Call<RecordModel> setRecordSave(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @GET("api/v1/user/information")
    Call<UserInfoModel> getUserInfo();

    @POST("api/v1/user/studio/status/play/active")
    Call<ResponseModel> getStudioPid(@Body RequestBody params);

    /**
     * All four getBebeMusicInfo overloads call the same GET endpoint and differ only in which
     * query parameters appear in the URL; a parameter that is left out is absent, not sent empty,
     * and int values are written as decimal text.
     */
    @GET("api/v1/bebe/contentDetail")
    Call<BebeMusicListInfoListModel> getBebeMusicInfo(@Query("groupType") String groupType, @Query("material") int bebeId, @Query("step") int downloadCount, @Query("contentListId") int bebeSeqId);

    @GET("api/v1/bebe/contentDetail")
    Call<BebeMusicListInfoListModel> getBebeMusicInfo(@Query("material") int bebeId, @Query("contentListId") int bebeSeqId);

    @GET("api/v1/bebe/contentDetail")
    Call<BebeMusicListInfoListModel> getBebeMusicInfo(@Query("material") int bebeId);

    @GET("api/v1/bebe/contentDetail")
    Call<BebeMusicListInfoListModel> getBebeMusicInfo(@Query("groupType") String groupType, @Query("material") int bebeId, @Query("step") int downloadCount);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path part
     * of the base URL, unlike the other relative paths here.
     */
    @POST("/api/v1/studiobook/valid")
    Call<StudioInfoListValidModel> getStudioValidInfo(@Body RequestBody params);

    @POST("api/v1/user/media/player/init")
    Call<MusicListThumbnailResponseModel> getThumbnailUrl(@Body RequestBody params);

    @POST("api/v1/payment/android")
    Call<ResponseModel> setPaymentAndroid(@Body RequestBody params);

    @POST("api/v1/bebe/player/active")
    Call<ResponseModel> getBebebookActiveInfo(@Body RequestBody params);

    @POST("api/v1/bebe/player/valid")
    Call<ResponseBebeValidModel> getBebebookValidInfo(@Body RequestBody params);
}
