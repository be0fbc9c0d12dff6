package com.galrotro.kotlin.extensions

import java.util.concurrent.CountDownLatch

/**
 * Counts the latch down to zero, freeing every waiter.
 */
fun CountDownLatch.release() {
    // countDown lowers the count by one only, and calls at zero do nothing.
    while (count > 0) countDown()
}
