/*
 * Loads a JSON asset at `path` once, in the constructor, and turns each element of its "data"
 * array into a bean of `classType` held in `list`. Lookups then scan `list` in order and return
 * the first bean whose id or label matches, or null.
 */
package com.torretix.online.bean.master.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.torretix.online.bean.master.MasterBean
import com.xuexiang.xutil.resource.ResourceUtils

class FactoryMaster<T:MasterBean>(val path:String,classType:Class<T>){
    var list:MutableList<T> = mutableListOf()
    init {
        // `readConfig` runs during construction, so `path` must name a readable asset; if "data"
        // is missing or not an array, the constructor throws.
        val masterBean = JsonParser().parse(readConfig()).asJsonObject.get("data").asJsonArray
        masterBean.forEach {
            val gson = Gson().fromJson<T>(it, classType)
            list.add(gson)
        }
    }
    /**
     * When several beans share an id, only the first one in asset order is ever returned.
     */
    fun getIdToBean(id:Int):T?{
        list.forEach {
            if(it?.id == id){
                return it
            }
        }
        return null
    }
    fun getIdToLabel(id:Int):String?{
        return getIdToBean(id)?.label
    }
    fun getIdToName(id: Int):String?{
        return getIdToBean(id)?.name
    }
    fun getLabelToBean(label:String):MasterBean?{
        list.forEach {
            if(it?.label ==label){
                return it
            }
        }
        return null
    }
    fun readConfig():String{return ResourceUtils.readStringFromAssets(path)}
}
