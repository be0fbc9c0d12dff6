package com.galrotro.android.dayofevent.repository.shared

import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import com.galrotro.android.contract.CrashReporter
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Keeps one JSON file per event id and an in-memory map of every loaded response keyed by eventId,
 * published through updates.
 */
abstract class DayOfEventDiskCacheImpl<Response : Any>(
    val kClass: KClass<Response>,
    val type: Type,
    val eventId: (Response) -> String,
    val allFiles: () -> Array<File>,
    val getFile: (String) -> File,
    val shouldCache: (Response) -> Boolean,
    private val writeScheduler: Scheduler,
    open val gson: Gson,
    open val crashReporter: CrashReporter,
) : DayOfEventDiskCache<Response> {

  // Used to update subscribers when items are added to the cache
  // while also keeping track of latest versions
  override val updates = BehaviorRelay.create<Map<String, Response>>()

  init {
    // Loading starts on construction, so any caller using updates.firstOrError waits until the
    // files have been read and the first map is emitted.
    initMemCache()
  }

  private fun initMemCache() {
    Observable.defer {
      Observable.fromArray(*allFiles())
    }
        .subscribeOn(writeScheduler)
        .observeOn(writeScheduler)
        .flatMapMaybe {
          // A file that cannot be read or parsed is reported and skipped instead of failing the
          // whole load.
          readFileMaybe(it)
        }
        .toList()
        .map {
          it.toEventMap()
        }
        .subscribe(
            {
              updates.accept(it)
            },
            {
              crashReporter.failsafe(it)
            }
        )
  }

  private fun readFileMaybe(file: File): Maybe<Response> = Maybe.fromCallable {
    file.inputStream().use { fis ->
      InputStreamReader(fis).use {
        gson.fromJson<Response>(it, type)
      }
    }
  }
      .doOnError {
        crashReporter.failsafe(it)
      }
      .onErrorComplete()

  private fun List<Response>.toEventMap(): Map<String, Response> {
    // When two files yield the same id, associateBy keeps the later one.
    return associateBy { eventId(it) }.toMutableMap()
  }

  override fun storeIfCacheable(response: Response): Single<Response> {
    val id = eventId(response)

    return updates
        .firstOrError()
        .observeOn(writeScheduler)
        .flatMap { cached ->
          Single.fromCallable {
            // A failed write is swallowed by onErrorReturn, so the response is still returned and
            // added to the map.
            writeIfCacheable(response, id)
          }
              .map { cached to response }
              .onErrorReturn { cached to response }
        }
        .doOnSuccess {
          // Non-cacheable responses are added to the map as well; an existing entry with the same
          // id is replaced in a new map.
          updates.accept(it.first + (eventId(it.second) to it.second))
        }
        .map {
          it.second
        }
        .subscribeOn(writeScheduler)
  }

  private fun writeIfCacheable(response: Response, id: String) {
    if (shouldCache(response)) {
      val file: File = getFile(id)
      file.outputStream().use { fos ->
        OutputStreamWriter(fos).use {
          gson.toJson(response, type, it)
        }
      }
    }
  }

  override fun observeFile(eventId: Long): Observable<Response> {
    // Emits on every map update that contains the id; the Long is matched as text, so 42 looks up
    // "42", and an absent id emits nothing.
    return updates.flatMapMaybe { eventIdsToFiles ->
      Maybe.fromCallable { eventIdsToFiles[eventId.toString()] }.cast(kClass.java)
    }
  }

  override fun eventIdsOnDisk(): Single<Set<String>> = updates.firstOrError().map { it.keys }

  /**
   * Deletes run with errors delayed and at most 5 at once; each matched id is then removed from
   * the map, and an empty directory yields true.
   */
  override fun deleteAll(eventIds: Set<String>): Single<Boolean> =
      Observable.defer { Observable.fromArray(*allFiles()) }
          .flatMap({ currentFile ->
            Observable.fromCallable {
              if (eventIds.contains(currentFile.nameWithoutExtension)) {
                currentFile.delete()
                true
              } else {
                // Unmatched files yield false, so the result is true only when every file on disk
                // was listed.
                false
              }
            }
          }, true, 5)
          .toList()
          .map { it.all { didDeleteSucceed -> didDeleteSucceed } }
          .doOnSuccess { updates.value?.let { cached -> updates.accept(cached - eventIds) } }
          .subscribeOn(writeScheduler)
}
