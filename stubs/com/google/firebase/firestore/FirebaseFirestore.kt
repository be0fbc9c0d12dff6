// Stand-in for Cloud Firestore (not served): documents kept in memory, so a read returns what was written.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore internal constructor() {
    private val collections = mutableMapOf<String, MutableMap<String, Map<String, Any>>>()

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(collections.getOrPut(collectionPath) { linkedMapOf() })

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor(private val documents: MutableMap<String, Map<String, Any>>) {
    fun document(documentPath: String): DocumentReference = DocumentReference(documents, documentPath)
}

class DocumentReference internal constructor(
    private val documents: MutableMap<String, Map<String, Any>>,
    val id: String
) {
    /** Replaces the document; null values are left out. */
    fun set(data: Any): Task<Void?> {
        // Only a Map is taken here; Firestore's set also accepts a custom object, which this stub
        // fails to cast.
        val values = (data as Map<*, *>).entries
            .filter { it.value != null }
            .associate { it.key.toString() to it.value!! }
        documents[id] = values
        return Tasks.forResult(null)
    }

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(id, documents[id]))
}

class DocumentSnapshot internal constructor(val id: String, val data: Map<String, Any>?) {
    fun exists(): Boolean = data != null
}
