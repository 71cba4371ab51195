/*
 * Retrofit GET of a fixed JSON path, parsed into PMInfo.
 */
package com.syvorio.bookclublounge.rest;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * PM 정보 통신 Interface
 */
public interface PMChecker {

    @GET("/BOOKCLUB/PM/PM_LOUNGE_REAL.JSON")
    Call<PMInfo> checkPM();
}
