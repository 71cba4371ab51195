/*
 * Reads and saves the single stored music list through the default Realm, opening and closing an
 * instance on each call.
 */
package com.syvorio.bookclublounge.utils.kotlin.data

import io.realm.Realm

object RealmDB {

    fun selectMusicList(): ArrayList<MusicEnty>{
        return Realm.getDefaultInstance().use { realm ->
            val data = realm.where(MusicDB::class.java).findFirst()
            // Returns an empty list when nothing has been saved yet. The copies are made inside
            // use, so they stay readable after the Realm closes.
            data?.getArrayList() ?: arrayListOf()
        }
    }

    fun saveMusicList(arrList:ArrayList<MusicEnty>){
        val data    = MusicDB(arrList)
        Realm.getDefaultInstance().use { realm ->
            realm.beginTransaction()
            try {
                realm.insertOrUpdate(data)
                realm.commitTransaction()
            } catch (e: RuntimeException) {
                // Rolls back the pending write before rethrowing, so the Realm is not closed
                // mid-transaction.
                if (realm.isInTransaction) realm.cancelTransaction()
                throw e
            }
        }
    }
}
