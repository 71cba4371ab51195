package com.syvorio.bookclublounge.newaudio;

/**
 * Answer of api/v1/inspection/check. Nothing reads it yet.
 */
public class InspectionModel {
}
