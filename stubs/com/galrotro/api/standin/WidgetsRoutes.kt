// Stand-in of the GalroTro API's event widgets, ticket PDFs and Google Pay pass links (part of GalroTroApiStandIn).
package com.galrotro.api.standin

import com.google.gson.JsonObject
import java.util.Base64

/**
 * An event's widgets (`events/{event_id}/widgets`: the seed event's `widgets`, which may be kept on the
 * device), a ticket group's PDF (`me/events/{event_id}/ticket_groups/{group_id}/pdf`: one page that lists
 * the group's seats and barcodes) and a ticket's pass link (`me/tickets/{ticket_id}/google_pay_pass`: a
 * save link whose token carries the ticket's id and barcode).
 */
object WidgetsRoutes : GalroTroApiStandIn.RouteFile {

    override fun register(server: GalroTroApiStandIn) {
        server.route("GET", "events/{event_id}/widgets") { call ->
            val event = event(server.data, call.params.getValue("event_id")) ?: return@route server.error(404, "no such event")
            GalroTroApiStandIn.Answer(200, JsonObject().apply {
                add("event_id", event.get("id"))
                add("widgets", event.get("widgets") ?: com.google.gson.JsonArray())
                add("meta", JsonObject().apply { addProperty("cache", true) })
            })
        }

        server.route("GET", "me/events/{event_id}/ticket_groups/{group_id}/pdf") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val event = event(server.data, call.params.getValue("event_id")) ?: return@route server.error(404, "no such event")
            val group = event.getAsJsonArray("ticket_groups").map { it.asJsonObject }
                .firstOrNull { it.get("id").asString == call.params.getValue("group_id") } ?: return@route server.error(404, "no such ticket group")
            val lines = listOf(event.get("title").asString, "Section ${group.get("section").asString}, row ${group.get("row").asString}") +
                group.getAsJsonArray("tickets").map { it.asJsonObject }.map { "Seat ${it.get("seat").asString}: ${it.get("barcode").asString}" }
            GalroTroApiStandIn.Answer(200, headers = mapOf("Content-Type" to "application/pdf"), raw = pdf(lines))
        }

        server.route("GET", "me/tickets/{ticket_id}/google_pay_pass") { call ->
            AuthRoutes.signedIn(server, call) ?: return@route server.error(401, "unauthorized")
            val id = call.params.getValue("ticket_id")
            val ticket = server.data.getAsJsonArray("events").flatMap { it.asJsonObject.getAsJsonArray("ticket_groups") ?: com.google.gson.JsonArray() }
                .flatMap { it.asJsonObject.getAsJsonArray("tickets") }.map { it.asJsonObject }
                .firstOrNull { it.get("id").asString == id } ?: return@route server.error(404, "no such ticket")
            // The token is unsigned URL-safe Base64 JSON, not the signed JWT a Google Pay save
            // link carries, so the link opens no real pass.
            val token = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"ticket_id":"$id","barcode":${ticket.get("barcode")}}""".toByteArray())
            server.json(200, mapOf("save_url" to "https://pay.google.com/gp/v/save/$token"))
        }
    }

    private fun event(data: JsonObject, id: String) = data.getAsJsonArray("events").map { it.asJsonObject }.firstOrNull { it.get("id").asString == id }

    /** A one-page PDF of [lines] in Helvetica, with its cross-reference table. */
    private fun pdf(lines: List<String>): ByteArray {
        val text = lines.mapIndexed { i, line -> "BT /F1 14 Tf 72 ${720 - 24 * i} Td (${line.replace("(", "\\(").replace(")", "\\)")}) Tj ET" }.joinToString("\n")
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }
}
