/* Stand-in for GrowthBook's Ktor network dispatcher (not served by the registry). The feature-flag service can't be had here: every request fails, so flags keep their defaults. */
package com.sdk.growthbook.network

import com.sdk.growthbook.utils.Resource
import com.sdk.growthbook.utils.SSEConnectionController
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.io.IOException

class GBNetworkDispatcherKtor : NetworkDispatcher {

    override fun consumeGETRequest(request: String, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit): Job {
        onError(IOException("the feature-flag service can't be reached: $request"))
        return Job().apply { complete() }
    }

    override fun consumeSSEConnection(url: String, sseController: SSEConnectionController?): Flow<Resource<String>> = emptyFlow()

    override fun consumePOSTRequest(url: String, bodyParams: Map<String, Any>, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit) {
        onError(IOException("the feature-flag service can't be reached: $url"))
    }
}
