package com.syvorio.bookclublounge.utils.kotlin.data

import io.realm.Realm

object RealmDB {

    fun selectMusicList(): ArrayList<MusicEnty>{
        // Reads the single stored row; with nothing saved, an empty list is returned.
        val data = Realm.getDefaultInstance().where(MusicDB::class.java).findFirst()
        return data?.getArrayList() ?: arrayListOf()
    }

    fun saveMusicList(arrList:ArrayList<MusicEnty>){
        // Key 1 makes insertOrUpdate replace the whole saved list.
        val data    = MusicDB(arrList)
        val realm   = Realm.getDefaultInstance()
        realm.beginTransaction()
        realm.insertOrUpdate(data)
        realm.commitTransaction()
    }
}
