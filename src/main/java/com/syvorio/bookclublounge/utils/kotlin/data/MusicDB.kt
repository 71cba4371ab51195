/*
 * Stores the whole music list as one Realm row: the constructor copies a plain ArrayList into a
 * RealmList, and getArrayList rebuilds plain entries from it.
 */
package com.syvorio.bookclublounge.utils.kotlin.data

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class MusicDB(arrList:ArrayList<MusicEnty> ?= null): RealmObject() {
    @PrimaryKey
    var key = 0
    var musicList: RealmList<MusicEnty> = RealmList()
    init {
        // A fixed key means every saved list replaces the same single row.
        key = 1
        musicList = RealmList()
        if(arrList != null) {
            for (data in arrList) musicList.add(data)
        }
    }

    // Returns unmanaged copies of the stored entries
    fun getArrayList():ArrayList<MusicEnty> = arrayListOf<MusicEnty>().also {
        for(data in musicList) it.add(MusicEnty(data.seq, data.title, data.thumbnail, data.audioFile, data.introTime, data.isPlay))
    }


}
