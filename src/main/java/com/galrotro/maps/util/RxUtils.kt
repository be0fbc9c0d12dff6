package com.galrotro.maps.util

import io.reactivex.FlowableTransformer

public object RxUtils {

    /**
     * Collects all items into a single list pre-sized to [listSize].
     */
    @JvmStatic
    public fun <T : Any> efficientCollect(listSize: Int): FlowableTransformer<T, List<T>> {
        return FlowableTransformer { flowable ->
            flowable.collect<List<T>>(
                { NoCopyArrayList<T>(listSize) },
                { list, item -> (list as NoCopyArrayList<T>).add(item) },
            ).toFlowable()
        }
    }
}
