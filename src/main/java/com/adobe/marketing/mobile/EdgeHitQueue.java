package com.adobe.marketing.mobile;

import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * EdgeHitQueue unifies and abstracts the Edge data processor queue functions for a single extension instance.
 * Starts/Stops the Edge HitProcessor based on consent changes.
 */
class EdgeHitQueue {
	// instance variables
	private boolean suspended; // queue starts in suspended mode before entering pending consent state
	private EdgeHitProcessor hitProcessor; // processor to forward processing of the EdgeDataEntity to
	private ConcurrentLinkedQueue<EdgeDataEntity> cachedEntities; // Queue of EdgeDataEntities instances that can easily be cached and retrieved

	EdgeHitQueue(final EdgeHitProcessor hitProcessor) {
		// Starts suspended, so entities queued before any consent change are held rather than
		// forwarded.
		suspended = true;
		this.hitProcessor = hitProcessor;
		cachedEntities = new ConcurrentLinkedQueue<EdgeDataEntity>();
	}

	/**
	 * Updates the queue state based on the collect consent status: resumes processing on yes,
	 * clears the queue and resumes on no, suspends processing on pending.
	 */
	void handleCollectConsentChange(final ConsentStatus status) {
		switch (status) {
			case YES:
				beginProcessing();
				MobileCore.log(LoggingMode.DEBUG, "Edge","EdgeHitQueue - Collect consent set to (y), resuming the Edge queue.");
				break;
			case NO:
				// Clearing before resuming means nothing queued while pending is sent once consent
				// is no; only entities queued after this point are processed.
				clear();
				beginProcessing();
				MobileCore.log(LoggingMode.DEBUG, "Edge","EdgeHitQueue - Collect consent set to (n), clearing the Edge queue.");
				break;
			case PENDING:
				suspend();
				MobileCore.log(LoggingMode.DEBUG, "Edge","EdgeHitQueue - Collect consent is pending, suspending the Edge queue until (y/n).");
				break;
		}
	}

	/**
	 * Queues the received {@link EdgeDataEntity} instance, then calls
	 * {@link #processNextHit()} to continue processing the queue if not suspended.
	 *
	 * @param dataEntity {@link EdgeDataEntity} to be queued
	 */
	void queue(final EdgeDataEntity dataEntity) {
		// Null entities are ignored without logging or triggering processing.
		if (dataEntity == null) {
			return;
		}

		MobileCore.log(LoggingMode.VERBOSE, "Edge",
				String.format("EdgeHitQueue - Queuing event with id (%s).", dataEntity.getEvent().getUniqueIdentifier()));
		cachedEntities.add(dataEntity);
		processNextHit();
	}

	/**
	 * Suspends the queue for processing possibly while waiting for collect consent.
	 */
	void suspend() {
		suspended = true;
	}

	/**
	 * Begins hits processing.
	 */
	void beginProcessing() {
		suspended = false;
		processNextHit();
	}

	/**
	 * Removes all queued entities.
	 */
	void clear() {
		cachedEntities.clear();
	}

	/**
	 * Internal fetch and forward hit for processing as long as queue is not empty or has not
	 * been suspended.
	 */
	void processNextHit() {
		while (!cachedEntities.isEmpty() && !suspended) {
			// Peek rather than poll, so the entity is removed only after the processor accepts it.
			final EdgeDataEntity entity = cachedEntities.peek();

			// A false result leaves the entity at the head of the queue, so it is retried on the
			// next call and later entities keep their order behind it.
			if (!hitProcessor.processHit(entity)) {
				break;
			}

			cachedEntities.poll();
		}
	}

	/**
	 * Return all of the cached entities in a collection.
	 * The collection should not be modified.
	 */
	Collection<EdgeDataEntity> getCachedEntities() {
		// A read-only live view of the concurrent queue, not a copy; it reflects later adds and
		// removals.
		return Collections.unmodifiableCollection(cachedEntities);
	}
}
