package com.vallavel.alliance.components.audioplayer.utils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URL
import java.util.LinkedList

object PlaylistUtility {
    /**
     * Parse the given PLS file URL and return the direct streamable URLs if available
     *
     * @param plsUrl the URL of the PLS file
     * @return the actual streamable URLs
     */
    @Throws(IOException::class)
    fun parsePLS(plsUrl: String?): List<String>? {
        // A null or malformed URL makes this throw before any connection is made.
        val pls = URL(plsUrl)
        val reader = BufferedReader(InputStreamReader(pls.openConnection().getInputStream()), 1024)
        var line: String?
        val streamUrls: MutableList<String> = LinkedList()

        while (true) {
            try {
                line = reader.readLine()
                if (line == null) break
                val url = parseLine(line)
                // Sanity check: only add if there's an actual valid looking URL (parseLine keeps
                // only what starts at "http")
                if (url != null && !url.isEmpty()) {
                    streamUrls.add(url)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                break
            }
        }

        // Not reached if the URL or connection throws, and the reader is not closed on those
        // paths.
        reader.close()

        return streamUrls
    }

    private fun parseLine(line: String?): String? {
        if (line == null) return null

        // First trim leading and trailing whitespace
        var start = 0
        var end = line.length - 1
        var whitespaces = true

        // Trims every character at or below the space code from both ends, like String.trim.
        while (start <= end) {
            val c = line.get(if (!whitespaces) end else start)
            val space = c <= ' '

            if (!whitespaces) {
                if (!space) {
                    break
                }
                end--
            } else {
                if (!space) {
                    whitespaces = false
                } else {
                    start++
                }
            }
        }

        // An all-whitespace line leaves start past end, giving an empty string.
        var url = line.subSequence(start, end + 1).toString()
        // Drop everything before the first "http"
        if (url.indexOf("http") >= 0) {
            url = url.substring(url.indexOf("http"))
        } else {
            url = ""
        }

        return url
    }
}
