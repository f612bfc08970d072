/*
 * Holds the LiveData signals that CustomizeDialog observes for closing and loading, plus a
 * CompositeDisposable for Rx subscriptions. Values are set with postValue, so the methods can be
 * called from any thread, and observers receive them on the main thread.
 */
package com.torretix.online.widget.dialog

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.xuexiang.xaop.annotation.SingleClick
import io.reactivex.disposables.CompositeDisposable

open class CustomizeViewModel : ViewModel() {
    val isLoading = MutableLiveData(false)
    val isClosed = MutableLiveData<Boolean>()
    val list = CompositeDisposable()

    @SingleClick
    open fun close(v: View?) {
        // Any posted value on isClosed makes the observing dialog dismiss.
        isClosed.postValue(true)
    }

    fun hideLoading() {
        isLoading.postValue(false)
    }

    public override fun onCleared() {
        list.dispose()
        list.clear()
        super.onCleared()
    }

    /**
     * Disposes subscriptions without clearing the view model. After dispose, RxJava disposes any
     * disposable later added to list right away.
     */
    fun onDestroy() {
        list.dispose()
        list.clear()
    }

    fun showLoading() {
        isLoading.postValue(true)
    }
}
