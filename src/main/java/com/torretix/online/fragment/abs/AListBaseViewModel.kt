/*
 * Holds the page counter and search filters for a paged list and builds the request parameters
 * from them, while subclasses run the request in reqData and post results through setData, which
 * advances the page.
 */
package com.torretix.online.fragment.abs

import androidx.lifecycle.MutableLiveData
import com.torretix.online.core.MBaseViewModel

abstract class AListBaseViewModel<T> : MBaseViewModel() {
    private val map = mutableMapOf<String, String>()
    private val pageData = MutableLiveData<Int>(1)
    private var searchMap: Map<String, String> = mutableMapOf()
    val data = MutableLiveData<List<T>>()
    val removeItem = MutableLiveData<T>()

    val page: Int
        get() = pageData.value ?: 0

    fun addPage() {
        val value = page + 1
        pageData.postValue(value)
        // Assigning directly makes the new page readable at once, before the posted value lands.
        pageData.value = value
    }

    fun setPage(value: Int) {
        if (value == 0) return
        pageData.postValue(value)
        pageData.value = value
    }

    fun setSearchMap(m: Map<String, String>) {
        searchMap = m
    }

    fun getHttpData(pageCount: Int) {
        setPage(pageCount)
        getHttpData()
    }

    fun getHttpData() {
        reqData(getMap(), getCacheKey())
    }

    open fun getCacheKey(): String = ""

    open fun getMap(): MutableMap<String, String> {
        map.clear()
        map["page"] = pageData.value.toString()
        // Added after page, so a search key named page replaces it.
        map.putAll(searchMap)
        return map
    }

    abstract fun reqData(params: Map<String, String>, cacheKey: String?)

    fun setData(newData: List<T>) {
        addPage()
        data.postValue(newData)
    }
}
