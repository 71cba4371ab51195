package com.syvorio.bookclublounge.newaudio;

/**
 * Answer of api/v1/user/information. Nothing reads it yet.
 */
public class UserInfoModel {
}
