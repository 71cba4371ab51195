/*
 * A Realm-stored music entry whose hash and equality both depend only on audioFile, so list and
 * set lookups match entries by their audio file.
 */
package com.syvorio.bookclublounge.utils.kotlin.data

import io.realm.RealmObject

open class MusicEnty(
    var seq:String           = "",
    var title:String        = "",
    var thumbnail:String    = "",
    var audioFile:String    = "",
    var introTime:String    = "",
    var isPlay:Boolean      = false
)
    : RealmObject() {

    override fun hashCode(): Int = audioFile.hashCode()
    override fun equals(other: Any?): Boolean = hashCode() == other.hashCode()
}
