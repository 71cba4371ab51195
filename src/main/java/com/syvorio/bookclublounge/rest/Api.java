/*
 * Declares the Retrofit endpoints, each a POST whose body is a string map, or a raw RequestBody
 * for the two diary calls, and whose reply is converted into one of the response models. Because
 * every path starts with a slash, it resolves against the host root of the base URL.
 */
package com.syvorio.bookclublounge.rest;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Api {
    @POST("/login/accredit.wjthb") Call<InitModel> restInit(@Body HashMap<String, String> param);
    @POST("/appApi/getAffiliates.wjthb") Call<AffliateModel> getAffliateModel(@Body HashMap<String, String> param);
    @POST("/appApi/getChannelTalkMenuInfo.wjthb") Call<ChannelTalkMenuModel> getChannelTalkMenuInfo(@Body HashMap<String, String> param);
    @POST("/appApi/updateFcmPushToken.wjthb") Call<BaseResult> updateFcmToken(@Body HashMap<String, String> param);
    @POST("/diary/diarySave.wjthb") Call<DiaryPostResult> postWrite(@Body RequestBody post);
    @POST("/diary/diaryImgDel.wjthb") Call<BaseResult> deleteImage(@Body RequestBody post);

    /**
     * Both this call and getSettingData decode into ContractModel, so that one model has to carry
     * the keys of both replies.
     */
    @POST("/appApi/getMemberShipInfo.wjthb") Call<ContractModel> getContractList(@Body HashMap<String, String> param);
    @POST("/appApi/setMainContract.wjthb") Call<BaseResult> setChangeMembership(@Body HashMap<String, String> param);
    @POST("/appApi/getAppRightMenuInfo.wjthb") Call<ContractModel> getSettingData(@Body HashMap<String, String> param);
}
